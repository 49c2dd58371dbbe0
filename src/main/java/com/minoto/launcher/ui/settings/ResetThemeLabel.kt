/*
 * Row-scoped "Reset theme to colour" caption for a button's content.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.ResetThemeLabel() {
    Text("Reset theme to colour")
}
