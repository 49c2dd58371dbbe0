/*
 * Lays out one folder item's apps as a padded, tinted column. The column holds one AppRow per
 * entry of item.apps, or a single hint line when the list is empty. The side padding depends on
 * right, and the tint choice depends on h.lightText. Long-pressing a row calls onAppLongPress with
 * that row's app. The handler is remembered and rebuilt when onAppLongPress or the app changes.
 */
package com.minoto.launcher.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.ui.common.AppRow
import com.minoto.launcher.ui.common.homeLabelStyle
import com.minoto.launcher.ui.theme.HomeColors

internal class FolderRowAppsLambda(
    private val right: Boolean,
    private val h: HomeColors,
    private val item: HomeItem.FolderItem,
    private val onAppLongPress: (AppInfo) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth()
        // With right = true the 22 dp inset is on the end side, otherwise on the start side. The
        // panel is clipped to 20% rounded corners, tinted with 18% white when h.lightText is true
        // or 18% black otherwise, and padded by 6 dp inside.
        val panelModifier =
            fullWidth
                .padding(
                    start = (if (right) 0f else 22f).dp,
                    end = (if (right) 22f else 0f).dp,
                )
                .clip(RoundedCornerShape(20))
                .background(
                    (if (h.lightText) Color.White else Color.Black).copy(alpha = 0.18f),
                    RectangleShape
                )
                .padding(6.dp)
        Column(panelModifier, Arrangement.Top, Alignment.Start) {
        // The hint is added only for an empty list. In that case the loop below adds nothing, so
        // the column never holds both the hint and rows.
        if (item.apps.isEmpty()) {
            // Starts from homeLabelStyle(0.6f) and sets h.subtext, leaving the other arguments at
            // their defaults.
            val emptyStyle = homeLabelStyle(0.6f).copy(color = h.subtext)
            Text(
                "Empty folder — long-press to add apps",
                modifier.padding(8.dp),
                style = emptyStyle,
            )
        }
        // Rows follow item.apps order, each keyed by its app.
        for (appInfo in item.apps) {
            key(appInfo.key) {
            // A change of onAppLongPress or appInfo builds a handler bound to this appInfo;
            // otherwise the remembered one is kept.
            val onLongPress = remember(onAppLongPress, appInfo) { { onAppLongPress(appInfo) } }
            AppRow(appInfo, size = 0.84f, onLongClick = onLongPress)
            }
        }
        }
    }
}
