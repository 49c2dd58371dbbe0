/*
 * Decorative search icon at a fixed 18dp, smaller than the 24dp Material icon default.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun SearchIcon() {
    Icon(searchIcon(), null, Modifier.size(18.dp))
}
