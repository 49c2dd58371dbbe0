/*
 * Shows a segmented picker over every ThemeMode entry with config.mode selected. Picking one
 * passes th a function that copies the config with only mode changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.ui.theme.ThemeConfig
import com.minoto.launcher.ui.theme.ThemeMode

@Composable
fun ThemeModeSection(config: ThemeConfig, th: ((ThemeConfig) -> ThemeConfig) -> Unit) {
    Segmented(
        options = ThemeMode.entries,
        selected = config.mode,
        label = { it.label },
        onSelect = { mode -> th { it.copy(mode = mode) } },
    )
    // The caption is static and shows whichever mode is selected.
    Text(
        "System follows your phone's light/dark setting. AMOLED uses pure black.",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
