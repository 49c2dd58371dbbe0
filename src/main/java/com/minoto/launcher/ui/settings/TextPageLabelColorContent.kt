/*
 * Builds the label-colour section of the Text settings page: chips pick a ClockColor, and choosing
 * Custom reveals the shared colour row below it.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.ClockColor
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.home.ColorRow

/** Text page section: which label colour. */
internal fun textPageLabelColorContent(s: LauncherSettings) = @Composable {
    // The chips follow s.labelColor, and each pick writes back through set with copy, so only
    // labelColor changes.
    Chips(
        options = ClockColor.entries,
        selected = s.labelColor,
        onPick = { v -> set { it.copy(labelColor = v) } },
        label = { it.label },
    )
    // Colour chooser under it when Custom (the shared ColorRow).
    AnimatedVisibility(s.labelColor == ClockColor.Custom) {
        ColorRow(s.labelCustomColor) { c -> set { it.copy(labelCustomColor = c) } }
    }
}
