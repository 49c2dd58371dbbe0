/*
 * Shows the backup export section: an explanation, a button that starts the export launcher the
 * caller registered, and a note about widgets. The caller owns the launcher and handles its
 * result.
 */
package com.minoto.launcher.ui.settings

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun GridLayoutExportLambda(export: ActivityResultLauncher<String>) {
	run {
		Text(
			text = "Save your whole setup — both home styles, every page, the dock, folders, drawer tabs and all settings — to one file. Restore it from Settings → Backup & restore.",
			style = MaterialTheme.typography.bodyMedium,
		)
	}
	run {
		Button(
			onClick = remember(export) { { launchExport(export) } },
			content = { Text("Export backup") },
		)
	}
	Text(
		text = "Widgets come back as “tap to set up” tiles, since Android ties widgets to one phone.",
		style = MaterialTheme.typography.bodySmall,
		color = MaterialTheme.colorScheme.onSurfaceVariant,
	)
}

private fun launchExport(export: ActivityResultLauncher<String>) {
	export.launch("tide-backup.json")
}
