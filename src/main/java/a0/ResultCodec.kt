/*
 * Encodes a call's outcome as the list sent back to Dart. A FlutterError supplies its own code,
 * message and details; any other throwable supplies its class name, its toString text, and its
 * cause with its stack trace.
 */
package a0

import pigeon.FlutterError

// Builds the one-entry success list and the three-entry error envelope sent back to Dart.
object ResultCodec {
    fun wrapResult(result: Any?): List<Any?> = listOf(result)

    fun wrapError(e: Throwable): List<Any?> =
        if (e is FlutterError) {
            listOf(e.code, e.message, e.details)
        } else {
            listOf(e.javaClass.simpleName, e.toString(), "Cause: ${e.cause}, Stacktrace: ${e.stackTraceToString()}")
        }
}
