/*
 * Checks how ChannelReplyHandler turns a raw channel reply into a Result for each variant number.
 * decode builds a handler with a capturing callback and calls reply on it directly, so most cases
 * need no channel. The cases cover the Unit, Boolean and nullable String forms, the three-entry
 * error list, a null where a Boolean is required, and the null reply from a channel with no
 * listener.
 */
package pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelReplyHandlerTest {
    private fun decode(variant: Int, reply: Any?): Result<Any?> {
        var result: Result<Any?>? = null
        ChannelReplyHandler({ result = it }, "test.channel", variant).reply(reply)
        // The !! fails the test if the handler never called the callback.
        return result!!
    }

    @Test
    fun unitReplyIsSuccess() {
        assertEquals(Unit, decode(0, listOf(null)).getOrThrow())
        // Variant 13 also yields Unit, whatever value the reply carries.
        assertEquals(Unit, decode(13, listOf("ignored")).getOrThrow())
    }

    @Test
    fun booleanReplyCarriesItsValue() {
        assertEquals(true, decode(7, listOf(true)).getOrThrow())
        assertEquals(false, decode(7, listOf(false)).getOrThrow())
    }

    @Test
    fun nullableStringReplyAcceptsTextAndNull() {
        assertEquals("text", decode(10, listOf("text")).getOrThrow())
        assertEquals(null, decode(10, listOf(null)).getOrThrow())
    }

    @Test
    fun errorEnvelopeAndConnectionErrorFail() {
        // A three-entry list becomes a FlutterError that carries all three entries, including a
        // null details.
        val error = decode(3, listOf("code", "message", null)).exceptionOrNull() as FlutterError
        assertEquals(listOf("code", "message", null), listOf(error.code, error.message, error.details))

        // Nothing listens on the channel, so the messenger replies null.
        var result: Result<Any?>? = null
        // A new messenger has no handlers at all.
        BasicMessageChannel<Any?>(BinaryMessenger(), "silent.channel")
            .send(listOf(1), ChannelReplyHandler({ result = it }, "silent.channel", 0))
        val connection = result!!.exceptionOrNull() as FlutterError
        assertEquals("channel-error", connection.code)
        // The check only requires the channel name to appear somewhere in the message.
        assertEquals(true, connection.message.contains("silent.channel"))
    }

    @Test
    fun nullBooleanIsNullError() {
        // A null where a Boolean is required fails instead of defaulting to false.
        assertEquals("null-error", (decode(7, listOf(null)).exceptionOrNull() as FlutterError).code)
    }
}
