/*
 * Supplies the plain text and row labels for the theme options: "Light", "Dark", "Keep mine",
 * "Apply" and "Cancel".
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun LightText() {
    Text("Light")
}

@Composable
private fun DarkText() {
    Text("Dark")
}

@Composable
private fun RowScope.ApplyLabel() = Text("Apply")

/**
 * Private top-level functions are visible only within their file, so this `CancelLabel` does not
 * clash with the one in the grid settings.
 */
@Composable
private fun RowScope.CancelLabel() = Text("Cancel")

@Composable
private fun KeepMineText() {
    Text("Keep mine")
}
