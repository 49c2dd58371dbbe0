/*
 * Offers three fixed contrast levels, 0, 0.5 and 1, as segments. Picking one passes th a function
 * that copies the config with only contrast changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.ui.theme.ThemeConfig

@Composable
fun ContrastSection(config: ThemeConfig, th: ((ThemeConfig) -> ThemeConfig) -> Unit) {
    Segmented(
        options = listOf(0f, 0.5f, 1f),
        selected = config.contrast,
        label = { if (it == 0f) "Standard" else if (it == 0.5f) "Medium" else "High" },
        onSelect = { contrast -> th { it.copy(contrast = contrast) } },
    )
}
