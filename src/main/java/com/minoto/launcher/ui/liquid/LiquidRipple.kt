/*
 * Holds one ripple state shared by all callers. start stores touch in origin, then hands scope.r a
 * block that passes 0f to progress.e and 1f with a 1400 ms spec to progress.c. A second start
 * overwrites origin at once.
 */
package com.minoto.launcher.ui.liquid

import W3.m_2
import i0.c_2
import q.d_2

/** Expanding ripple driven by one shared origin and progress. */
object LiquidRipple {
    /** Touch origin of the ripple. */
    val origin: Q.d0_2 = Q.d_2.O(c_2(0L), Q.U_2.i)
    /** 0f = fresh at the touch point → 1f = fully expanded. */
    val progress: d_2 = q.e_2.a(1f)
    private val scope = R3.w_2.a(R3.w_2.b() + m_2.a.i)

    fun start(touch: c_2) {
        origin.value = touch
        scope.r(block = {
            progress.e(0f)
            progress.c(1f, q.e_2.q(durationMillis = 1400, easing = q.B_2.c))
        })
    }
}
