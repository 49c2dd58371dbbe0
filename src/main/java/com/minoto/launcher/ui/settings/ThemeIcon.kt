/*
 * Decorative theme icon with no accessibility description.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ThemeIcon() {
    Icon(themeIcon(), null)
}
