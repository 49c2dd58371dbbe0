/*
 * Unstyled "Keep mine" text that can be called from any composable scope.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun KeepMineLabel() {
    Text("Keep mine")
}
