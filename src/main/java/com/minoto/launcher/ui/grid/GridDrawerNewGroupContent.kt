/*
 * Renders the Cancel button of the new-tab dialog. It only clears the flag that shows the dialog,
 * so nothing is saved.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun GridDrawerNewGroupContent(newGroupDelegate: MutableState<Boolean>) {
    val dismiss = dismiss@ {
        newGroupDelegate.value = false
    }
    TextButton(dismiss) {
        Text("Cancel")
    }
}
