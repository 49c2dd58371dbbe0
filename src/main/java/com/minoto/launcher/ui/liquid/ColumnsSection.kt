/*
 * Renders the home-grid settings: column and row counts, icon size, the app-name toggle with its
 * size, and a link to icon styling. Every control reads the shared LiquidConfig state and writes
 * back through a setter. Each setter hands liquidSettingsContentUp a function that builds a
 * changed copy of the config, using the companion's pure copy builders. onIcons is only passed on
 * to the link, so navigation stays with the caller.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidConfig
import kotlin.math.roundToInt

class ColumnsSection(
    private val onIcons: () -> Unit,
    private val c: State<LiquidConfig>
) {

    @Composable
    operator fun invoke() {
        Label("Columns")
        LqSegment(listOf(3, 4, 5, 6), c.value.cols, onSelect = setCols, label = { intToText(it) })

        Label("Rows")
        LqSegment(listOf(5, 6, 7, 8), c.value.rows, onSelect = setRows, label = { intToText(it) })

        LqSlider(
            "Icon size",
            c.value.iconSize,
            44f..72f,
            onChange = setIconSize,
            format = { dpLabel(it) }
        )
        LqSwitch(
            "App names",
            checked = c.value.labels,
            onChange = setLabels
        )
        // The name-size slider appears only while names are on. Turning names off leaves labelSize
        // untouched in the config, so the old size comes back with them.
        if (c.value.labels) {
            LqSlider(
                "Name size",
                c.value.labelSize,
                10f..16f,
                5,
                onChange = setLabelSize,
                format = { spLabel(it) }
            )
        }

        LqLink("Icon shape and tint", "Corners, Material / Liquid / Mono tint, colours", onIcons)
    }

    /**
     * Each setter is built once per section instance, so every recomposition passes the controls
     * the same lambda objects.
     */
    private val setIconSize: (Float) -> Unit = { v ->
        liquidSettingsContentUp { withIconSize(v, it) }
    }
    private val setLabels: (Boolean) -> Unit = { v ->
        liquidSettingsContentUp { withLabels(v, it) }
    }
    private val setLabelSize: (Float) -> Unit = { v ->
        liquidSettingsContentUp { withLabelSize(v, it) }
    }
    private val setCols: (Int) -> Unit = { v ->
        liquidSettingsContentUp { withCols(v, it) }
    }
    private val setRows: (Int) -> Unit = { v ->
        liquidSettingsContentUp { withRows(v, it) }
    }


    companion object {

        private fun intToText(i: Int) =
            i.toString()

        private fun withRows(v: Int, c: LiquidConfig) =
            c.copy(rows = v)

        private fun dpLabel(v: Float) =
            "${v.roundToInt()} dp"

        private fun spLabel(v: Float) =
            "${v.roundToInt()} sp"

        // Sizes are stored as whole numbers.
        private fun withIconSize(v: Float, c: LiquidConfig) =
            c.copy(iconSize = v.roundToInt().toFloat())

        private fun withCols(v: Int, c: LiquidConfig) =
            c.copy(cols = v)

        private fun withLabels(v: Boolean, c: LiquidConfig) =
            c.copy(labels = v)

        /**
         * Rounds the same way as the icon size, so a slider value of 12.6 is stored as 13f and
         * shown as "13 sp".
         */
        private fun withLabelSize(v: Float, c: LiquidConfig) =
            c.copy(labelSize = v.roundToInt().toFloat())
    }


}
