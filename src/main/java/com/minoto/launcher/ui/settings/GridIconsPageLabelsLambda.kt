/*
 * Renders the label controls of the grid settings page: visibility, size, line count, colour
 * choice with an optional custom picker, and shadow. Grid fields change through updateGridConfig with a
 * one-field copy, while the custom colour picker gets the LauncherSettings snapshot.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.ClockColor
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

internal class GridIconsPageLabelsLambda(val config: GridConfig, val settings: LauncherSettings) {
    @Composable
    operator fun invoke() {
        val c = config
        val s = settings
        Toggle("Labels on home", null, c.labels) { v -> updateGridConfig { it.copy(labels = v) } }
        SliderRow("Label size", c.labelSize, 8f..20f,
            format = { "${it.roundToInt()} sp" },
            onChange = remember { { v: Float -> updateGridConfig { it.copy(labelSize = v) } } })
        // The slider works on floats, so the Int line count is widened for display and the picked
        // value is rounded back, so 1.6 becomes 2 lines and 1.4 becomes 1.
        SliderRow("Lines", c.labelLines.toFloat(), 1f..2f, 0,
            format = { "${it.roundToInt()}" },
            onChange = remember { { v: Float -> updateGridConfig { it.copy(labelLines = v.roundToInt()) } } })
        Chips(ClockColor.entries, c.labelColor, { it.label },
            remember { { v: ClockColor -> updateGridConfig { it.copy(labelColor = v) } } })
        // The picker shows only while labelColor is ClockColor.Custom. It is built anew on each
        // recomposition and gets this AnimatedVisibilityScope as its argument.
        AnimatedVisibility(visible = c.labelColor == ClockColor.Custom) {
            GridIconsPageLabelColorLambda(s)(this)
        }
        Toggle("Label shadow", null, c.labelShadow) { v -> updateGridConfig { it.copy(labelShadow = v) } }
    }
}
