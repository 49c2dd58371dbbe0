/*
 * Commits the panel's draft settings to LiquidStore and then closes the panel. The edits live only
 * in the shared draft state until Apply is pressed. applyLambda then copies three fields from the
 * draft into the store and calls onDismiss.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidStore

// Apply button — copies the edited corner radius, tint and tint color into
// LiquidStore, then dismisses the panel.
internal class IconPanelApplyContent(
 private val onDismiss: () -> Unit,
 private val cDelegate: MutableState<LiquidConfig>,
) {
 @Composable
operator fun invoke(
) {
		// The click lambda is rebuilt only when onDismiss changes. Otherwise the remembered lambda
		// is reused across recompositions.
		LqButton("Apply", primary = true, onClick = remember(onDismiss) { { applyLambda(onDismiss, cDelegate) } })
		Spacer(Modifier.height(8.dp))
	}

 companion object {
	private fun applyLambda(onDismiss: () -> Unit, cDelegate: MutableState<LiquidConfig>,
): Unit {
			// The store is written before onDismiss runs, so the panel closes only after the new
			// values are saved.
			LiquidStore.update { applyUpdate(cDelegate, it) }
			onDismiss()
	}
	private fun applyUpdate(cDelegate: MutableState<LiquidConfig>, it: LiquidConfig,
): LiquidConfig {
// The copy starts from the store's current config, not the draft. Fields this panel does not edit
// keep their stored values.
return it.copy(
			cornerPct = cDelegate.value.cornerPct,
			tint = cDelegate.value.tint,
			tintColor = cDelegate.value.tintColor,
		)
	}
 }
}
