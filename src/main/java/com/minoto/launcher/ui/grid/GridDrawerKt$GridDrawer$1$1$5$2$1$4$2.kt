/*
 * Draws one search extra through the ExtraRow helper, using the extra's icon, title and sub as
 * they are. A click runs the extra's action with ctx and then calls onClose. The click lambda
 * holds the extra, ctx and onClose values taken when it was built.
 */
package com.minoto.launcher.ui.grid

import R.m_2
import R.q_2
import android.content.Context
import com.minoto.launcher.ui.drawer.SearchExtra

internal class SearchExtraRow(
    private val extra: SearchExtra,
    private val fg: Long,
    private val ctx: Context,
    private val onClose: F2.a_2,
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
        val icon = extra.icon
        val title = extra.title
        val sub = extra.sub
        val foreground = fg
        val composerImpl = composer as q_2
        composerImpl.V(144697373)
        // Uses non-short-circuit or, so f(extra), h(ctx) and f(onClose) all run on every pass
        // before their combined result decides whether a new lambda is built.
        val invalid = composerImpl.f(extra) or composerImpl.h(ctx) or composerImpl.f(onClose)
        val currentExtra = extra
        val context = ctx
        val close = onClose
        // Re-create the click handler only when its inputs changed
        var cached = composerImpl.K()
        if (invalid || cached == R.l_2.a) {
            cached = { runAction(currentExtra, context, close) }
            composerImpl.f0(cached)
        }
        val onClick = cached as F2.a_2
        composerImpl.p(false)
        GridDrawerKt.`_access$ExtraRow_ww6aTOc`(icon, title, sub, foreground, onClick, composerImpl, 0)
    }

    companion object {
        private fun runAction(
            extra: SearchExtra,
            context: Context,
            onClose: F2.a_2,
        ): s2.m_2 {
            // The action runs first; if it throws, onClose is never called.
            extra.action.invoke(context)
            onClose.invoke()
            return s2.m_2.a
        }
    }
}
