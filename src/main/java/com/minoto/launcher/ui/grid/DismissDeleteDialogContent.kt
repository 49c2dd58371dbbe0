/*
 * Renders the dialog's Cancel button, which only clears the pending page index and leaves the grid
 * and settings untouched.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun DismissDeleteDialogContent(deletePage: MutableState<Int?>) {
    TextButton(
        onClick = {
            deletePage.value = null
        },
    ) {
        Text("Cancel")
    }
}
