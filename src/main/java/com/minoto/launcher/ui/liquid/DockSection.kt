/*
 * Renders the dock and page-indicator settings: the dock toggle with its slot count and tint, the
 * search capsule toggle and the indicator style. Values are read from the shared LiquidConfig
 * state on each composition. Each control's setter passes liquidSettingsContentUp a function that
 * returns a copy with one field changed. The companion holds those copy builders plus the label
 * formatters.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidDots
import kotlin.math.roundToInt

class DockSection(private val c: State<LiquidConfig>) {

    @Composable
    operator fun invoke() {
        LqSwitch(
            label = "Dock",
            checked = c.value.dock,
            onChange = setDock
        )

        // The slot and tint controls show only while the dock is on. Switching the dock off keeps
        // dockSlots and dockTint in the config for when it returns.
        if (c.value.dock) {
            Label("Dock apps")
            LqSegment(
                values = listOf(3, 4, 5, 6),
                selected = c.value.dockSlots,
                onSelect = setDockSlots,
                label = { dockSlotLabel(it) }
            )
            LqSlider(
                label = "Dock tint",
                value = c.value.dockTint,
                range = 0f..0.8f,
                onChange = setDockTint,
                format = { percentLabel(it) }
            )
        }

        LqSwitch(
            label = "Search capsule",
            sub = "Above the dock; turns into page dots while you swipe",
            checked = c.value.searchPill,
            onChange = setSearchPill
        )

        Label("Page indicator")
        // The options come from every LiquidDots entry in declaration order, so a new entry shows
        // up here with its own label.
        LqSegment(
            values = LiquidDots.entries,
            selected = c.value.dots,
            onSelect = setDots,
            label = { dotsLabel(it) }
        )
    }
    private val setDock: (Boolean) -> Unit = { v ->
        liquidSettingsContentUp { withDock(v, it) }
    }
    private val setDockSlots: (Int) -> Unit = { v ->
        liquidSettingsContentUp { withDockSlots(v, it) }
    }
    private val setDockTint: (Float) -> Unit = { v ->
        liquidSettingsContentUp { withDockTint(v, it) }
    }
    private val setSearchPill: (Boolean) -> Unit = { v ->
        liquidSettingsContentUp { withSearchPill(v, it) }
    }
    private val setDots: (LiquidDots) -> Unit = { v ->
        liquidSettingsContentUp { withDots(v, it) }
    }

    companion object {

        private fun withDock(v: Boolean, c: LiquidConfig) =
            c.copy(dock = v)

        private fun dotsLabel(d: LiquidDots) =
            d.label

        private fun withSearchPill(v: Boolean, c: LiquidConfig) =
            c.copy(searchPill = v)

        private fun dockSlotLabel(v: Int) =
            v.toString()

        private fun withDockSlots(v: Int, c: LiquidConfig) =
            c.copy(dockSlots = v)

        private fun withDots(d: LiquidDots, c: LiquidConfig) =
            c.copy(dots = d)

        /**
         * Shows the stored fraction as a percent, so the 0.8 maximum reads "80 %" and 0.125 reads
         * "13 %".
         */
        private fun percentLabel(v: Float) =
            "${(v * 100).roundToInt()} %"

        /**
         * Unlike the grid sizes, the tint keeps the raw slider fraction without rounding.
         */
        private fun withDockTint(v: Float, c: LiquidConfig) =
            c.copy(dockTint = v)
    }
}
