// Stand-in for the Flutter engine's BasicMessageChannel: no codec, messages pass as objects
// through the BinaryMessenger.
package io.flutter.plugin.common

@Suppress("UNCHECKED_CAST")
class BasicMessageChannel<T>(private val messenger: BinaryMessenger, private val name: String) {
    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    /**
     * Cannot take null, unlike Flutter's, where null removes the handler.
     */
    fun setMessageHandler(handler: MessageHandler<T>) = messenger.setMessageHandler(name, handler as MessageHandler<Any?>)

    fun send(message: T?, callback: Reply<T>) = messenger.send(name, message, callback as Reply<Any?>)
}
