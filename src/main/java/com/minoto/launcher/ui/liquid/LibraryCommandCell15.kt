/*
 * Draws the command at index as a ResultLine with its icon, label and sub. Its click action is a
 * LibraryCommandAction over the command, ctx, the three optional callbacks, kb, onClose and query.
 * The same change-bit test as the app cells allows an early return before the command is read.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.platform.SoftwareKeyboardController
import Q.d0_2
import Q.m_2
import Q.q_2
import android.content.Context
import y.l_2

private class LibraryCommandCell15(
    private val items: List<LiquidCommands.Cmd>,
    private val ctx: Context,
    private val run: ((Any?, Any?) -> Unit)?,
    private val openSettings: ((Any?) -> Unit)?,
    private val onEdit: (() -> Unit)?,
    private val kb: SoftwareKeyboardController?,
    private val onClose: () -> Unit,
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
        val cmd = items[index]
        val c = composer as q_2
        c.W(1859273004)
        val icon = cmd.icon
        val label = cmd.label
        val sub = cmd.sub
        c.W(-1464043020)
        // The non-short-circuit or runs all seven checks in order, even after one is true. ctx
        // goes through c.i rather than c.g.
        val invalid = c.g(cmd) or c.i(ctx) or c.g(run) or c.g(openSettings) or
            c.g(onEdit) or c.g(kb) or c.g(onClose)
        // Reuse the remembered click action unless its captures changed
        var onClick = c.L()
        if (invalid || onClick === Q.l_2.a) {
            val action = LibraryCommandAction(
                cmd,
                ctx,
                run,
                openSettings,
                onEdit,
                kb,
                onClose,
                query,
            )
            c.g0(action)
            onClick = action
        }
        c.q(false)
        @Suppress("UNCHECKED_CAST")
        ResultLine(icon, label, sub, onClick as () -> Unit, c, 0)
        c.q(false)
    }
}
