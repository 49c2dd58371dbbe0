/*
 * Renders the single-line Name field of the new-tab dialog. Every keystroke goes straight into the
 * shared name state that the Create button reads.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun GridDrawerNameFieldContent(nameDelegate: MutableState<String>) {
    OutlinedTextField(value = nameDelegate.value, onValueChange = { nameDelegate.value = it }, label = {
        Text("Name")
    }, singleLine = true)
}
