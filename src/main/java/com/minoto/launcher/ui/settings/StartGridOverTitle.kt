/*
 * Title text asking whether to start the grid over.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun StartGridOverTitle() {
    Text("Start the grid over?")
}
