/*
 * Supplies a single row label, "Show only the wallpaper", that puts an icon, a spacer and text in
 * a row.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.ShowWallpaperLabel() {
    // A null content description leaves the icon out of screen-reader output, so the visible text
    // serves as the label.
    Icon(Icons.Rounded.Wallpaper, null)
    Spacer(Modifier.size(8.dp))
    Text("Show only the wallpaper")
}
