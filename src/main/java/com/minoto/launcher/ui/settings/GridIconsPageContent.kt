/*
 * Builds the settings controls for the notification dots drawn on grid icons. A style selector
 * always shows. The colour, custom colour, position and size controls and the permission hint show
 * only when a style other than None is picked. Each control's callback goes to a private on…
 * function, which passes updateGridConfig a function that copies the config with one field changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.DotColor
import com.minoto.launcher.data.DotSpot
import com.minoto.launcher.data.DotStyle
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.ui.home.ColorRow
import kotlin.math.roundToInt

@Composable
internal fun GridIconsPageContent(config: GridConfig) {
	run {
		Segmented(
			options = DotStyle.entries,
			selected = config.dots,
			label = { styleLabel(it) },
			onSelect = remember {
				{ v: DotStyle -> onDotStyleSelected(v) }
			},
		)
	}
	// With None selected, the colour, spot and size controls are hidden, but their stored values
	// in config are left as they are.
	if (config.dots != DotStyle.None) {
		run {
			Chips(
				options = DotColor.entries,
				selected = config.dotColor,
				label = { colorLabel(it) },
				onPick = remember {
					{ v: DotColor -> onDotColorSelected(v) }
				},
			)
		}
		// The custom colour row appears, animated, only while the colour choice is Custom;
		// switching to another colour keeps dotCustom unchanged.
		AnimatedVisibility(visible = config.dotColor == DotColor.Custom) {
			run {
				ColorRow(
					value = config.dotCustom,
					onChange = remember {
						{ i: Int -> onDotCustomChanged(i) }
					},
				)
			}
		}
		run {
			Chips(
				options = DotSpot.entries,
				selected = config.dotSpot,
				label = { spotLabel(it) },
				onPick = remember {
					{ v: DotSpot -> onDotSpotSelected(v) }
				},
			)
		}
		run {
			SliderRow(
				label = "Size",
				value = config.dotSize,
				range = 0.6f..1.8f,
				format = { formatPercent(it) },
				onChange = remember { { f: Float -> onDotSizeChanged(f) } },
			)
		}
		Text(
			text = "Needs notification access (Settings → Permissions).",
			style = MaterialTheme.typography.bodySmall,
			color = MaterialTheme.colorScheme.onSurfaceVariant,
		)
	}
}

/**
 * Each with… helper returns a copy of config with one field replaced and leaves its argument
 * untouched, so updateGridConfig gets a pure transform of whatever config it supplies.
 */
private fun withDotSize(f: Float, config: GridConfig): GridConfig {
	return config.copy(dotSize = f)
}

private fun onDotSizeChanged(f: Float) {
	updateGridConfig { withDotSize(f, it) }
}

/**
 * Rounds to the nearest whole percent: 1.234f becomes 123.4, rounds to 123 and gives "123%", while
 * 0.6f gives "60%".
 */
private fun formatPercent(f: Float): String {
	return "${(f * 100).roundToInt()}%"
}

private fun withDotColor(color: DotColor, config: GridConfig): GridConfig {
	return config.copy(dotColor = color)
}

private fun colorLabel(it: DotColor): String {
	return it.label
}

private fun onDotColorSelected(v: DotColor) {
	updateGridConfig { withDotColor(v, it) }
}

private fun withDotStyle(style: DotStyle, config: GridConfig): GridConfig {
	return config.copy(dots = style)
}

private fun styleLabel(it: DotStyle): String {
	return it.label
}

private fun onDotStyleSelected(v: DotStyle) {
	updateGridConfig { withDotStyle(v, it) }
}

private fun withDotSpot(spot: DotSpot, config: GridConfig): GridConfig {
	return config.copy(dotSpot = spot)
}

private fun spotLabel(it: DotSpot): String {
	return it.label
}

private fun onDotSpotSelected(v: DotSpot) {
	updateGridConfig { withDotSpot(v, it) }
}

private fun withDotCustom(i: Int, config: GridConfig): GridConfig {
	return config.copy(dotCustom = i)
}

private fun onDotCustomChanged(i: Int) {
	updateGridConfig { withDotCustom(i, it) }
}
