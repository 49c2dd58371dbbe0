/*
 * Row-scoped caption for rebuilding the grid from list favorites.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.RebuildFromListLabel() {
    Text("Rebuild from my list favorites")
}
