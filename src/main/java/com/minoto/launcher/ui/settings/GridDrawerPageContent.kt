/*
 * Draws the app drawer settings tab from a single GridConfig snapshot, showing some rows only for
 * the matching drawer style. Every control reports changes through a companion handler that hands
 * updateGridConfig a copy of the config with one field replaced, so the page never edits config
 * itself.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.minoto.launcher.data.DrawerStyle
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridSort
import com.minoto.launcher.data.ScrollEffect
import kotlin.math.roundToInt

/** The App drawer tab. */
internal class GridDrawerPageContent(private val config: GridConfig) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // One toggle per style, checked only for the current one; picking any of them sets it as
        // the drawer style.
        DrawerStyle.entries.forEach { style ->
            Toggle(style.label, style.desc, config.drawerStyle == style, onChange = { OnStyleSelected(style, it) })
        }

        // The float value is rounded both for its label and when saved, so a slider position of
        // 4.6 shows "5" and stores drawerCols = 5.
        SliderRow("Columns", config.drawerCols.toFloat(), 2f..10f, 7, ColumnsLabel, OnColumnsChanged)

        // Rows per page and the page transition apply only to the paged style, so they are hidden
        // for other styles while their stored values stay untouched.
        if (config.drawerStyle == DrawerStyle.Paged) {
            SliderRow("Rows per page", config.drawerRows.toFloat(), 2f..12f, 9, RowsLabel, OnRowsChanged)
            // Section heading drawn with the library text composable and the theme's typography style
            Text("Page transition", style = MaterialTheme.typography.bodyLarge)
            Chips(ScrollEffect.entries, config.drawerEffect, EffectLabel, OnEffectSelected)
        }

        // Unlike columns and rows, the icon size is saved unrounded and only its label rounds, so
        // 41.7 is stored as 41.7 and shown as "42 dp".
        SliderRow("Icon size", config.drawerIconSize, 28f..80f, 0, SizeLabel, OnIconSizeChanged)
        Toggle("Labels", null, config.drawerLabels, onChange = OnLabelsChanged)
        // The scrubber toggle appears only for the vertical style.
        if (config.drawerStyle == DrawerStyle.Vertical) {
            Toggle(
                "Letter scrubber",
                "Coral's letter wave on the edge",
                config.drawerScrubber,
                onChange = OnScrubberChanged,
            )
        }

        Text("Order", style = MaterialTheme.typography.bodyLarge)
        Segmented(GridSort.entries, config.drawerSort, SortLabel, OnSortSelected)
        Toggle(
            title = "Most used row",
            subtitle = "Your top apps above the rest",
            checked = config.drawerFrequent,
            onChange = OnFrequentChanged,
        )
    }

    /**
     * Labels and handlers live in the companion, so the same lambda instances are passed on every
     * call instead of new ones each composition.
     */
    companion object {
        private val ColumnsLabel: (Float) -> String = { v -> "${v.roundToInt()}" }
        private val SizeLabel: (Float) -> String = { v -> "${v.roundToInt()} dp" }
        private val RowsLabel: (Float) -> String = { v -> "${v.roundToInt()}" }
        private val SortLabel: (GridSort) -> String = { it.label }
        private val EffectLabel: (ScrollEffect) -> String = { it.label }

        private val OnColumnsChanged: (Float) -> Unit = { v -> updateGridConfig { it.copy(drawerCols = v.roundToInt()) } }
        private val OnRowsChanged: (Float) -> Unit = { v -> updateGridConfig { it.copy(drawerRows = v.roundToInt()) } }
        private val OnIconSizeChanged: (Float) -> Unit = { v -> updateGridConfig { it.copy(drawerIconSize = v) } }
        private val OnEffectSelected: (ScrollEffect) -> Unit = { effect ->
            updateGridConfig { it.copy(drawerEffect = effect) }
        }
        private val OnSortSelected: (GridSort) -> Unit = { sort -> updateGridConfig { it.copy(drawerSort = sort) } }
        private val OnFrequentChanged: (Boolean) -> Unit = { on -> updateGridConfig { it.copy(drawerFrequent = on) } }
        private val OnScrubberChanged: (Boolean) -> Unit = { on -> updateGridConfig { it.copy(drawerScrubber = on) } }
        private val OnLabelsChanged: (Boolean) -> Unit = { on -> updateGridConfig { it.copy(drawerLabels = on) } }
        /**
         * The toggle's Boolean is ignored, so tapping an already checked style keeps it selected
         * rather than clearing it.
         */
        private val OnStyleSelected: (DrawerStyle, Boolean) -> Unit = { style, _ ->
            updateGridConfig { it.copy(drawerStyle = style) }
        }
    }
}
