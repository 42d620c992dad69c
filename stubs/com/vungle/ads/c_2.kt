// Stand-in for a Vungle ads SDK impression tracker: keeps the views handed to it.
package com.vungle.ads

import android.view.View

class c_2 {
    val views = ArrayList<View?>()

    companion object {
        @JvmStatic
        fun c(tracker: c_2, view: View?) {
            tracker.views.add(view)
        }
    }
}
