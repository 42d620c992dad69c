/*
 * Holds one flag, false at first, that only setEnabled writes.
 */
package d7

// Keeps whether permission requests are enabled.
class PermissionApi {
    var enabled = false
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
