/*
 * Turns each reply that arrives on a BasicMessageChannel into a Kotlin Result and hands it to the
 * stored callback. A reply that is a List with more than one element is read as an error triple of
 * code, message and details, and becomes a FlutterError failure. A shorter List counts as success.
 * Anything that is not a List becomes the connection error that createConnectionError builds from
 * channelName. The variant number passed at construction decides only how a success is decoded: 7
 * expects a non-null Boolean, 10 a nullable String, and every other value, including numbers
 * outside 0 to 19, reports Unit.
 */
package pigeon

import io.flutter.plugin.common.BasicMessageChannel

// Handles a reply on a Pigeon channel; variant selects the expected return type.
class ChannelReplyHandler(val callback: (Result<Any?>) -> Unit, val channelName: String, val variant: Int) : BasicMessageChannel.Reply<Any?>  {
    /**
     * Each path that gets past its casts calls callback exactly once. A cast that fails, such as a
     * non-String code, throws out of reply and the callback is not called.
     */
    override fun reply(reply: Any?) {
        // Variants 0 to 6, 8, 9 and 11 to 19 do exactly what the else branch does, so a variant
        // number with no branch of its own still yields a Unit success.
        when (variant) {
            0 -> {			
// A null reply is not a List, so it takes the connection-error path at the end of this branch
// rather than being read as a success.
if (reply is List<*>) {
    // The element count alone tells an error apart from a success. For example, listOf("bad-arg",
    // "x", null) has three elements and gives failure(FlutterError("bad-arg", "x", null)), while
    // listOf(null) has one element and gives success(Unit) here.
    if (reply.size > 1) {
        // The error code and message are cast to non-null String, so a null or non-String value in
        // either slot throws ClassCastException or NullPointerException instead of producing a
        // failure.
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        // Details may be null because the cast target is String?, and the value goes into
        // FlutterError unchanged.
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        // This variant ignores the contents of a success list and reports only that the call
        // finished.
        callback(Result.success(Unit))
    }
} else {
    // For example, a null reply on a channel named "c" gives a FlutterError with code
    // "channel-error" whose message names "c".
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            1 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            2 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            3 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            4 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            5 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            6 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            // Variant 7 is the one branch whose success carries a non-null Boolean. Its error
            // handling matches the other branches.
            7 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        // The single element of a success list holds the returned value.
        val output = reply[0]
        // A null here breaks the non-null Boolean contract, so it is turned into a failure rather
        // than passed on. For example, listOf(null) gives "null-error", while listOf(true) gives
        // success(true).
        if (output == null) {
            // The details field is an empty string rather than null, which matches
            // createConnectionError.
            callback(Result.failure(FlutterError("null-error", "Flutter api returned null value for non-null return value.", "")))
        } else {
            // A non-Boolean value in the slot throws ClassCastException here instead of reaching
            // the callback.
            val result = reply[0] as Boolean
            callback(Result.success(result))
        }
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            8 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            9 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            // Variant 10 decodes the single element as a nullable String, so unlike variant 7 a
            // null value is a valid success.
            10 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        // For example, listOf("abc") gives success("abc") and listOf(null) gives success(null). A
        // non-String value throws ClassCastException.
        val result = reply[0] as String?
        callback(Result.success(result))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            11 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            12 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            13 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            14 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            15 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            16 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            17 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            18 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            19 -> {			
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        callback(Result.success(Unit))
    }
} else {
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
            else -> {			
// This fallback covers every variant number with no branch of its own and decodes a success as
// Unit.
if (reply is List<*>) {
    if (reply.size > 1) {
        val code: String = reply[0] as String
        val message: String = reply[1] as String
        val details: String? = reply[2] as String?
        callback(Result.failure(FlutterError(code, message, details)))
    } else {
        // Whatever the single element holds, the callback receives success(Unit).
        callback(Result.success(Unit))
    }
} else {
    // The same connection error is reported for any non-List reply, whatever the variant.
    callback(Result.failure(createConnectionError(channelName)))
}
	
		
}
        }
    }
}
