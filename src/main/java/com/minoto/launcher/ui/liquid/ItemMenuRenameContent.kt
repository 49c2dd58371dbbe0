/*
 * Holds what a rename dialog needs and, when Save is pressed, writes the edited text through
 * AppRepo for an app or a folder, then clears the dialog flag and calls onDismiss, in that order.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo

/**
 * Confirm button of the rename dialog. Renames the app (a blank name clears
 * its custom name) or else the folder, then closes the dialog and dismisses
 * the menu.
 */
private class ItemMenuRenameContent(
  private val app: AppInfo?,
  private val folderId: String?,
  private val onDismiss: () -> Unit,
  private val tDelegate: MutableState<String>,
  private val renameDelegate: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    TextButton(
      onClick = { confirmRename(app, folderId, onDismiss, tDelegate, renameDelegate) },
    ) {
      Text("Save")
    }
  }

  companion object {
    private fun confirmRename(
      app: AppInfo?,
      folderId: String?,
      onDismiss: () -> Unit,
      tDelegate: MutableState<String>,
      renameDelegate: MutableState<Boolean>,
    ) {
      // An app takes priority, so when both app and folderId are set only the app is renamed; when
      // both are null nothing is renamed, but the dialog still closes.
      if (app != null) {
        val newName = tDelegate.value
        // Only app names turn blank input such as "  " into null; folder names get the text as
        // typed, blank included.
        AppRepo.rename(app.key, if (newName.isBlank()) null else newName)
      } else if (folderId != null) {
        AppRepo.renameFolder(folderId, tDelegate.value)
      }
      renameDelegate.value = false
      onDismiss()
    }
  }
}
