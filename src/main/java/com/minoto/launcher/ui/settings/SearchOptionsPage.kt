/*
 * Draws the search options: three switches and a note that search also does arithmetic. Each
 * switch writes its change through set as a LauncherSettings copy with one field changed, built by
 * the matching with* helper. The contacts switch also depends on the contacts permission. Its help
 * text appears while access is missing. Switching it on without access launches the permission
 * request instead of saving.
 */
package com.minoto.launcher.ui.settings

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.ContactsRepo

private class SearchOptionsPage(
    private val context: Context,
    private val settings: LauncherSettings,
    private val launcher: ActivityResultLauncher<String>,
) {
    @Composable
    fun Content() {
        // The permission is checked again on each composition, so the help text follows the access
        // state at drawing time.
        val contactsGranted = ContactsRepo.hasPermission(context)
        Toggle(
            title = "Search contacts",
            subtitle = if (contactsGranted) {
                null
            } else {
                "Needs contacts access"
            },
            checked = settings.searchContacts,
            onChange = { onContactsToggled(context, launcher, it) },
        )
        // Passing help = null shows no help text for this switch.
        Toggle("Open keyboard automatically", subtitle = null, checked = settings.autoKeyboard, onChange = ::onAutoKeyboardChanged)
        Toggle(
            "Enter opens the top result",
            subtitle = null,
            checked = settings.launchOnEnter,
            onChange = ::onLaunchOnEnterChanged,
        )
        Text(
            text = "Search also does maths \u2014 try 12*7+3.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    private companion object {
        // Turning the option on without permission asks for it instead of saving.
        fun onContactsToggled(context: Context, launcher: ActivityResultLauncher<String>, enabled: Boolean) {
            // Only enabling is gated. Switching off never needs access, so false always saves. For
            // example, enabled=true with access denied launches the request and leaves
            // searchContacts as it was.
            if (enabled && !ContactsRepo.hasPermission(context)) {
                launcher.launch(Manifest.permission.READ_CONTACTS)
            } else {
                // This branch runs for false, or for true when access is already granted.
                set { withContacts(enabled, it) }
            }
        }

        /**
         * These helpers are pure. They copy whatever settings set passes in and change one field,
         * so the other settings keep their current values.
         */
        fun withContacts(searchContacts: Boolean, settings: LauncherSettings) =
            settings.copy(searchContacts = searchContacts)

        fun onAutoKeyboardChanged(autoKeyboard: Boolean) {
            set { withKeyboard(autoKeyboard, it) }
        }

        fun withKeyboard(autoKeyboard: Boolean, settings: LauncherSettings) =
            settings.copy(autoKeyboard = autoKeyboard)

        fun onLaunchOnEnterChanged(launchOnEnter: Boolean) {
            set { withEnter(launchOnEnter, it) }
        }

        fun withEnter(launchOnEnter: Boolean, settings: LauncherSettings) =
            settings.copy(launchOnEnter = launchOnEnter)
    }
}
