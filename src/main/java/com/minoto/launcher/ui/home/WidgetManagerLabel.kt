/*
 * Shows the given label as plain Material3 text with default styling.
 */
package com.minoto.launcher.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label text shown in the widget manager sheet. */
@Composable
fun WidgetManagerLabel(label: String) {
    Text(label)
}
