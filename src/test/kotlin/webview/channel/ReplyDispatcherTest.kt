/*
 * Drives each pigeon channel from end to end through a real ApiRegistrar on the in-process
 * messenger. It then uses ReplyDispatcher directly, both as a task that returns a value and as an
 * SDK or Play services listener. Success replies are expected as [null] or [value], and errors as
 * a three-entry list that starts with the exception's simple name.
 */
package webview.channel

import android.os.Build
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebViewClient
import com.google.android.gms.appset.AppSetIdInfo
import com.ironsource.a8_2
import com.ironsource.sdk.controller.v_2
import com.vungle.ads.a_2
import com.vungle.ads.c_2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import pigeon.ApiRegistrar
import pigeon.AssetManagerHolder
import pigeon.ConstructorApiImpl
import pigeon.WebViewClientProxy
import t4.Dispatcher
import t4.Scheduler
import t4.Worker
import u4.Service
import x5.AppSetIdProvider

@RunWith(RobolectricTestRunner::class)
class ReplyDispatcherTest {
    private val messenger = BinaryMessenger()
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty registry
     * and flags that are still false.
     */
    private val registrar = ApiRegistrar(messenger).apply { setUp() }

    /**
     * The cast throws when the reply is null, so a channel with no handler fails the test.
     */
    private fun send(call: String, vararg args: Any?): List<*> {
        var reply: Any? = null
        BasicMessageChannel<Any?>(messenger, "pigeon.$call").send(listOf(*args)) { reply = it }
        return reply as List<*>
    }

    @Test
    fun setEnabledKeepsSetting() {
        // [null] is the success reply for a call that returns nothing.
        assertEquals(listOf(null), send("PermissionApi.setEnabled", true))
        assertTrue(registrar.permissionApi.enabled)
    }

    @Test
    fun configureKeepsBothValues() {
        assertEquals(listOf(null), send("FileChooserApi.configure", true, "image/*"))
        // Pairing the two fields checks both of them in one assertion.
        assertEquals(true to "image/*", registrar.fileChooserApi.enabled to registrar.fileChooserApi.value)
    }

    @Test
    fun clearEmptiesAllFourMaps() {
        val registry = registrar.instanceRegistry
        // Identifier 5 fills all four maps, so clear must empty each one, including the
        // WeakHashMap and the map keyed by reference.
        registry.addInstance(Any(), 5)
        assertEquals(listOf(null), send("InstanceRegistry.clear"))
        assertEquals(listOf(0, 0, 0, 0), listOf(registry.identifiers.size, registry.weakInstances.size,
            registry.strongInstances.size, registry.weakReferencesToIdentifiers.size))
    }

    @Test
    fun customViewIsHidden() {
        var hidden = false
        // CustomViewCallback has a single method, so the lambda records that it was called.
        assertEquals(listOf(null), send("CustomViewCallbackApi.onCustomViewHidden", WebChromeClient.CustomViewCallback { hidden = true }))
        assertTrue(hidden)
    }

    @Test
    fun createStoresInstanceUnderCallersIdentifier() {
        // The identifier is sent as a Long, and the new object is expected under that same key in
        // strongInstances.
        assertEquals(listOf(null), send("ConstructorApi.create", 42L))
        assertTrue(registrar.instanceRegistry.strongInstances[42L] is ConstructorApiImpl.Instance)
    }

    @Test
    fun listNamesAssetsUnderPath() {
        // The holder lets the call carry Robolectric's AssetManager for the application as an
        // argument.
        val holder = AssetManagerHolder(RuntimeEnvironment.getApplication().assets)
        val names = send("AssetApi.list", holder, "webkit")[0] as List<*>
        // The expected names come from AssetManager.list itself, so the test follows whatever
        // assets the runtime ships.
        assertEquals(holder.assetManager.list("webkit")!!.toList(), names)
        // Rules out both sides being empty, which would let the equality above pass trivially.
        assertTrue(names.isNotEmpty())
        // A path with no assets yields an empty list, not null or an error.
        assertEquals(listOf(emptyList<String>()), send("AssetApi.list", holder, "no/such/path"))
    }

    @Test
    fun httpAuthIsCancelled() {
        var cancelled = false
        send("HttpAuthApi.cancel", object : HttpAuthHandler() {
            override fun cancel() { cancelled = true }
        })
        assertTrue(cancelled)
    }

    @Test
    fun permissionRequestIsDenied() {
        var denied = false
        send("PermissionRequestApi.deny", object : PermissionRequest() {
            override fun getOrigin() = null
            override fun getResources() = emptyArray<String>()
            override fun grant(resources: Array<String>?) {}
            override fun deny() { denied = true }
        })
        assertTrue(denied)
    }

