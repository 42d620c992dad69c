/*
 * Declares Dispatch with an empty nested Listener interface.
 */
package u6

interface Dispatch {
    interface Listener
}
