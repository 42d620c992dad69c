/*
 * Routes callbacks from several listener interfaces through one class whose constructor stores a
 * target object and an integer kind. Each callback casts target to the type its kind expects and
 * runs one fixed action on it. onMessage serves Flutter BasicMessageChannel traffic: it reads
 * positional arguments from the message list, performs one WebView-related call inside try, wraps
 * success or failure into a reply payload, and sends it. execute, onImpression and onSuccess pick
 * or forward work the same way, so target and kind must be paired correctly at construction or the
 * first cast throws ClassCastException.
 */
package webview.channel

import a0.ResultCodec
import android.os.Build
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebViewClient
import b9.ErrorResults
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.ironsource.a8_2
import com.ironsource.e8_2
import com.ironsource.sdk.controller.v_2
import d7.PermissionApi
import e7.FileChooserApi
import java.io.IOException
import java.util.Arrays
import java.util.Objects
import m5.ImpressionWatcher
import n7.Channel
import pigeon.AssetApi
import pigeon.AssetFinder
import pigeon.AssetManagerHolder
import pigeon.ConstructorApi
import pigeon.ConstructorApiImpl
import pigeon.CustomViewCallbackApi
import pigeon.CustomViewCallbackProxy
import pigeon.HttpAuthApi
import pigeon.HttpAuthProxy
import pigeon.InstanceRegistry
import pigeon.PermissionRequestApi
import pigeon.PermissionRequestProxy
import pigeon.WebStorageApi
import pigeon.WebStorageProxy
import pigeon.WebViewClientApi
import pigeon.WebViewClientProxy
import t4.Dispatcher
import t4.Worker
import u4.Service
import u6.Dispatch
import v4.Guard
import io.flutter.plugin.common.BasicMessageChannel
import x5.AppSetIdProvider

