/*
 * Builds a settings list whose rows depend on grid. Visibility, Gestures and Search always show,
 * while Layout, AppList and two custom rows for widgets and favorites appear only when grid is
 * false. Page rows go through NavRow and call go with their page. The two custom rows instead call
 * onWidgets and onEditFavorites, which the caller supplies. Both custom rows share one layout: a
 * 42dp circular icon badge, a 14dp gap, then a title over a subtitle filling the remaining width,
 * and rows appear on screen in call order.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Returns a composable, so callers pass navigation, the grid flag and both callbacks first, then
 * invoke the result inside composition.
 */
val RootPageHomeRows = { go: (Page) -> Unit, grid: Boolean, onWidgets: () -> Unit, onEditFavorites: () -> Unit ->
    @Composable {
        NavRow(
            Page.Visibility,
            {
                go(Page.Visibility)
            }
        )
        // With grid true this and the next three blocks are skipped, leaving only Visibility,
        // Gestures and Search.
        if (!grid) {
            NavRow(
                Page.Layout,
                {
                    go(Page.Layout)
                }
            )
        }
        if (!grid) {
            NavRow(
                Page.AppList,
                {
                    go(Page.AppList)
                }
            )
        }
        if (!grid) {
            // Clip comes before clickable so the press ripple stays inside the rounded shape, and
            // padding comes after so the padded area still takes clicks. The Int 20 is a
            // percentage of the shorter side: if the icon sets the height, 42dp plus 2 times 12dp
            // gives 66dp and corners of about 13.2dp. The click calls onWidgets directly rather
            // than go, so no Page is involved.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(20)
                    )
                    .clickable(
                        onClick = onWidgets
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 12.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge is clipped to a circle before the background is drawn, so the fill is
                // round.
                Box(
                    modifier = Modifier
                        .size(
                            42.dp
                        )
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    // No content description; the row's title text names it.
                    Icon(
                        imageVector = Icons.Rounded.Widgets,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
                Spacer(
                    Modifier.width(
                        14.dp
                    )
                )
                // Weight 1f gives the text whatever width remains after the 42dp badge and 14dp
                // spacer.
                Column(
                    modifier = Modifier.weight(
                        1f
                    )
                ) {
                    Text(
                        text = "Widgets",
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Secondary line under the title, with its own colour and text style.
                    Text(
                        text = "Unlimited, any size",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        if (!grid) {
            // Same layout as the widgets row; only the handler, icon and texts differ.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(20)
                    )
                    .clickable(
                        onClick = onEditFavorites
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 12.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(
                            42.dp
                        )
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Edit,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
                Spacer(
                    Modifier.width(
                        14.dp
                    )
                )
                Column(
                    modifier = Modifier.weight(
                        1f
                    )
                ) {
                    Text(
                        text = "Edit favorites",
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = "Reorder, add, remove",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        // Shown whatever grid is, after any rows above.
        NavRow(
            Page.Gestures,
            {
                go(Page.Gestures)
            }
        )
        NavRow(
            Page.Search,
            {
                go(Page.Search)
            }
        )
    }
}
