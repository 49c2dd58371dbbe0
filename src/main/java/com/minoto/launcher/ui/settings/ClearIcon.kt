/*
 * Clear icon that carries "Clear" as its accessibility description.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ClearIcon() {
    Icon(clearIcon(), "Clear")
}
