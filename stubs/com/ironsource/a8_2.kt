// Stand-in for an ironSource ads SDK event.
package com.ironsource

class a8_2
