/*
 * Draws one circular swatch per color in LiquidColors.TintSwatches. It is an extension on
 * FlowRowScope, so it runs inside a FlowRow's content. Clicking a swatch stores that color's ARGB
 * int in the draft's tintColor. A swatch is marked selected when its ARGB int equals that stored
 * value. A stored color matching no swatch rings none.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidConfig

// Tint color swatches; the active one is ringed in the accent color.
internal class IconPanelTintSwatchesContent(
 private val ui: LiquidUi,
 private val cDelegate: MutableState<LiquidConfig>,
) {
 @Composable
fun FlowRowScope.invoke(
) {
		// This local function captures cDelegate, so each swatch's click handler writes to the
		// same draft state.
		fun swatchUpdate(color: Color,
): Unit {
cDelegate.value = cDelegate.value.copy(tintColor = color.toArgb())
		}
		val configState = cDelegate
		LiquidColors.TintSwatches.forEach { c ->
			val selected = c.toArgb() == configState.value.tintColor
			var ring: Modifier = Modifier
			// The border is chained after clip and background, so the 3 dp ring draws over the
			// fill inside the 34 dp circle.
			if (selected) ring = ring.border(3.dp, ui.palette.accent, CircleShape)
			val m = Modifier.size(34.dp).clip(CircleShape)
				.background(c).then(ring)
				.clickable(onClick = remember(c) { { swatchUpdate(c) } })
			Box(m)
		}
	}
}
