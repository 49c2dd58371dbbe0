/*
 * Supplies the "Allow calendar" caption for a button's row-shaped content slot.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.CalendarAllowLabel() {
    Text("Allow calendar")
}
