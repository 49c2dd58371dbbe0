/*
 * Wraps sgs.f.e() in a flow through d_2.a0 and hands every value to a FocusCollector.
 */
package com.minoto.launcher.ui.grid

import B.z_2
import C0.d1_2
import R.d_2

/** Watches a flag of [sgs] and hides the keyboard and clears focus whenever it reads true. */
internal suspend fun watchFocus(
    sgs: z.C_2,
    kb: d1_2?,
    fm: i0.f_2,
) {
    val flow: z_2 = d_2.a0 { sgs.f.e() }
    flow.collect(FocusCollector(kb, fm))
}
