/*
 * Shows the dock background settings: a picker filled from the GridConfig given at construction,
 * and a note on the Soft choice. Each picker change goes to updateGridConfig as a copy transform that
 * replaces one dock field.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.GridConfig

class DockPageContent(private val cfg: GridConfig) {
    @Composable
    operator fun invoke() {
        // The setters are passed as function references, so a preset BgColor, a custom Int and an
        // opacity Float each reach their own field.
        BgPicker(
            "Dock", cfg.dockColor, cfg.dockCustom, cfg.dockOpacity,
            ::setDockColor, ::setDockInt, ::setDockFloat
        )
        Text(
            "Soft follows your wallpaper: a light frost on dark wallpapers, a dark one on light wallpapers.",
            style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    private fun setDockColor(c: BgColor) { updateGridConfig { it.copy(dockColor = c) } }
    private fun setDockInt(v: Int) { updateGridConfig { it.copy(dockCustom = v) } }
    private fun setDockFloat(v: Float) { updateGridConfig { it.copy(dockOpacity = v) } }
}
