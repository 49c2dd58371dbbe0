/*
 * Shows a Cancel button whose only effect is setting renameDelegate to false; it does not touch
 * the edited text or call onDismiss.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Cancel button of the rename dialog: closes the dialog.
 */
private class ItemMenuDismissRename(private val renameDelegate: MutableState<Boolean>) {
  @Composable
  operator fun invoke() {
    TextButton(
      onClick = { renameDelegate.value = false },
    ) {
      Text("Cancel")
    }
  }
}
