/*
 * Renders the drawer entries of the mixed entries list, choosing the view by the
 * runtime type of the element. Section heads become uppercase labels and letter entries become
 * text coloured with scheme.primary. Frequent and plain apps become GridDrawerCell cells. Folders
 * become GridDrawerFolderCell, given the folder id, the full all list and prefs. Only
 * plain app cells can get an item-animation modifier, and only when s.listAnimations is on.
 */
package com.minoto.launcher.ui.grid

import android.view.View
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import java.util.Locale

/** Renders each drawer entry: a section label, a letter header, a frequent app, a folder or an app. */
internal fun LazyGridScope.entryItems(
    entries: List<Any>,
    fg: Color,
    scheme: ColorScheme,
    s: LauncherSettings,
    cfg: GridConfig,
    view: View,
    onClose: () -> Unit,
    onLongPress: (AppInfo, android.graphics.Rect) -> Unit,
    onOpenFolder: (String) -> Unit,
    prefsDelegate: State<AppPrefs>,
    all: List<AppInfo>,
) {
    // Heads and letters take a whole row; every other entry is one cell.
    items(
        entries.size,
        span = { i -> if (entries[i] is DHead || entries[i] is DLetter) GridItemSpan(maxLineSpan) else GridItemSpan(1) },
    ) { index ->
        // The final else casts every element that is not DHead, DLetter, DFreq or DFolder to
        // AppInfo, so any other type in entries throws ClassCastException.
        val o = entries[index]
        when {
            o is DHead -> {
                // Locale.ROOT keeps the uppercase result independent of the device language. Under
                // a Turkish locale, for instance, i would otherwise become a dotted capital İ.
                val title = o.t.uppercase(Locale.ROOT)
                SectionLabel(title, fg)
            }

            o is DLetter -> {
                Text(
                    o.l,
                    Modifier.padding(start = 12.dp, top = 14.dp),
                    color = scheme.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Frequent apps are drawn with no modifier, so they are never given the item
            // animation that plain app cells can receive.
            o is DFreq -> GridDrawerCell(cfg, fg, view, onClose, onLongPress, o.a)

            // Folder cells get only o.id plus the full all list and prefs, not a list
            // of apps already filtered down to the folder.
            o is DFolder -> GridDrawerFolderCell(cfg, fg, onOpenFolder, prefsDelegate, all, o.id)

            else -> {
                val info = o as AppInfo
                // Animate item placement when list animations are enabled
                val modifier = if (s.listAnimations) {
                    // fadeIn and fadeOut are built from identical arguments. placement differs
                    // only by its visibility threshold.
                    Modifier.animateItem(
                        fadeInSpec = spring(stiffness = 400f),
                        placementSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset(1, 1)),
                        fadeOutSpec = spring(stiffness = 400f),
                    )
                } else {
                    Modifier
                }
                GridDrawerCell(cfg, fg, view, onClose, onLongPress, info, modifier)
            }
        }
    }
}
