/*
 * Holds a flag and an optional string, false and null at first, which configure always writes
 * together.
 */
package e7

// Keeps the file chooser's setting and value.
class FileChooserApi {
    var enabled = false
        private set
    var value: String? = null
        private set

    fun configure(enabled: Boolean, value: String?) {
        this.enabled = enabled
        this.value = value
    }
}
