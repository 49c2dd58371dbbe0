/*
 * Supplies the confirm button for the layout reset dialog. It reseeds the grid from the current
 * grid settings, then closes the dialog and reports success through msg.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.SettingsStore

@Composable
internal fun GridLayoutRebuildLambda(
	confirmReset: MutableState<Boolean>, msg: MutableState<String?>,
) {
	TextButton(
		onClick = remember { { rebuildLayout(confirmReset, msg) } },
		content = { Text("Rebuild") },
	)
}

private fun rebuildLayout(confirmReset: MutableState<Boolean>, msg: MutableState<String?>) {
	// Seeding runs first, so if it throws, the dialog stays open and no success message is set.
	GridStore.seedFromList(SettingsStore.value.grid, true)
	confirmReset.value = false
	msg.value = "Rebuilt ✓"
}