    @Test
    fun webStorageIsDeleted() {
        var deleted = false
        send("WebStorageApi.deleteAllData", object : WebStorage() {
            override fun deleteAllData() { deleted = true }
        })
        assertTrue(deleted)
    }

    private val setReturnValue = "WebViewClientApi.setReturnValueForShouldOverrideUrlLoading"

    @Test
    fun clientReturnsValueSet() {
        val client = WebViewClientProxy.Client()
        assertEquals(listOf(null), send(setReturnValue, client, true))
        // The cast picks the WebResourceRequest overload, which is the one Client overrides; a
        // bare null would be ambiguous.
        assertTrue(client.shouldOverrideUrlLoading(null, null as WebResourceRequest?))
    }

    @Test
    fun plainClientGetsErrorReply() {
        // A plain WebViewClient gets an error reply sent back as a list instead of an exception
        // escaping send.
        val reply = send(setReturnValue, WebViewClient(), true)
        assertEquals("IllegalStateException", reply[0])
        // Three entries match the non-FlutterError form built by ResultCodec.wrapError.
        assertEquals(3, reply.size)
    }

    @Test
    fun belowSdk24OnlyCompatClientTakesValue() {
        // Robolectric lets the static SDK_INT be overwritten. 23 is one level below 24, where the
        // WebResourceRequest overload of shouldOverrideUrlLoading was added.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 23)
        // The finally block writes SDK_INT back even when an assertion fails, because the static
        // change would otherwise reach later tests in the same process.
        try {
            assertEquals("IllegalStateException", send(setReturnValue, WebViewClientProxy.Client(), true)[0])
            val compat = WebViewClientProxy.CompatClient()
            assertEquals(listOf(null), send(setReturnValue, compat, true))
            // The String overload is deprecated, so calling it needs the suppression.
            @Suppress("DEPRECATION")
            assertTrue(compat.shouldOverrideUrlLoading(null, null as String?))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    /**
     * Builds a new service on each call. Expiry 0 has passed and Long.MAX_VALUE never does, so one
     * cleanUp drops exactly one event.
     */
    private fun serviceWithOneExpiredEvent() = Service().apply {
        add("expired", 0)
        add("pending", Long.MAX_VALUE)
    }

    @Test
    fun cleanUpTaskReturnsDroppedCount() {
        val service = serviceWithOneExpiredEvent()
        assertEquals(1, ReplyDispatcher(service, 1).execute())
        assertEquals(listOf("pending"), service.contexts())
    }

    @Test
    fun resetTaskClearsMetrics() {
        // cleanUp runs first so that dropped is 1, which makes the reset visible.
        val service = serviceWithOneExpiredEvent().apply { cleanUp() }
        assertEquals(null, ReplyDispatcher(Worker(service), 2).execute())
        assertEquals(0, service.dropped)
    }

    @Test
    fun scheduleTaskSchedulesEveryContextOnce() {
        val scheduler = Scheduler()
        // No cleanUp runs here, so both contexts, expired included, are expected to be scheduled,
        // each with attempt 1.
        ReplyDispatcher(Dispatcher(serviceWithOneExpiredEvent(), scheduler), 3).execute()
        assertEquals(mapOf("expired" to 1, "pending" to 1), scheduler.scheduled)
    }

    @Test
    fun eventReachesController() {
        val controller = v_2()
        val event = a8_2()
        ReplyDispatcher(controller, 0).a(event)
        // Expects the very event instance that was passed, exactly once.
        assertEquals(listOf(event), controller.events)
    }

    @Test
    fun impressionGoesToTrackerOfKind() {
        val view = View(RuntimeEnvironment.getApplication())
        val first = a_2()
        val second = c_2()
        // Each tracker starts empty, so a single entry shows exactly one delivery to that tracker
        // class.
        ReplyDispatcher(first, 7).onImpression(view)
        ReplyDispatcher(second, 3).onImpression(view)
        assertEquals(listOf(view), first.views)
        assertEquals(listOf(view), second.views)
    }

    @Test
    fun appSetIdIsStoredNullIncluded() {
        val provider = AppSetIdProvider()
        ReplyDispatcher(provider, 0).onSuccess(AppSetIdInfo("app-set-id"))
        assertEquals("app-set-id", provider.appSetId)
        // A null result must overwrite the earlier id, not keep it.
        ReplyDispatcher(provider, 0).onSuccess(null)
        assertEquals(null, provider.appSetId)
    }
}
