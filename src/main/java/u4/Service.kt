/*
 * Stores (context, expiry) pairs in the order they are added and sweeps out the expired ones on
 * request.
 */
package u4

// The store of pending events per context, each with its expiry time in milliseconds; it counts the
// expired events it drops as its metrics.
class Service {
    private val events = ArrayList<Pair<String, Long>>()
    var dropped = 0
        private set

    fun add(context: String, expiresAt: Long) {
        events.add(context to expiresAt)
    }

    /**
     * Keeps the order of first appearance and removes repeats. For example, adds of a, b, a give
     * [a, b].
     */
    fun contexts(): List<String> = events.map { it.first }.distinct()

    /** Drops the expired events and returns how many. */
    fun cleanUp(): Int {
        val now = System.currentTimeMillis()
        val before = events.size
        // An event that expires exactly now counts as expired. An expiry of 0 has passed, and
        // Long.MAX_VALUE never does.
        events.removeAll { it.second <= now }
        dropped += before - events.size
        return before - events.size
    }

    /**
     * Only the counter goes back to zero; the pending events stay.
     */
    fun reset() {
        dropped = 0
    }
}
