/*
 * Shows where the search bar goes. Both toggles write the single search field, so turning one on
 * replaces the other's value, and turning either off sets Off.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.SearchSpot

/** Dock page: search bar placement. */
@Composable
internal fun GridDockPageSearchBar(p: GridConfig) {
    Toggle(
        "Search bar in the dock",
        "Pixel-style search inside the dock",
        p.search == SearchSpot.InDock,
    ) { on -> updateGridConfig { it.copy(search = if (on) SearchSpot.InDock else SearchSpot.Off) } }

    // The above/below choice shows only for InDock, and dockSearchBelow keeps its value while
    // hidden.
    if (p.search == SearchSpot.InDock) {
        // Option false is labelled Above icons and true is labelled Below icons.
        Segmented(
            listOf(false, true),
            p.dockSearchBelow,
            { if (it) "Below icons" else "Above icons" },
            { below -> updateGridConfig { it.copy(dockSearchBelow = below) } },
        )
    }

    // Switching this on while the dock toggle is on sets Bottom, so the dock toggle then reads
    // off.
    Toggle(
        "Search bar just above the dock",
        null,
        p.search == SearchSpot.Bottom,
    ) { on -> updateGridConfig { it.copy(search = if (on) SearchSpot.Bottom else SearchSpot.Off) } }

    Text("Its look (shape, colour, opacity) is under Grid home → Search bar.",
        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}
