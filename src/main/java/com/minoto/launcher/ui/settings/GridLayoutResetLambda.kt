/*
 * Supplies the cancel button for the reset dialog. It only clears confirmReset, leaving the layout
 * and any shown message untouched.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun GridLayoutResetLambda(confirmReset: MutableState<Boolean>) {
	TextButton(
		onClick = remember { { dismissResetDialog(confirmReset) } },
		content = { Text("Cancel") },
	)
}

private fun dismissResetDialog(confirmReset: MutableState<Boolean>) {
	confirmReset.value = false
}
