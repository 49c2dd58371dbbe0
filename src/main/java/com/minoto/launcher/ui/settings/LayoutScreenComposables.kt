/*
 * Supplies the layout screen's pieces: one entry that just shows `GridLayoutPage`, and two row
 * labels. Each label sets an icon, a spacer and text side by side.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun LayoutGridPage() {
    GridLayoutPage()
}

@Composable
private fun RowScope.AddWidgetLabel() {
    Icon(M.c_2.u(), null)
    // The spacer built from `Modifier` and `8f` keeps the icon apart from the label text.
    Spacer(androidx.compose.foundation.layout.c_2.k(Modifier, 8f))
    Text("Add a widget")
}

@Composable
private fun RowScope.EditFavouritesLabel() {
    Icon(t0.c_2.o(), null)
    Spacer(androidx.compose.foundation.layout.c_2.k(Modifier, 8f))
    Text("Edit favourites")
}
