/*
 * Shows the dock background controls: a picker fed from the config's dock fields, then a note on
 * the Soft choice.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig

/** Dock page: dock colour, custom colour and opacity. */
@Composable
private fun GridDockPageColor(p: GridConfig) {
    // Each callback copies the settings with only its one field changed, so the other two dock
    // values are kept.
    BgPicker(
        "Dock", p.dockColor, p.dockCustom, p.dockOpacity,
        { v -> updateGridConfig { it.copy(dockColor = v) } },
        { v -> updateGridConfig { it.copy(dockCustom = v) } },
        { v -> updateGridConfig { it.copy(dockOpacity = v) } },
    )
    Text("Soft follows your wallpaper: a light frost on dark wallpapers, a dark one on light wallpapers.",
        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}
