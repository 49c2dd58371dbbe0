/*
 * Draws the calculator row through the ExtraRow helper. The title is built from Calc.format(v) and
 * the subtitle is the value read from queryDelegate. A click puts the formatted result on the
 * clipboard. The click lambda captures ctx and v and is rebuilt only when either of them is
 * flagged as changed.
 */
package com.minoto.launcher.ui.grid

import B0.E_2
import R.d0_2
import R.m_2
import R.q_2
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.minoto.launcher.system.Calc

/** Row showing a calculated result; clicking it copies the result to the clipboard. */
internal class ResultRowContent(
    private val v: Double,
    private val fg: Long,
    private val ctx: Context,
    private val queryDelegate: d0_2,
) : F2.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as z.l_2, p2 as m_2, (p3 as Number).toInt())
        return s2.m_2.a
    }

    fun invoke(item: z.l_2, composer: m_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            composer.P()
            return
        }
        val icon = H2.a_2.z()
        val text = E_2.q("= ", Calc.format(v))
        val query = GridDrawerKt.`GridDrawer$lambda$2`(queryDelegate)
        val foreground = fg
        val composerImpl = composer as q_2
        composerImpl.V(144682091)
        val contextChanged = composerImpl.h(ctx)
        val result = v
        val stored = composerImpl.D()
        val resultChanged: Boolean
        // v is compared with the Double read by D(). For example, with stored 4.0 and v 4.0,
        // resultChanged stays false. With stored 3.0, or a stored value that is not a Double, 4.0
        // is written back with g0 and the flag is true.
        if (stored is Double && result == (stored as Number).toDouble()) {
            resultChanged = false
        } else {
            composerImpl.g0(result)
            resultChanged = true
        }
        val invalid = contextChanged or resultChanged
        val context = ctx
        val resultToCopy = v
        // Re-create the click handler only when its inputs changed
        var cached = composerImpl.K()
        if (invalid || cached == R.l_2.a) {
            cached = { copyResult(context, resultToCopy) }
            composerImpl.f0(cached)
        }
        val onClick = cached as F2.a_2
        composerImpl.p(false)
        GridDrawerKt.`_access$ExtraRow_ww6aTOc`(icon, text, query, foreground, onClick, composerImpl, 0)
    }

    /**
     * Copies Calc.format(result) under the plain-text label "result". This is the same formatting
     * used for the row text, so the clipboard holds the number as formatted there.
     */
    private fun copyResult(
        context: Context,
        result: Double,
    ): s2.m_2 {
        context
            .getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(
                ClipData.newPlainText("result", Calc.format(result)),
            )
        return s2.m_2.a
    }
}
