/*
 * Builds a sheet that puts one app into a folder. It shows a heading with the app's label, then
 * one menu line for each existing folder, then a row with a text field and a button that create a
 * new folder holding the app. Folder lines call AppRepo.addToFolder, and the button calls
 * AppRepo.createFolder. Both then call onDismiss. Folders are read from prefsDelegate and the
 * typed name from newNameDelegate. Each click handler is remembered and reused until a value it
 * captures changes.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo

// "Add to folder" picker: existing folders are listed on top, and a name typed
// below creates a new folder holding the app.
internal class FolderPickSheetLambda(
    private val app: AppInfo,
    private val prefsDelegate: State<AppPrefs>,
    private val onDismiss: () -> Unit,
    private val newNameDelegate: MutableState<String>
) {
    @Composable
    operator fun invoke(tideSheet: ColumnScope) {
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth()
        val padding = 20f
        val columnModifier = fullWidth.padding(horizontal = padding.dp).navigationBarsPadding()
            .padding(bottom = padding.dp)
        val spacing = 8f
        val arrangement = Arrangement.spacedBy(spacing.dp)
        Column(columnModifier, arrangement, Alignment.Start) {
        val title = "Add " + app.label + " to\u2026"
        val typography = MaterialTheme.typography
        Text(title, style = typography.titleLarge)
        // Adds one line per value of the folders map, in the map's iteration order. With no
        // folders, the loop adds nothing and only the new-folder row follows.
        for (folder in prefsDelegate.value.folders.values) {
            key(folder.id) {
            val icon = Icons.Rounded.Folder
            // A folder named "Work" holding 3 apps is shown as "Work (3)".
            val folderLabel = folder.name + " (" + folder.apps.size + ")"
            // The handler captures folder, app and onDismiss; a change in any of them builds a
            // fresh one, otherwise the remembered one is reused.
            val onPick = remember(folder, app, onDismiss) {
                {
                    AppRepo.addToFolder(folder.id, app.key)
                    onDismiss()
                }
            }
            MenuLine(icon, folderLabel, onPick)
            }
        }
        Row(modifier, Arrangement.Start, Alignment.CenterVertically) {
        // This value only feeds the field. onCreate rereads the delegate when clicked, so it sees
        // the latest text.
        val newName = newNameDelegate.value
        val fieldModifier = modifier.weight(1f, true)
        val fieldShape = RoundedCornerShape(16)
        // Built once. No captured value is checked, so the first handler built stays in use.
        val onNameChange = remember {
            // The full text after each edit goes to newNameDelegate. The field's text is read
            // back from that same delegate.
            { name: String -> newNameDelegate.value = name }
        }
        OutlinedTextField(
            newName, onNameChange, fieldModifier,
            placeholder = { Text("New folder") },
            singleLine = true,
            shape = fieldShape,
        )
        Spacer(modifier.width(spacing.dp))
        // Only app and onDismiss are checked, because the name is read from newNameDelegate when
        // the handler runs rather than being captured.
        // Typing "   " creates "Folder", and typing "Games" creates "Games". Either way the new
        // folder starts with app.key as its only entry.
        val onCreate = remember(app, onDismiss) {
            // A blank name falls back to "Folder"
            {
                val name = newNameDelegate.value
                AppRepo.createFolder(if (name.isBlank()) "Folder" else name, listOf(app.key))
                onDismiss()
            }
        }
        Button(onCreate) { Text("Create") }
        }
        }
    }
}
