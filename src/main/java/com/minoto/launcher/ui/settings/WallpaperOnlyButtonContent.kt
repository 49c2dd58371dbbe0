/*
 * Button content that pairs the wallpaper icon with a "Show only the wallpaper" caption.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.WallpaperOnlyButtonContent() {
    // A null description marks the icon as decorative, so screen readers read the caption beside
    // it instead.
    Icon(wallpaperIcon(), null)
    // size sets both width and height to 8dp; inside a row only the width shows, as a gap.
    Spacer(Modifier.size(8.dp))
    Text("Show only the wallpaper")
}
