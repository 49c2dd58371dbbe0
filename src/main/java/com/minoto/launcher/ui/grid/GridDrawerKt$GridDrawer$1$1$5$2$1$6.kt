/*
 * Offers a web search for the value held by queryDelegate. The title wraps that value in curly
 * quotes and the subtitle is the configured engine's label. A click sends a view intent for the
 * engine URL through SystemActions, then calls onClose. The click lambda keeps queryDelegate
 * itself rather than the text, so openSearch reads the value again when clicked instead of reusing
 * the title's copy.
 */
package com.minoto.launcher.ui.grid

import B0.E_2
import R.d0_2
import R.m_2
import R.q_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.SystemActions

/** Row that searches the query with the configured search engine. */
internal class SearchEngineRow(
    private val s: LauncherSettings,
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
        val icon = t0.c_2.x()
        val title = E_2.j("Search “", GridDrawerKt.`GridDrawer$lambda$2`(queryDelegate), "”")
        val label = s.searchEngine.label
        val foreground = fg
        val composerImpl = composer as q_2
        composerImpl.V(2107261548)
        val invalid = composerImpl.h(ctx) or composerImpl.h(s) or composerImpl.f(onClose)
        val context = ctx
        val settings = s
        val close = onClose
        val query = queryDelegate
        // Re-create the click handler only when its inputs changed
        var cached = composerImpl.K()
        if (invalid || cached == R.l_2.a) {
            cached = { openSearch(context, settings, close, query) }
            composerImpl.f0(cached)
        }
        val onClick = cached as F2.a_2
        composerImpl.p(false)
        GridDrawerKt.`_access$ExtraRow_ww6aTOc`(icon, title, label, foreground, onClick, composerImpl, 0)
    }

    companion object {
        private fun openSearch(
            context: Context,
            settings: LauncherSettings,
            onClose: F2.a_2,
            queryDelegate: d0_2,
        ): s2.m_2 {
            // The URL is searchEngine.url with the percent-encoded query appended directly, with
            // no separator added. The url must therefore already end where the query value
            // belongs. For example, a url ending in ?q= and the query "a b&c" gives ?q=a%20b%26c.
            SystemActions.start(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(settings.searchEngine.url + Uri.encode(GridDrawerKt.`GridDrawer$lambda$2`(queryDelegate))),
                ),
            )
            // Runs only after start returns, so if start throws, onClose is skipped.
            onClose.invoke()
            return s2.m_2.a
        }
    }
}
