// Stand-in for an ironSource ads SDK controller: keeps the events handed to it.
package com.ironsource.sdk.controller

import com.ironsource.a8_2

class v_2 {
    val events = ArrayList<a8_2?>()

    companion object {
        @JvmStatic
        fun b(controller: v_2, event: a8_2?) {
            controller.events.add(event)
        }
    }
}