// One callback object for many call sites; kind selects which captured body runs.
class ReplyDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    Guard.Task<Any?>,
    e8_2,
    ImpressionWatcher.Listener,
    OnSuccessListener<Any?>,
    Dispatch.Listener,
    BasicMessageChannel.MessageHandler<Any?>,
    Channel.Listener {

    /**
     * The target cast and argument reads sit outside each try, so a wrong target type, a short
     * list or a mistyped element throws out of onMessage and no reply is sent. Failures inside the
     * try become error payloads, so reply.reply runs once per message that reaches the try.
     */
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        // Any kind other than 11, 12 and 14 through 20 falls into the else branch, which treats
        // target as a WebViewClientApi.
        when (kind) {
            11 -> {
                val api = target as PermissionApi
                // The message must be a list whose first element is a Boolean; a null or Integer
                // there fails the cast before the try.
                val enabled = (message as List<Any?>)[0] as Boolean
                val result = try {
                    api.setEnabled(enabled)
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapPluginError(e)
                }
                reply.reply(result)
            }
            12 -> {
                val api = target as FileChooserApi
                val list = message as List<Any?>
                val enabled = list[0] as Boolean
                // The second element may be null; only the first is required to be non-null.
                val value = list[1] as String?
                val result = try {
                    api.configure(enabled, value)
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    // This branch reports errors through ResultCodec.wrapError, while kind 11 uses
                    // ErrorResults.wrapPluginError and the others use ErrorResults.wrapError.
                    ResultCodec.wrapError(e)
                }
                reply.reply(result)
            }
            14 -> {
                val registry = target as InstanceRegistry
                val result = try {
                    // All four collections are emptied together, so no identifier still maps to an
                    // instance and any later lookup by an old identifier finds nothing.
                    registry.identifiers.clear()
                    registry.weakInstances.clear()
                    registry.strongInstances.clear()
                    registry.weakReferencesToIdentifiers.clear()
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            15 -> {
                val api = target as CustomViewCallbackApi
                val callback = (message as List<Any?>)[0] as WebChromeClient.CustomViewCallback
                val result = try {
                    // The cast to the proxy type throws ClassCastException for any other
                    // CustomViewCallbackApi implementation, and the catch turns it into an error
                    // reply.
                    Objects.requireNonNull(api as CustomViewCallbackProxy)
                    callback.onCustomViewHidden()
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            16 -> {
                val api = target as ConstructorApi
                // The identifier must arrive as a Long; an Integer element fails this cast before
                // the try.
                val identifier = (message as List<Any?>)[0] as Long
                val result = try {
                    val registry = (api as ConstructorApiImpl).registrar.instanceRegistry
                    // The new instance is stored under the identifier supplied by the caller
                    // rather than one generated here.
                    registry.addInstance(ConstructorApiImpl.Instance(api), identifier)
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            17 -> {
                val api = target as AssetApi
                val list = message as List<Any?>
                val holder = list[0] as AssetManagerHolder
                val path = list[1] as String
                val result = try {
                    Objects.requireNonNull(api as AssetFinder)
                    val names: List<String> = try {
                        val found = holder.assetManager.list(path)
                        // AssetManager.list may return null, which is mapped to an empty list; a
                        // path with no entries therefore replies with an empty list instead of
                        // failing.
                        if (found == null) ArrayList<String>() else Arrays.asList(*found)
                    } catch (e: IOException) {
                        // Only the IOException message is kept; the outer catch then turns this
                        // RuntimeException into an error reply.
                        throw RuntimeException(e.message)
                    }
                    ResultCodec.wrapResult(names)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            18 -> {
                val api = target as HttpAuthApi
                val handler = (message as List<Any?>)[0] as HttpAuthHandler
                val result = try {
                    Objects.requireNonNull(api as HttpAuthProxy)
                    // The handler is cancelled directly; the proxy is only checked for its type.
                    handler.cancel()
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            19 -> {
                val api = target as PermissionRequestApi
                val request = (message as List<Any?>)[0] as PermissionRequest
                val result = try {
                    Objects.requireNonNull(api as PermissionRequestProxy)
                    // The request is denied outright, and no permission resources are passed.
                    request.deny()
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            20 -> {
                val api = target as WebStorageApi
                val storage = (message as List<Any?>)[0] as WebStorage
                val result = try {
                    Objects.requireNonNull(api as WebStorageProxy)
                    // Clears all storage data held by this WebStorage instance.
                    storage.deleteAllData()
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
            else -> {
                val api = target as WebViewClientApi
                val list = message as List<Any?>
                val client = list[0] as WebViewClient
                val value = list[1] as Boolean
                val result = try {
                    val proxy: WebViewClientApi = api as WebViewClientProxy
                    Objects.requireNonNull(proxy)
                    // A CompatClient accepts the flag on any SDK level, while a plain Client
                    // accepts it only when the registrar reports SDK N (API 24) or later. For
                    // example, a Client on API 23 gets an error reply carrying the
                    // IllegalStateException message.
                    if (client is WebViewClientProxy.CompatClient) {
                        client.returnValueForShouldOverrideUrlLoading = value
                    } else {
                        if (!proxy.registrar.isSdkAtLeast(Build.VERSION_CODES.N) || client !is WebViewClientProxy.Client) {
                            throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                        }
                        client.returnValueForShouldOverrideUrlLoading = value
                    }
                    ResultCodec.wrapResult(null)
                } catch (e: Throwable) {
                    ErrorResults.wrapError(e)
                }
                reply.reply(result)
            }
        }
    }

    /**
     * Kind 1 returns whatever cleanUp returns; the other branches return null.
     */
    override fun execute(): Any? =
        when (kind) {
            1 -> (target as Service).cleanUp()
            2 -> {
                (target as Worker).metrics.reset()
                null
            }
            else -> {
                val dispatcher = target as Dispatcher
                // Every context in the store is scheduled with 1 as the second argument; an empty
                // store schedules nothing and still returns null.
                for (context in dispatcher.store.contexts()) {
                    dispatcher.scheduler.schedule(context, 1)
                }
                null
            }
        }

    /**
     * Forwards the event with target as the first argument to v_2.b, ignoring kind.
     */
    override fun a(event: a8_2?) {
        v_2.b(target as v_2, event)
    }

    override fun onImpression(view: View?) {
        when (kind) {
            // Kind 7 dispatches to a_2.a, and every other kind goes to c_2.c with the same view.
            7 -> com.vungle.ads.a_2.a(target as com.vungle.ads.a_2, view)
            else -> com.vungle.ads.c_2.c(target as com.vungle.ads.c_2, view)
        }
    }

    override fun onSuccess(result: Any?) {
        // The result is cast to a nullable AppSetIdInfo, so a null success value is forwarded
        // unchanged and another type throws ClassCastException.
        AppSetIdProvider.onAppSetIdReceived(target as AppSetIdProvider, result as AppSetIdInfo?)
    }
}
