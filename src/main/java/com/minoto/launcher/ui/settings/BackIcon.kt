/*
 * Back arrow icon. The auto-mirrored variant flips direction in right-to-left layouts, and "Back"
 * is its spoken description.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun BackIcon() {
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
}
