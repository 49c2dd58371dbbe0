/*
 * Builds the search part of the settings screen: three toggles and a hint line. Each toggle passes
 * `set` a copy of the settings with one field changed. The contacts toggle also depends on
 * contacts access, checked through `ContactsRepo`, and on the permission launcher the caller
 * supplies.
 */
package com.minoto.launcher.ui.settings

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.ContactsRepo

internal class SearchPageLambda(
    private val ctx: Context,
    private val settings: LauncherSettings,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The check runs again on every recomposition, so the subtitle goes away once access is
        // granted and the screen recomposes.
        val sub = if (ContactsRepo.hasPermission(ctx)) null else "Needs contacts access"
        Toggle("Search contacts", sub, settings.searchContacts) { on ->
            // Turning it on without contacts access asks for the permission instead of saving
            if (on && !ContactsRepo.hasPermission(ctx)) {
                launcher.launch(Manifest.permission.READ_CONTACTS)
            } else {
                // Switching off always saves, with or without access.
                set { it.copy(searchContacts = on) }
            }
        }
        Toggle("Open keyboard automatically", null, settings.autoKeyboard) { on ->
            set { it.copy(autoKeyboard = on) }
        }
        Toggle("Enter opens the top result", null, settings.launchOnEnter) { on ->
            set { it.copy(launchOnEnter = on) }
        }
        Text(
            "Search also does maths \u2014 try 12*7+3.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
