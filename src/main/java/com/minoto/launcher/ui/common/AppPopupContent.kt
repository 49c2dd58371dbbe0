/*
 * Builds the popup body for one app: up to six notification cards, then every shortcut row, then
 * an App info row that opens the app's info through AppRepo. Tapping a card opens its notification
 * through Notifs, and clearable cards also get a dismiss button. Shortcuts arrive as State, so
 * reading its value here makes the popup recompose whenever the list changes. When both lists are
 * empty, a placeholder line appears above the App info row.
 */
package com.minoto.launcher.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.system.Notif
import com.minoto.launcher.system.Notifs
import android.content.pm.ShortcutInfo
import androidx.compose.material3.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun AppPopupContent(notifs: List<Notif>, app: AppInfo, shortcuts: State<List<ShortcutInfo>>) {
    val t = MaterialTheme.typography
    val c = MaterialTheme.colorScheme

    val visible = notifs
    val shortcutsV = shortcuts.value

    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The placeholder shows only when there are no notifications and no shortcuts; the App
        // info row below is drawn in every case.
        if (visible.isEmpty() && shortcutsV.isEmpty()) {
            Text(
                text = "No notifications",
                modifier = Modifier.padding(8.dp),
                color = c.onSurfaceVariant,
                style = t.bodyMedium,
            )
        }

        // At most six notifications are listed
        visible.take(6).forEach { n ->
            Surface(
                modifier = Modifier,
                onClick = { Notifs.open(n) },
                shape = RoundedCornerShape(18.dp),
                color = c.surfaceContainerLow,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all the width left after the dismiss icon,
                    // so long text is ellipsized instead of pushing the icon out of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A blank title or text is skipped entirely, so a card with both blank
                        // shows only its padding, plus the dismiss icon if the notification is
                        // clearable.
                        if (n.title.isNotBlank()) {
                            Text(
                                n.title,
                                style = t.titleSmall,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        if (n.text.isNotBlank()) {
                            Text(
                                n.text,
                                color = c.onSurfaceVariant,
                                style = t.bodySmall,
                                maxLines = 3,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }

                    // clip comes before clickable so the ripple is circular, and padding comes
                    // after it so the whole 36dp square stays tappable while the icon draws at
                    // 20dp (36 minus 2 × 8).
                    if (n.clearable) {
                        Icon(
                            Icons.Rounded.Clear,
                            "Dismiss",
                            Modifier.size(36.dp).clip(CircleShape).clickable { Notifs.dismiss(n) }.padding(8.dp),
                            tint = c.onSurfaceVariant,
                        )
                    }
                }
            }
        }
        // Unlike notifications, shortcuts are not capped; each one gets its own row.
        shortcutsV.forEach { s -> ShortcutRow(s) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .clickable { AppRepo.openAppInfo(app) }
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null because the Text beside the icon already labels the
            // row.
            Icon(Icons.Rounded.Info, null, Modifier.size(20.dp), tint = c.primary)
            Spacer(Modifier.width(12.dp))
            Text("App info", style = t.bodyMedium)
        }
    }
}
