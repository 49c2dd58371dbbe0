/*
 * Row-scoped "Cancel" caption for a button in the grid settings.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.GridCancelLabel() {
    Text("Cancel")
}
