/*
 * Renders the drawer entry at one index of the mixed entries list, choosing the view by the
 * runtime type of the element. Section heads become uppercase labels and letter entries become
 * text coloured with scheme.a. Frequent and plain apps become GridDrawer$Cell cells. Folders
 * become GridDrawer$FolderCell, given the folder id, the full all list and prefsDelegate. Only
 * plain app cells can get an item-animation modifier, and only when s.listAnimations is on.
 */
package com.minoto.launcher.ui.grid

import O.A2_2
import P0.z_2
import R.m_2
import R.q_2
import W0.h_2
import android.view.View
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import java.util.Locale

/** Renders one drawer entry: a section label, a letter header, a frequent app, a folder or an app. */
internal class EntryItems(
    private val entries: ArrayList<Any>,
    private val fg: Long,
    private val scheme: O.Y_2,
    private val s: LauncherSettings,
    private val cfg: GridConfig,
    private val view: View,
    private val onClose: F2.a_2,
    private val onLongPress: F2.e_2,
    private val onOpenFolder: F2.c_2,
    private val prefsDelegate: R.Z0_2,
    private val all: List<AppInfo>,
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
        val dirtyItems = if ((changed and 6) == 0) changed or (if ((composer as q_2).f(items)) 4 else 2) else changed
        // For example, changed 128 with f(items) false and d(index) false gives 130 and then 146.
        // That matches 146 under the 0x93 mask, so the entry may be skipped. With f(items) true it
        // becomes 132 and then 148, which masks to 144, so the entry is drawn.
        val dirty = if ((changed and 0x30) == 0) dirtyItems or (if ((composer as q_2).d(index)) 32 else 16) else dirtyItems
        // Skip when nothing changed and the composer allows skipping
        if ((dirty and 0x93) == 146 && (composer as q_2).B()) {
            composer.P()
            return
        }
        // The final else casts every element that is not DHead, DLetter, DFreq or DFolder to
        // AppInfo, so any other type in entries throws ClassCastException.
        val o = entries[index]
        when {
            o is DHead -> {
                val composerImpl = composer as q_2
                composerImpl.V(2107349475)
                // Locale.ROOT keeps the uppercase result independent of the device language. Under
                // a Turkish locale, for instance, i would otherwise become a dotted capital İ.
                val title = o.t.uppercase(Locale.ROOT)
                GridDrawerKt.`_access$SectionLabel_RPmYEkk`(title, fg, composerImpl, 0)
                composerImpl.p(false)
            }

            o is DLetter -> {
                val composerImpl = composer as q_2
                composerImpl.V(903407367)
                val letter = o.l
                val color = scheme.a
                val fontWeight = z_2.l
                val fontSize = M.b_2.L(20)
                A2_2.b(
                    letter,
                    androidx.compose.foundation.layout.b_2.n(
                        d0.m_2.a,
                        12,
                        14,
                        0.0f,
                        2,
                        4,
                    ),
                    color,
                    fontSize,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composerImpl,
                    199728,
                    0,
                    131024,
                )
                composerImpl.p(false)
            }

            o is DFreq -> {
                val composerImpl = composer as q_2
                composerImpl.V(2107358347)
                // Frequent apps are drawn with a null modifier, so they are never given the
                // LazyLayoutAnimateItemElement that plain app cells can receive.
                GridDrawerKt.`GridDrawer$Cell`(cfg, fg, view, onClose, onLongPress, o.a, null, composerImpl, 0, 2)
                composerImpl.p(false)
            }

            o is DFolder -> {
                val composerImpl = composer as q_2
                composerImpl.V(2107360146)
                // Folder cells get only o.id plus the full all list and prefsDelegate, not a list
                // of apps already filtered down to the folder.
                GridDrawerKt.`GridDrawer$FolderCell`(cfg, fg, onOpenFolder, prefsDelegate, all, o.id, composerImpl, 0)
                composerImpl.p(false)
            }

            else -> {
                val composerImpl = composer as q_2
                composerImpl.V(2107362032)
                val config = cfg
                val foreground = fg
                val cellView = view
                val close = onClose
                val longPress = onLongPress
                val info = o as AppInfo
                var modifier: d0.p_2 = d0.m_2.a
                // Animate item placement when list animations are enabled
                if (s.listAnimations) {
                    // fadeIn and fadeOut are built from identical arguments. placement differs
                    // only by passing h_2(threshold) and a final 1.
                    val fadeIn =
                        r.e_2
                            .p(
                                0.0f,
                                400.0f,
                                null,
                                5,
                            )
                    val defaultSpec = r.v0_2.a
                    val threshold = M.c_2.c(1, 1)
                    val placement =
                        r.e_2
                            .p(
                                0.0f,
                                400.0f,
                                h_2(threshold),
                                1,
                            )
                    val fadeOut =
                        r.e_2
                            .p(
                                0.0f,
                                400.0f,
                                null,
                                5,
                            )
                    // With listAnimations off, the modifier stays d0.m_2.a rather than null,
                    // unlike the frequent-app and result cells.
                    modifier = LazyLayoutAnimateItemElement(fadeIn, placement, fadeOut)
                }
                GridDrawerKt.`GridDrawer$Cell`(config, foreground, cellView, close, longPress, info, modifier, composerImpl, 0, 0)
                composerImpl.p(false)
            }
        }
    }
}
