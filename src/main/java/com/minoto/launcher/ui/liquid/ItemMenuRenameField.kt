/*
 * Binds an outlined text field to tDelegate. Each edit replaces tDelegate.value with the new
 * string, and the field reads that value back on recomposition, so the state holds the only copy
 * of the text.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Single-line text field of the rename dialog, editing the new name.
 */
private class ItemMenuRenameField(
  private val tDelegate: MutableState<String>,
) {
  @Composable
  operator fun invoke() {
    OutlinedTextField(
      value = tDelegate.value,
      onValueChange = {
        onTextChanged(
          tDelegate,
          it,
        )
      },
      singleLine = true,
    )
  }

  companion object {
    private fun onTextChanged(
      tDelegate: MutableState<String>,
      it: String,
    ) {
      tDelegate.value = it
    }
  }
}
