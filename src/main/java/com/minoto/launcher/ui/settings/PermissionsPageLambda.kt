/*
 * Builds the permissions settings page from five calls to P, each given a title, a description, a
 * current status read from a system helper, and an action. The status is queried again on every
 * recomposition, so it reflects grants made while the user was away. The home, notification and
 * accessibility rows open system screens. The calendar and contacts rows request runtime
 * permissions through launchers that the caller must have registered beforehand.
 */
package com.minoto.launcher.ui.settings

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import com.minoto.launcher.system.CalendarRepo
import com.minoto.launcher.system.ContactsRepo
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.system.SystemActions

internal class PermissionsPageLambda(
    private val ctx: Context,
    private val cal: ActivityResultLauncher<String>,
    private val con: ActivityResultLauncher<String>,
) {
    @Composable
    operator fun invoke() {
        val ctx = ctx
        val cal = cal
        val con = con
        P("Default home screen", "Make the home button open Tide", SystemActions.isDefaultLauncher(ctx)) {
            SystemActions.start(ctx, SystemActions.defaultLauncherIntent(ctx))
        }
        P("Notification access", "Inline notifications & music player", Notifs.hasAccess(ctx)) {
            SystemActions.openNotificationAccess(ctx)
        }
        P("Tide gestures (accessibility)", "Double-tap to lock, recents", SystemActions.accessibilityEnabled(ctx)) {
            SystemActions.openAccessibilitySettings(ctx)
        }
        P("Calendar", "Events in the header & agenda", CalendarRepo.hasPermission(ctx)) {
            // The grant result arrives in the caller's callback for cal, not here.
            cal.launch(Manifest.permission.READ_CALENDAR)
        }
        P("Contacts", "Contacts in search", ContactsRepo.hasPermission(ctx)) {
            con.launch(Manifest.permission.READ_CONTACTS)
        }
    }
}
