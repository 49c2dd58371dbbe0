/*
 * Supplies the custom label colour picker and its setter. The lambda shows the stored
 * labelCustomColor, and each change is written back through SettingsStore.update as a copied
 * LauncherSettings.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.ui.home.ColorRow

/**
 * The copy leaves every other LauncherSettings field as it was.
 */
internal fun withLabelCustomColor(it: LauncherSettings, value: Int) =
    it.copy(labelCustomColor = value)

internal fun setLabelCustomColor(value: Int) {
    SettingsStore.update { withLabelCustomColor(it, value) }
}

/** Colour picker for the custom grid label colour, shown inside an AnimatedVisibility. */
internal fun gridLabelColorContent(listSettings: LauncherSettings): @Composable AnimatedVisibilityScope.() -> Unit = {
    ColorRow(listSettings.labelCustomColor,
        onChange = ::setLabelCustomColor)
}
