/*
 * Pairs a Service store with a Scheduler. Dispatcher has no methods and runs nothing itself.
 */
package t4

import u4.Service

// Hands the contexts of its store to its scheduler.
class Dispatcher(val store: Service, val scheduler: Scheduler)

// Keeps each context it is asked to schedule with its attempt number.
class Scheduler {
    /**
     * LinkedHashMap keeps the order in which contexts were first scheduled. Scheduling the same
     * context again overwrites its attempt but keeps its position.
     */
    val scheduled = LinkedHashMap<String, Int>()

    fun schedule(context: String, attempt: Int) {
        scheduled[context] = attempt
    }
}
