/*
 * Shows the layout import section with three actions: pick a backup file through the caller's
 * launcher, import directly from the current launcher, or ask for a reset. Results and the reset
 * request go back through the msg and confirmReset states the caller passes in, so the caller
 * decides how to show the message and the confirmation.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.LayoutImport

@Composable
internal fun GridLayoutImportLambda(
	importLayout: ActivityResultLauncher<Array<String>>, ctx: Context,
	msg: MutableState<String?>, confirmReset: MutableState<Boolean>,
) {
	run {
		Text(
			text = "Import a layout from another launcher's backup: a launcher database (.db) or a zip backup that contains one. Pages, the dock, folders and widget spots are recreated.",
			style = MaterialTheme.typography.bodyMedium,
		)
	}
	run {
		Button(
			onClick = remember(importLayout) { { launchImportPicker(importLayout) } },
			content = { Text("Choose file") },
		)
	}
	run {
		OutlinedButton(
			onClick = remember(ctx) { { importFromLauncher(ctx, msg) } },
			content = { Text("Import from current launcher") },
		)
	}
	run {
		OutlinedButton(
			onClick = remember { { showResetDialog(confirmReset) } },
			content = { Text("Reset layout") },
		)
	}
}

private fun launchImportPicker(importLayout: ActivityResultLauncher<Array<String>>) {
	importLayout.launch(arrayOf("*/*"))
}

// Shows the import result, or the error message if the import failed.
private fun importFromLauncher(ctx: Context, msg: MutableState<String?>) {
	// Runs synchronously inside the click handler. Any thrown exception becomes msg, which ends up
	// null if the exception carries no message.
	msg.value = runCatching {
		LayoutImport.fromCurrentLauncher(ctx, SettingsStore.value.grid)
	}.getOrElse { it.message }
}

private fun showResetDialog(confirmReset: MutableState<Boolean>) {
	// Only raises the flag; this function changes no layout.
	confirmReset.value = true
}
