/*
 * Renders the notifications settings page: an access status block, toggles for previews, badges
 * and the music player, and a closing gesture hint. The access flag is fixed when the instance is
 * built, so the status block reflects the value passed in at construction. Each toggle reads one
 * LauncherSettings field and reports changes through set with a copy that replaces only that
 * field.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.SystemActions

internal class NotificationsPageContent(
    private val access: Boolean,
    private val context: Context,
    private val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        // Without access, the page explains why access is needed and offers a button that passes
        // the context to SystemActions.openNotificationAccess. With access, it shows only a
        // confirmation line.
        if (!access) {
            Text(
                "Tide needs notification access to show notifications in your list and to control music.",
                style = MaterialTheme.typography.bodyMedium,
            )
            Button(onClick = {
                SystemActions.openNotificationAccess(context)
            }, content = { Text("Grant access") })
        } else {
            Text(
                "\u2713 Notification access granted",
                color = MaterialTheme.colorScheme.primary,
            )
        }

        Toggle(
            title = "Notification previews",
            subtitle = "Latest notification text under the app",
            checked = settings.notifPreviews,
            onChange = { z: Boolean -> set { it.copy(notifPreviews = z) } },
        )

        // Unlike the other two toggles, badges pass a null subtitle, so Toggle receives no
        // secondary text here.
        Toggle(
            title = "Count badges",
            subtitle = null,
            checked = settings.notifBadges,
            onChange = { z: Boolean -> set { it.copy(notifBadges = z) } },
        )

        Toggle(
            title = "Music player",
            subtitle = "Controls on your home screen while something plays",
            checked = settings.showMedia,
            onChange = { z: Boolean -> set { it.copy(showMedia = z) } },
        )

        // This hint appears after all three toggles whether or not access has been granted.
        Text(
            "Swipe right on an app to see its notifications; swipe left to clear them.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
