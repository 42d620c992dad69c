/*
 * Declares Guard with a generic one-method Task that returns a value.
 */
package v4

interface Guard {
    // A body that the guard runs for its result.
    fun interface Task<T> {
        fun execute(): T
    }
}
