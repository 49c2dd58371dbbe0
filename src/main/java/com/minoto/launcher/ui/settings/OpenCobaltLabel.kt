/*
 * Draws the "Open Cobalt" caption inside a button's row content.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.OpenCobaltLabel() {
    Text("Open Cobalt")
}
