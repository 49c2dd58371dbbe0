/*
 * Edits the corner radius and tint mode in the shared draft config, without touching LiquidStore.
 * Each change replaces cDelegate.value with a modified copy. Composables that read the draft then
 * recompose, and the Apply button later commits it.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.minoto.launcher.data.IconTint
import com.minoto.launcher.data.LiquidConfig
import kotlin.math.roundToInt

// Corner radius (0–50 %) slider + tint mode.
internal class IconPanelCornerAndTintContent(
 private val cDelegate: MutableState<LiquidConfig>,
) {
 @Composable
operator fun invoke(
) {
		// The slider works in floats, but cornerPct is stored as an Int, so values go through
		// roundToInt both ways.
		LqSlider(
			"Corner radius", cDelegate.value.cornerPct.toFloat(), 0f..50f,
			format = remember { { v: Float -> formatCorner(v) } },
			onChange = remember { { v: Float -> updateCorner(cDelegate, v) } })

		Label("Tint")
		// Every IconTint entry is offered. The highlighted choice is the draft's current tint.
		LqSegment(IconTint.entries, cDelegate.value.tint,
			label = remember { { t: IconTint -> tintLabel(t) } },
			onSelect = remember { { t: IconTint -> updateTint(cDelegate, t) } })
	}

 companion object {
	/**
	 * Example: a slider value of 12.6 shows as "13 %".
	 */
	private fun formatCorner(v: Float): String = "${v.roundToInt()} %"
	private fun updateCorner(cDelegate: MutableState<LiquidConfig>, v: Float,
): Unit {
// The stored value is rounded, so 12.4 becomes 12. The slider's 0f..50f range bounds the input.
cDelegate.value = cDelegate.value.copy(cornerPct = v.roundToInt())
	}
	private fun tintLabel(t: IconTint): String = t.label
	private fun updateTint(cDelegate: MutableState<LiquidConfig>, t: IconTint,
): Unit {
cDelegate.value = cDelegate.value.copy(tint = t)
	}
 }
}
