/*
 * Draws the dock settings page from the `GridConfig` captured at construction, as a composable
 * lambda that reads that config each time it is invoked. A row of shape chips comes first.
 * `dockBg` then decides which hint, sliders and effect toggles appear. Every control writes back
 * through `updateGridConfig`, changing a single field with `copy`.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.BgShape
import com.minoto.launcher.data.GridConfig
import kotlin.math.roundToInt

/**
 * Dock page: bar style chips, the sliders that shape the bar and the dock effect toggles.
 */
internal class GridDockPageLambda(
    private val config: GridConfig,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only these four shapes are offered as chips. The checks below also test `Card`, `Shelf`,
        // `Line` and `Arc`, so they still apply when `dockBg` already holds one of those.
        val shapes = listOf(BgShape.Bar, BgShape.Rounded, BgShape.Pill, BgShape.None)
        Chips(
            options = shapes,
            selected = config.dockBg,
            label = { shapeLabel(it) },
            onPick = { applyShape(it) },
        )
        if (config.dockBg == BgShape.Bar) {
            Text(
                "The flat bar sits on the bottom edge with a thin line above it. Floating and Capsule keep the older rounded look.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Blur, border and shadow only make sense when a panel is drawn behind the icons.
        val framed = config.dockBg != BgShape.None && config.dockBg != BgShape.Line
        // Corner radius only applies to the rounded panel styles.
        if (config.dockBg == BgShape.Rounded || config.dockBg == BgShape.Card || config.dockBg == BgShape.Shelf) {
            SliderRow("Corner radius", config.dockCorner, 0f..48f, format = { cornerLabel(it) }, onChange = { applyCorner(it) })
        }
        SliderRow("Height (padding above & below icons)", config.dockHeight, 0f..32f, format = { heightLabel(it) }, onChange = { applyHeight(it) })
        SliderRow("Inner side padding", config.dockPadH, 0f..32f, format = { padHLabel(it) }, onChange = { applyPadH(it) })
        // `Bar` and `Arc` hide the side margin and bottom gap sliders. Every other shape shows
        // them, including `None`.
        if (config.dockBg != BgShape.Bar && config.dockBg != BgShape.Arc) {
            SliderRow("Side margin", config.dockMargin, 0f..48f, format = { marginLabel(it) }, onChange = { applySideMargin(it) })
            SliderRow("Gap below the dock", config.dockBottom, 0f..40f, format = { bottomLabel(it) }, onChange = { applyBottomGap(it) })
        }
        // `framed` is false for `None` and `Line`, so these toggles are hidden. Their stored
        // values are left unchanged.
        if (framed) {
            Toggle("Frosted", "Blurs the wallpaper behind the dock instead of a solid tint (Android 12+)", config.dockBlur, onChange = { applyBlur(it) })
            // The same `dockBorder` flag gets a bar-specific title when `dockBg` is `Bar`.
            Toggle(if (config.dockBg == BgShape.Bar) "Line above the bar" else "Edge highlight", "A thin line along the edge", config.dockBorder, onChange = { applyBorder(it) })
            Toggle("Shadow", null, config.dockShadow, onChange = { applyShadow(it) })
        }
    }

    /**
     * Only `Bar` is renamed here; every other shape shows its own `label`.
     */
    internal fun shapeLabel(s: BgShape): String = if (s == BgShape.Bar) "Flat bar" else s.label

    /**
     * `roundToInt` rounds half up, so a slider value of 12.5 shows as "13 dp". The four labels
     * below use the same format.
     */
    internal fun heightLabel(v: Float) = "${v.roundToInt()} dp"

    internal fun cornerLabel(v: Float) = "${v.roundToInt()} dp"

    internal fun padHLabel(v: Float) = "${v.roundToInt()} dp"

    internal fun marginLabel(v: Float) = "${v.roundToInt()} dp"

    internal fun bottomLabel(v: Float) = "${v.roundToInt()} dp"

    private fun applyShape(s: BgShape) {
        // `copy` is called on the config handed in by `updateGridConfig`, not on the captured
        // `config`. All other fields therefore come from that value. The apply methods below
        // follow the same pattern.
        updateGridConfig { it.copy(dockBg = s) }
    }

    private fun applyCorner(v: Float) {
        updateGridConfig { it.copy(dockCorner = v) }
    }

    private fun applyHeight(v: Float) {
        updateGridConfig { it.copy(dockHeight = v) }
    }

    private fun applyPadH(v: Float) {
        updateGridConfig { it.copy(dockPadH = v) }
    }

    private fun applySideMargin(v: Float) {
        updateGridConfig { it.copy(dockMargin = v) }
    }

    private fun applyBottomGap(v: Float) {
        updateGridConfig { it.copy(dockBottom = v) }
    }

    private fun applyBlur(v: Boolean) {
        updateGridConfig { it.copy(dockBlur = v) }
    }

    private fun applyBorder(v: Boolean) {
        updateGridConfig { it.copy(dockBorder = v) }
    }

    private fun applyShadow(v: Boolean) {
        updateGridConfig { it.copy(dockShadow = v) }
    }
}
