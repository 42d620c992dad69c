/*
 * Declares a one-method listener type that takes a nullable View.
 */
package m5

import android.view.View

interface ImpressionWatcher {
    fun interface Listener {
        fun onImpression(view: View?)
    }
}
