// Stand-in for the ironSource ads SDK's event listener.
package com.ironsource

interface e8_2 {
    fun a(event: a8_2?)
}
