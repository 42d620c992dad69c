/*
 * Declares Channel with an empty nested Listener interface.
 */
package n7

interface Channel {
    interface Listener
}
