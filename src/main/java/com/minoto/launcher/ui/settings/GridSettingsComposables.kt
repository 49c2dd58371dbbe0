/*
 * Supplies the button labels and prompts for the grid settings, along with the action that resets
 * the dock's look. `ResetDockButton` passes `resetGrid` as its click handler. `resetGrid` then
 * builds a default `GridConfig` and, through updateGridConfig, copies that default's dock fields onto
 * the current config.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig

@Composable
private fun RowScope.ResetDockLookLabel() = Text("Reset the dock look")

@Composable
private fun ResetDockButton() {
    // The function reference means each click calls `resetGrid` with no arguments.
    OutlinedButton(onClick = ::resetGrid) { ResetDockLookLabel() }
}

@Composable
private fun RowScope.NewDrawerFolderLabel() = Text("New drawer folder")
@Composable
private fun RowScope.ExportBackupLabel() = Text("Export backup")
@Composable
private fun RowScope.ImportBackupLabel() = Text("Import a backup file")
@Composable
private fun RowScope.PhoneLauncherLabel() = Text("Try the phone's own launcher")
@Composable
private fun RowScope.RebuildFromFavoritesLabel() = Text("Rebuild from my list favorites")
@Composable
private fun RowScope.RebuildLabel() = Text("Rebuild")
@Composable
private fun RowScope.CancelLabel() = Text("Cancel")
/**
 * `StartOverText` and `ReplaceGridText` hold the question and the explanation about replacing the
 * grid with the clock and the list-mode favorites.
 */
@Composable
private fun StartOverText() = Text("Start the grid over?")
@Composable
private fun ReplaceGridText() { Text("Your current grid pages are replaced by the clock and your list-mode favorites.") }

// Puts only the dock's look back to the defaults; everything else in the grid config is kept.
private fun resetGrid() {
    // The no-argument constructor supplies the default values, and these are the only source the
    // dock fields are read from.
    val d = GridConfig()
    // `copy` leaves every field that isn't named unchanged, so only these thirteen dock fields
    // revert. If a new dock field is added, it must also be listed here to be reset.
    updateGridConfig {
        it.copy(
            dockBg = d.dockBg, dockColor = d.dockColor, dockOpacity = d.dockOpacity,
            dockLabels = d.dockLabels, dockIconSize = d.dockIconSize, dockMargin = d.dockMargin,
            dockCorner = d.dockCorner, dockHeight = d.dockHeight, dockPadH = d.dockPadH,
            dockBottom = d.dockBottom, dockBorder = d.dockBorder, dockShadow = d.dockShadow,
            dockBlur = d.dockBlur,
        )
    }
}
