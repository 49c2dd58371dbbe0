/*
 * Lists every PaletteStyle entry as chips with config.style selected. Picking one passes th a
 * function that copies the config with only style changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.ui.theme.PaletteStyle
import com.minoto.launcher.ui.theme.ThemeConfig

@Composable
fun PaletteStyleSection(config: ThemeConfig, th: ((ThemeConfig) -> ThemeConfig) -> Unit) {
    Chips(
        options = PaletteStyle.entries,
        selected = config.style,
        label = { it.label },
        onPick = { style -> th { it.copy(style = style) } },
    )
}
