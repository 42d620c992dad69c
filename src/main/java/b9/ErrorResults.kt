/*
 * Gives package b9 two error-encoding entry points, and both pass the throwable unchanged to
 * ResultCodec.wrapError.
 */
package b9

import a0.ResultCodec

// Both error forms build the same envelope as ResultCodec.
object ErrorResults {
    fun wrapError(e: Throwable): List<Any?> = ResultCodec.wrapError(e)

    fun wrapPluginError(e: Throwable): List<Any?> = ResultCodec.wrapError(e)
}
