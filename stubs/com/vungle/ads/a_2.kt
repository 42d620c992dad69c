// Stand-in for a Vungle ads SDK impression tracker: keeps the views handed to it.
package com.vungle.ads

import android.view.View

class a_2 {
    val views = ArrayList<View?>()

    companion object {
        @JvmStatic
        fun a(tracker: a_2, view: View?) {
            tracker.views.add(view)
        }
    }
}
