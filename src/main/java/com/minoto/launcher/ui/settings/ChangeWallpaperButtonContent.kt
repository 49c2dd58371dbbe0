/*
 * Button content made of the wallpaper icon, an 8dp gap and a "Change wallpaper" caption.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.ChangeWallpaperButtonContent() {
    // The icon is decorative (null description), so the caption carries the meaning for screen
    // readers.
    Icon(wallpaperIcon(), null)
    Spacer(Modifier.width(8.dp))
    Text("Change wallpaper")
}
