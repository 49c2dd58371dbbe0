/*
 * Supplies the layout screen's pieces: one entry that just shows `GridLayoutPage`, and two row
 * labels. Each label sets an icon, a spacer and text side by side.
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
private fun LayoutGridPage() {
    GridLayoutPage()
}

@Composable
private fun RowScope.AddWidgetLabel() {
    Icon(Icons.Rounded.Widgets, null)
    // The spacer built from `Modifier` and `8f` keeps the icon apart from the label text.
    Spacer(Modifier.size(8.dp))
    Text("Add a widget")
}

@Composable
private fun RowScope.EditFavouritesLabel() {
    Icon(Icons.Rounded.Edit, null)
    Spacer(Modifier.size(8.dp))
    Text("Edit favourites")
}
