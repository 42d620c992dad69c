/*
 * Holds two WebViewClient subclasses, each of which returns a settable flag from one
 * shouldOverrideUrlLoading overload. Both flags are false until the set call writes them.
 * ReplyDispatcherTest expects that call to accept Client at SDK 35, to reject Client at 23 while
 * accepting CompatClient there, and to reject a plain WebViewClient.
 */
package pigeon

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

interface WebViewClientApi {
    /**
     * Lets implementations reach the registrar, including its isSdkAtLeast check.
     */
    val registrar: ApiRegistrar
}

class WebViewClientProxy(override val registrar: ApiRegistrar) : WebViewClientApi {
    // Reached through the (view, url) overload, which every SDK level calls.
    class CompatClient : WebViewClient() {
        /**
         * While this stays false, the WebView goes on loading the URL itself.
         */
        var returnValueForShouldOverrideUrlLoading = false

        @Deprecated("Kept for SDK levels below 24")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = returnValueForShouldOverrideUrlLoading
    }

    // Reached through the (view, request) overload of SDK 24 and up.
    class Client : WebViewClient() {
        /**
         * This is read on every URL load, so a later set call changes the answer for the next
         * load.
         */
        var returnValueForShouldOverrideUrlLoading = false

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = returnValueForShouldOverrideUrlLoading
    }
}
