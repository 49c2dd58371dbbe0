/*
 * Builds the long-press menu body for a grid item as one column: up to two notification cards, up
 * to four app shortcuts with a hint line, then a wrapping row of icon actions, and a note when the
 * home screen is locked. It keeps no state of its own, and every grid action is a callback
 * supplied by the caller. Opening a notification and launching a shortcut go through two private
 * helpers, which act first and then call onDismiss so the menu closes. The locked flag removes
 * every grid action, while the item's type and onHome decide which actions appear.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import android.content.pm.ShortcutInfo
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Compress
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.OpenInFull
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.system.Notif
import com.minoto.launcher.system.Notifs

/**
 * The long-press menu body — notifications, shortcuts, and the grid actions.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
internal fun ItemMenuContent(
    item: GridItem,
    app: AppInfo?,
    onHome: Boolean,
    notifs: List<Notif>,
    shortcuts: List<ShortcutInfo>,
    locked: Boolean,
    ctx: Context,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onAddToHome: () -> Unit,
    onResize: () -> Unit,
    onReconfigure: () -> Unit,
    onTogglePad: () -> Unit,
    onColours: () -> Unit,
    onClockEditor: () -> Unit,
    onCalendarSettings: () -> Unit,
    onPinShortcut: (ShortcutInfo) -> Unit,
) {
    Column(Modifier.padding(8.dp)) {
        // 1) Notifications — the first two, each tappable to open it
        for (n in notifs.take(2)) {
            Surface(
                onClick = { openNotification(n, onDismiss) },
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow,
            ) {
                Column(Modifier.padding(8.dp)) {
                    // ifBlank treats an empty or whitespace-only title as missing and falls back
                    // to the app label, so a card always has a heading line.
                    Text(
                        n.title.ifBlank { n.appLabel },
                        color = MenuText, fontSize = 13.sp,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                    // The body line is left out when the text is blank, so such a card is a single
                    // line tall.
                    if (n.text.isNotBlank()) {
                        Text(
                            n.text, color = MenuSub, fontSize = 11.sp,
                            maxLines = 2, overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }

        // 2) Dynamic shortcuts — up to four, with their own icons; tap
        //    launches, long-press lifts the shortcut onto the home screen
        for (s in shortcuts.take(4)) {
            // A tap launches the shortcut and closes the menu through launchShortcut. A long-press
            // only calls onPinShortcut, so whether the menu closes after pinning is up to the
            // caller.
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .combinedClickable(
                        onClick = { launchShortcut(s, onDismiss) },
                        onLongClick = { onPinShortcut(s) },
                    )
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ShortcutIconImage(s, 24.dp)
                Spacer(Modifier.width(12.dp))
                // ShortcutInfo labels are nullable CharSequences, so the short label is preferred,
                // then the long label, then an empty string, and the result is converted to a
                // String.
                Text(
                    (s.shortLabel ?: s.longLabel ?: "").toString(),
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Any non-empty list renders at least one row above, so the hint never appears without a
        // shortcut to long-press.
        if (shortcuts.isNotEmpty()) {
            Text(
                "Long-press a shortcut to put it on your home screen",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // 3) Grid actions, in a compact wrap-row.
        FlowRow(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (!locked) {
                MenuAction(Icons.Rounded.OpenInFull) { onResize() }
                // A settings-needing widget re-opens its setup screen so its
                // config can be changed.
                if (item is GridItem.Widget && item.needsConfigure) {
                    MenuAction(Icons.Rounded.Settings) { onReconfigure() }
                }
                // A pad entry can be returned from here.
                if (item is GridItem.PadEntry) {
                    MenuAction(Icons.Rounded.Compress) { onTogglePad() }
                }
            }
            // Colours is offered for every unlocked item except pad entries, widgets included.
            if (!locked && item !is GridItem.PadEntry) MenuAction(Icons.Rounded.Palette, "Colours") { onColours() }

            // Clock/Battery configuration
            if (!locked && item is GridItem.Widget) {
                // Only the Clock and Battery widget kinds add an extra entry here; every other
                // kind adds nothing.
                when (item.kind) {
                    WidgetKind.Clock -> MenuAction(Icons.Rounded.Schedule, "Clock") { onClockEditor() }
                    WidgetKind.Battery -> MenuAction(Icons.Rounded.Settings, "Notifications") { onCalendarSettings() }
                    else -> {}
                }
            }
            if (!locked) {
                // Home is offered only when the item is not already on the home screen.
                if (!onHome) MenuAction(Icons.Rounded.Home, "Home") { onAddToHome() }
                MenuAction(Icons.Rounded.Edit) { onEdit() }
                MenuAction(Icons.Rounded.Close) { onRemove() }
            }
        }

        // When locked, the action row above is empty, so this note is the only thing shown below
        // the notifications and shortcuts.
        if (locked) {
            Text(
                "Home screen is locked — unlock it from the long-press menu",
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/** Launch a shortcut through [AppRepo], then close the menu. */
private fun launchShortcut(info: ShortcutInfo, onDismiss: () -> Unit) {
    // onDismiss runs only after startShortcut returns, so if the launch throws, the menu stays
    // open.
    AppRepo.startShortcut(info)
    onDismiss()
}

/** Open a notification, then close the menu. */
private fun openNotification(
    n: Notif,
    onDismiss: () -> Unit,
) {
    // The same order applies as for shortcuts: the notification is opened before the menu is asked
    // to close.
    Notifs.open(n)
    onDismiss()
}
