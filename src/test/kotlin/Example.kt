/*
 * Runs each registered channel and each ReplyDispatcher form used in the tests once under
 * Robolectric, and prints the results instead of asserting them. It first sends Dart replies of
 * several shapes through ChannelReplyHandler. It then calls each pigeon channel through send and
 * reads back the state the registrar keeps. Last, it drives the Service tasks and the SDK listener
 * paths. The Service steps share one instance, so their order matters: cleanUp must drop the
 * expired event before the reset step shows the count going back to zero.
 */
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.ApiRegistrar
import pigeon.AssetManagerHolder
import pigeon.ChannelReplyHandler
import pigeon.WebViewClientProxy
import t4.Dispatcher
import t4.Scheduler
import t4.Worker
import u4.Service
import webview.channel.ReplyDispatcher
import x5.AppSetIdProvider

// Plays the Flutter engine, the Dart side, the guard, the ad SDKs and Play services, and prints what
// each job gives: mvn -q test -Dtest=Example
@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * One in-process messenger carries both the Dart echo handler and the registrar's handlers.
     */
    private val messenger = BinaryMessenger()

    /**
     * Returns whatever the handler replied, or null. This works only because this messenger
     * replies before send returns, so reply is already set.
     */
    private fun send(call: String, vararg args: Any?): Any? {
        var reply: Any? = null
        // The arguments go out as a single list, which is the form the handlers receive.
        BasicMessageChannel<Any?>(messenger, "pigeon.$call").send(listOf(*args)) { reply = it }
        return reply
    }

    @Test
    fun run() {
        // setUp has to run before any send, or each call finds no handler and gets null back.
        val registrar = ApiRegistrar(messenger).apply { setUp() }
        val app = RuntimeEnvironment.getApplication()

        // The Dart side answers on one channel; nothing listens on another.
        BasicMessageChannel<Any?>(messenger, "dart.echo").setMessageHandler { message, reply -> reply.reply(message) }
        // Each pair gives a variant number and the Dart reply. ChannelReplyHandlerTest expects
        // variant 0 to yield Unit, 7 to yield a Boolean (null fails with null-error), and 10 to
        // yield a nullable String.
        for ((variant, message) in listOf(0 to listOf(null), 0 to listOf("code", "message", "details"), 7 to listOf(true), 7 to listOf(null), 10 to listOf("text"), 10 to listOf(null))) {
            // The echo handler replies with the message it was sent, so each ChannelReplyHandler
            // decodes exactly the list that was paired with it.
            BasicMessageChannel<Any?>(messenger, "dart.echo").send(message, ChannelReplyHandler({ println("variant $variant, reply $message: $it") }, "dart.echo", variant))
        }
        // No handler is set on dart.silent, so the reply is null. ChannelReplyHandlerTest expects
        // that to fail with a channel-error that names the channel.
        BasicMessageChannel<Any?>(messenger, "dart.silent").send(listOf(1), ChannelReplyHandler({ println("nothing listening: $it") }, "dart.silent", 0))

        // Each send prints the reply list, which the tests expect to be [null] on success,
        // followed by the state the call left behind.
        println("setEnabled(true): ${send("PermissionApi.setEnabled", true)}, enabled ${registrar.permissionApi.enabled}")
        println("configure(true, image/*): ${send("FileChooserApi.configure", true, "image/*")}, kept ${registrar.fileChooserApi.enabled} ${registrar.fileChooserApi.value}")
        // Registers an instance under 1 so that clear has an entry to remove. ReplyDispatcherTest
        // expects all four maps to be empty afterwards.
        registrar.instanceRegistry.addInstance(Any(), 1)
        println("clear: ${send("InstanceRegistry.clear")}, instances left ${registrar.instanceRegistry.strongInstances.size}")
        println("onCustomViewHidden: ${send("CustomViewCallbackApi.onCustomViewHidden", WebChromeClient.CustomViewCallback { println("custom view hidden") })}")
        // The identifier goes as a Long, and the class of the object stored under that key is
        // printed.
        println("create(7): ${send("ConstructorApi.create", 7L)}, stored ${registrar.instanceRegistry.strongInstances[7L]?.javaClass?.name}")
        // Lists the entries under webkit in Robolectric's application assets.
        println("list(webkit): ${send("AssetApi.list", AssetManagerHolder(app.assets), "webkit")}")
        // Subclasses of the android.webkit classes print when the dispatcher calls them, which
        // shows that the call reached the object.
        println("cancel: ${send("HttpAuthApi.cancel", object : HttpAuthHandler() { override fun cancel() = println("handler cancelled") })}")
        println("deny: ${send("PermissionRequestApi.deny", object : PermissionRequest() {
            override fun getOrigin() = null
            override fun getResources() = emptyArray<String>()
            override fun grant(resources: Array<String>?) {}
            override fun deny() = println("request denied")
        })}")
        println("deleteAllData: ${send("WebStorageApi.deleteAllData", object : WebStorage() { override fun deleteAllData() = println("storage deleted") })}")
        val client = WebViewClientProxy.Client()
        val setReturnValue = "WebViewClientApi.setReturnValueForShouldOverrideUrlLoading"
        // The cast picks the WebResourceRequest overload, which is the one Client overrides; a
        // bare null would be ambiguous between the two overloads.
        println("Client true: ${send(setReturnValue, client, true)}, returns ${client.shouldOverrideUrlLoading(null, null as WebResourceRequest?)}")
        // take(2) keeps the first two entries of the three-entry error reply and leaves out the
        // third.
        println("plain WebViewClient: ${(send(setReturnValue, WebViewClient(), true) as List<*>).take(2)}")

        // Expiry 0 has passed and Long.MAX_VALUE never does, so cleanUp drops exactly one event.
        val service = Service().apply { add("expired", 0); add("pending", Long.MAX_VALUE) }
        println("cleanUp task: ${ReplyDispatcher(service, 1).execute()} dropped, contexts left ${service.contexts()}")
        // The string template is evaluated left to right, so dropped is read before the reset task
        // runs and again after it.
        println("reset task: dropped ${service.dropped} before, ${ReplyDispatcher(Worker(service), 2).execute()} returned, ${service.dropped} after")
        val scheduler = Scheduler()
        // After cleanUp only pending is left, so the schedule task sees pending and second.
        service.add("second", Long.MAX_VALUE)
        ReplyDispatcher(Dispatcher(service, scheduler), 3).execute()
        println("schedule task: ${scheduler.scheduled}")

        val controller = v_2()
        // ReplyDispatcherTest expects the event passed to a to land in the controller's list.
        ReplyDispatcher(controller, 0).a(a8_2())
        println("ironSource controller events: ${controller.events.size}")
        val view = View(app)
        val first = a_2()
        val second = c_2()
        // Each tracker starts empty, so a size of 1 shows which dispatcher reached which tracker.
        ReplyDispatcher(first, 7).onImpression(view)
        ReplyDispatcher(second, 5).onImpression(view)
        println("kind 7 to a_2: ${first.views.size} view, kind 5 to c_2: ${second.views.size} view")
        val provider = AppSetIdProvider()
        ReplyDispatcher(provider, 0).onSuccess(AppSetIdInfo("app-set-id"))
        println("app set id: ${provider.appSetId}")
        // A null info clears the id that was stored before, so the line after this one prints
        // null.
        ReplyDispatcher(provider, 0).onSuccess(null)
        println("null info: ${provider.appSetId}")
    }
}
