/*
 * Row-scoped "Cancel" caption for a theme-related button.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.ThemeCancelLabel() {
    Text("Cancel")
}
