/*
 * Draws the AppInfo at index as a LibCell, using a LiquidConfig from cfg and a
 * LibraryAppCellAction built over kb, onClose and query. A test on change bits can end the call
 * before any item is read.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.platform.SoftwareKeyboardController
import Q.Z0_2
import Q.d0_2
import Q.m_2
import Q.q_2
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LiquidConfig
import y.l_2

private class LibraryItemCell20(
    private val items: List<AppInfo>,
    private val kb: SoftwareKeyboardController?,
    private val onClose: () -> Unit,
    private val cfg: Z0_2,
    private val query: d0_2,
) : (l_2, Int, m_2, Int) -> Unit {
    override fun invoke(scope: l_2, index: Int, composer: m_2, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as q_2).g(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as q_2).e(index)) 32 else 16)
        }
        // Nothing changed since the last composition: skip the cell
        if ((dirty and 0x93) == 146) {
            val skipping = composer as q_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val info = items[index]
        val c = composer as q_2
        c.W(1859801833)
        val config: LiquidConfig = liquidLibraryConfig(cfg)
        c.W(-1464026550)
        // Both checks always run, because Boolean or does not short-circuit.
        val invalid = c.g(kb) or c.g(onClose)
        // Reuse the remembered click action unless its captures changed
        var onClick = c.L()
        if (invalid || onClick === Q.l_2.a) {
            onClick = LibraryAppCellAction(kb, onClose, query)
            c.g0(onClick)
        }
        c.q(false)
        @Suppress("UNCHECKED_CAST")
        LibCell(info, config, onClick as () -> Unit, c, 0)
        c.q(false)
    }
}
