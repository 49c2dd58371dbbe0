package com.minoto.launcher.ui.grid

import B0.E_2
import R.d0_2
import R.m_2
import R.q_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.minoto.launcher.system.SystemActions

/** Row that searches the query in the app store. */
internal class MarketSearchRow(
    private val fg: Long,
    private val ctx: Context,
    private val onClose: F2.a_2,
    private val queryDelegate: d0_2,
) : F2.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as z.l_2, p2 as m_2, (p3 as Number).toInt())
        return s2.m_2.a
    }

    fun invoke(
        item: z.l_2,
        composer: m_2,
        changed: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            composer.P()
            return
        }
        val icon = M.b_2.I()
        val title = E_2.j("Find “", GridDrawerKt.`GridDrawer$lambda$2`(queryDelegate), "” in the store")
        val foreground = fg
        val composerImpl = composer as q_2
        composerImpl.V(2107273230)
        // Non-short-circuit or makes both h(ctx) and f(onClose) run on every pass.
        val invalid = composerImpl.h(ctx) or composerImpl.f(onClose)
        val context = ctx
        val close = onClose
        val query = queryDelegate
        // Re-create the click handler only when its inputs changed
        var cached = composerImpl.K()
        if (invalid || cached == R.l_2.a) {
            cached = { openStoreSearch(context, close, query) }
            composerImpl.f0(cached)
        }
        val onClick = cached as F2.a_2
        composerImpl.p(false)
        GridDrawerKt.`_access$ExtraRow_ww6aTOc`(icon, title, "Install new apps", foreground, onClick, composerImpl, 384)
    }

    companion object {
        private fun openStoreSearch(
            context: Context,
            onClose: F2.a_2,
            queryDelegate: d0_2,
        ): s2.m_2 {
            SystemActions.start(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=" + Uri.encode(GridDrawerKt.`GridDrawer$lambda$2`(queryDelegate))),
                ),
            )
            // Called only after start returns, so a throwing start skips it.
            onClose.invoke()
            return s2.m_2.a
        }
    }
}
