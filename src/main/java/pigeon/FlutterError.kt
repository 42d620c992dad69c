package pigeon

/**
 * Error carrying a code, a message and optional details.
 * @property code The error code.
 * @property message The error message.
 * @property details The error details.
 */
class FlutterError (val code: String, override val message: String, val details: Any?) : Throwable()

/** The error for a reply that is no list, as when nothing listens on [channelName]. */
fun createConnectionError(channelName: String): FlutterError =
    FlutterError("channel-error", "Unable to establish connection on channel: \"$channelName\".", "")
