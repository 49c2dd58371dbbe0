/*
 * Supplies a single row label, "Show only the wallpaper", that puts an icon, a spacer and text in
 * a row.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun RowScope.ShowWallpaperLabel() {
    // A null content description leaves the icon out of screen-reader output, so the visible text
    // serves as the label.
    Icon(M.b_2.O(), null)
    Spacer(androidx.compose.foundation.layout.c_2.k(Modifier, 8f))
    Text("Show only the wallpaper")
}
