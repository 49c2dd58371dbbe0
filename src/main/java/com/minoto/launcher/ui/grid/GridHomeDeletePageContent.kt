/*
 * Renders the confirm button of the page-deletion dialog. On click it unbinds the desktop widgets
 * on page p, removes the page through GridStore and falls back to page 0 if the configured default
 * page is no longer valid. It then clears deletePage so no page stays pending.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.WidgetHost

@Composable
fun GridHomeDeletePageContent(
    layout: State<GridLayout>,
    p: Int,
    ctx: Context,
    cfg: GridConfig,
    deletePage: MutableState<Int?>
) {
    TextButton(
        onClick = {
            // Unbind any widgets on this page before deleting
            val l = layout.value
            val pageWidgets = l.items.filter {
                it.box == Box_.Desktop && it.page == p && it.kind == ItemKind.Widget
            }
            for (w in pageWidgets) {
                // Refs that don't parse as an integer widget id are skipped, so the rest of the
                // deletion still runs.
                val widgetId = w.ref.toIntOrNull() ?: continue
                WidgetHost.removeFromGrid(ctx, widgetId)
            }
            // Delete the page from the grid
            GridStore.deletePage(p)
            // The default page moves down with its page when an earlier one goes, and is reset if
            // it is out of range.
            if (cfg.defaultPage > p) {
                SettingsStore.update { it.copy(grid = it.grid.copy(defaultPage = cfg.defaultPage - 1)) }
            } else if (cfg.defaultPage >= GridStore.value.pages) {
                SettingsStore.update { it.copy(grid = it.grid.copy(defaultPage = 0)) }
            }
            deletePage.value = null
        },
    ) {
        Text("Delete")
    }
}
