// Stand-in for the Flutter engine's BinaryMessenger: delivers a message sent on a channel name to
// the handler set for that name, in this process, and passes its reply back; with no handler set
// the reply is null, as when nothing listens.
package io.flutter.plugin.common

class BinaryMessenger {
    private val handlers = HashMap<String, BasicMessageChannel.MessageHandler<Any?>>()

    fun setMessageHandler(channel: String, handler: BasicMessageChannel.MessageHandler<Any?>) {
        handlers[channel] = handler
    }

    fun send(channel: String, message: Any?, callback: BasicMessageChannel.Reply<Any?>) {
        val handler = handlers[channel]
        // Replies before send returns, while Flutter's messenger replies later.
        if (handler == null) callback.reply(null) else handler.onMessage(message, callback)
    }
}
