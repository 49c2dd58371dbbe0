/*
 * Renders one cell of the results list. Each index maps to results[index], which is drawn through
 * GridDrawer$Cell with cfg, fg, view and both callbacks and a null modifier. An index outside
 * results throws IndexOutOfBoundsException.
 */
package com.minoto.launcher.ui.grid

import R.m_2
import R.q_2
import android.view.View
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GridConfig

internal class ResultItems(
    private val results: List<AppInfo>,
    private val cfg: GridConfig,
    private val fg: Long,
    private val view: View,
    private val onClose: F2.a_2,
    private val onLongPress: F2.e_2,
) : F2.g_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as z.l_2, (p2 as Number).toInt(), p3 as m_2, (p4 as Number).toInt())
        return s2.m_2.a
    }

    fun invoke(
        items: z.l_2,
        index: Int,
        composer: m_2,
        changed: Int,
    ) {
        // For example, changed 0 with d(index) false gives dirty 16, and 16 and 0x91 is 16, not
        // 144, so the cell is always drawn.
        val dirty = if ((changed and 0x30) == 0) changed or (if ((composer as q_2).d(index)) 32 else 16) else changed
        // Skip when nothing changed and the composer allows skipping
        if ((dirty and 0x91) == 144 && (composer as q_2).B()) {
            composer.P()
            return
        }
        GridDrawerKt.`GridDrawer$Cell`(cfg, fg, view, onClose, onLongPress, results[index], null, composer, 0, 2)
    }
}
