/*
 * Shows a colour row for the custom label colour. The picked colour is written through
 * SettingsStore.update as a copy of LauncherSettings, not through the grid config.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.ui.home.ColorRow

/** Picker for the custom label colour, shown while the label colour is set to custom. */
internal class GridIconsPageLabelColorLambda(val settings: LauncherSettings) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val s = settings
        // The current colour comes from the settings snapshot passed in, so the row changes only
        // when the caller recomposes with a newer one.
        ColorRow(s.labelCustomColor,
            remember { { v: Int -> SettingsStore.update { it.copy(labelCustomColor = v) } } })
    }
}
