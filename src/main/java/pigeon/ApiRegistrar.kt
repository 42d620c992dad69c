/*
 * Registers this code's message handlers on the messenger given to the constructor. setUp puts one
 * handler on each pigeon channel name, and each handler is a ReplyDispatcher that pairs an API
 * object with a number. The registry and the permission and file-chooser objects are fields made
 * once, so handlers and callers such as tests see the same state. The other API objects are made
 * new in setUp. setUp must run before any call is sent on these channels, or the messenger finds
 * no handler for them.
 */
package pigeon

import android.os.Build
import d7.PermissionApi
import e7.FileChooserApi
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import webview.channel.ReplyDispatcher

// Creates the API objects and answers each call on its own channel.
class ApiRegistrar(private val messenger: BinaryMessenger) {
    val instanceRegistry = InstanceRegistry()
    val permissionApi = PermissionApi()
    val fileChooserApi = FileChooserApi()

    /**
     * Compares against the running device's API level. For example, version 24 gives false on
     * level 23 and true on level 35.
     */
    fun isSdkAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version

    fun setUp() {
        // Running setUp again replaces every handler and makes new proxies, but the three field
        // objects stay shared. WebViewClientProxy and ConstructorApiImpl receive this registrar,
        // so they can reach its registry and isSdkAtLeast.
        mapOf(
            "pigeon.PermissionApi.setEnabled" to ReplyDispatcher(permissionApi, 11),
            "pigeon.FileChooserApi.configure" to ReplyDispatcher(fileChooserApi, 12),
            "pigeon.WebViewClientApi.setReturnValueForShouldOverrideUrlLoading" to ReplyDispatcher(WebViewClientProxy(this), 13),
            "pigeon.InstanceRegistry.clear" to ReplyDispatcher(instanceRegistry, 14),
            "pigeon.CustomViewCallbackApi.onCustomViewHidden" to ReplyDispatcher(CustomViewCallbackProxy(), 15),
            "pigeon.ConstructorApi.create" to ReplyDispatcher(ConstructorApiImpl(this), 16),
            "pigeon.AssetApi.list" to ReplyDispatcher(AssetFinder(), 17),
            "pigeon.HttpAuthApi.cancel" to ReplyDispatcher(HttpAuthProxy(), 18),
            "pigeon.PermissionRequestApi.deny" to ReplyDispatcher(PermissionRequestProxy(), 19),
            "pigeon.WebStorageApi.deleteAllData" to ReplyDispatcher(WebStorageProxy(), 20),
        ).forEach { (name, handler) -> BasicMessageChannel<Any?>(messenger, name).setMessageHandler(handler) }
    }
}
