/*
 * Collects Boolean flow values for watchFocus. On each true it calls a() on kb when kb is
 * non-null, then a(8, false, true) on fm. A false value does nothing.
 */
package com.minoto.launcher.ui.grid

import C0.B0_2
import C0.d1_2

/**
 * Collects a flag and, each time it arrives as true, hides the keyboard
 * and clears focus.
 */
internal class FocusCollector(
    private val kb: d1_2?,
    private val fm: i0.f_2,
) : R2.e_2<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            if (kb != null) {
                (kb as B0_2).a()
            }
            (fm as androidx.compose.ui.focus.b_2).a(8, false, true)
        }
    }
}
