/*
 * Renders the home screen grid settings page as a column of sliders and toggles and turns each
 * user change into a new GridConfig. invoke reads the current value of every row from the page's
 * config, and each row's callbacks call a companion handler. Each handler passes updateGridConfig a
 * function that copies the GridConfig it is given, with one field replaced. The page's own config
 * is only read for display; edits go through updateGridConfig and never touch that instance
 * directly.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.data.GridConfig
import kotlin.math.roundToInt

/** Slider and toggle rows of the home screen grid settings page. */
internal class GridDesktopPageContent(
    private val config: GridConfig,
) {
    @Composable
    operator fun invoke() {
        // Int fields are widened to Float because the slider works in floats; the change path
        // rounds them back to Int.
        val cols = config.cols.toFloat()
        val colsLabel = "Columns"
        // The range 2 to 12 spans 10 units, and 9 steps plus the two ends give 11 positions, one
        // per whole column count.
        val colsRange = 2.0f..12.0f
        val colsSteps = 9
        // The lambdas are remembered with no keys because they capture nothing from config, so the
        // first instance serves every recomposition and SliderRow gets the same reference each
        // time.
        val colsFormat = remember { { value: Float -> GridDesktopPageContent.Companion.formatColsCount(value) } }
        val colsOnChange = remember { { value: Float -> GridDesktopPageContent.Companion.onColsChanged(value) } }
        SliderRow(
            colsLabel,
            cols,
            colsRange,
            colsSteps,
            colsFormat,
            colsOnChange,
        )
        // Same pattern as columns: 2 to 14 spans 12 units, and 11 steps plus both ends give 13
        // whole-number positions.
        val rows = config.rows.toFloat()
        val rowsLabel = "Rows"
        val rowsRange = 2.0f..14.0f
        val rowsSteps = 11
        val rowsFormat = remember { { value: Float -> GridDesktopPageContent.Companion.formatRowsCount(value) } }
        val rowsOnChange = remember { { value: Float -> GridDesktopPageContent.Companion.onRowsChanged(value) } }
        SliderRow(
            rowsLabel,
            rows,
            rowsRange,
            rowsSteps,
            rowsFormat,
            rowsOnChange,
        )
        val subgrid = config.subgrid
        val subgridTitle = "Sub-grid"
        val subgridSubtitle = "Place and size things in half-cell steps"
        val subgridOnChange = remember { { value: Boolean -> GridDesktopPageContent.Companion.onSubgridChanged(value) } }
        Toggle(
            subgridTitle,
            subgridSubtitle,
            subgrid,
            onChange = subgridOnChange,
        )
        // Padding is already a Float in GridConfig and is passed through unchanged.
        val padH = config.padH
        val padHLabel = "Side padding"
        val padHRange = 0.0f..48.0f
        // Zero steps leaves the slider continuous, so fractional paddings such as 12.4 reach the
        // change handler.
        val padHSteps = 0
        val padHFormat = remember { { value: Float -> GridDesktopPageContent.Companion.formatPadHDp(value) } }
        val padHOnChange = remember { { value: Float -> GridDesktopPageContent.Companion.onPadHChanged(value) } }
        SliderRow(
            padHLabel,
            padH,
            padHRange,
            padHSteps,
            padHFormat,
            padHOnChange,
        )
        val padV = config.padV
        val padVLabel = "Top & bottom padding"
        val padVRange = 0.0f..64.0f
        val padVSteps = 0
        val padVFormat = remember { { value: Float -> GridDesktopPageContent.Companion.formatPadVDp(value) } }
        val padVOnChange = remember { { value: Float -> GridDesktopPageContent.Companion.onPadVChanged(value) } }
        SliderRow(
            padVLabel,
            padV,
            padVRange,
            padVSteps,
            padVFormat,
            padVOnChange,
        )
        val overlap = config.overlap
        val overlapTitle = "Let items overlap"
        val overlapSubtitle = "Drop widgets and icons on top of each other"
        val overlapOnChange = remember { { value: Boolean -> GridDesktopPageContent.Companion.onOverlapChanged(value) } }
        Toggle(
            overlapTitle,
            overlapSubtitle,
            overlap,
            onChange = overlapOnChange,
        )
        val lockDesktop = config.lockDesktop
        val lockDesktopTitle = "Lock home screen"
        val lockDesktopSubtitle = "No accidental moves or removals"
        val lockDesktopOnChange =
            remember { { value: Boolean -> GridDesktopPageContent.Companion.onLockDesktopChanged(value) } }
        Toggle(
            lockDesktopTitle,
            lockDesktopSubtitle,
            lockDesktop,
            onChange = lockDesktopOnChange,
        )
        val autoAdd = config.autoAdd
        val autoAddTitle = "Add new apps to home"
        val autoAddSubtitle = "Newly installed apps get an icon"
        val autoAddOnChange = remember { { value: Boolean -> GridDesktopPageContent.Companion.onAutoAddChanged(value) } }
        Toggle(
            autoAddTitle,
            autoAddSubtitle,
            autoAdd,
            onChange = autoAddOnChange,
        )
        // Corner radius follows the padding rows: a continuous 0 to 40 slider whose label rounds
        // but whose stored value does not.
        val widgetCorner = config.widgetCorner
        val widgetCornerLabel = "Widget corners"
        val widgetCornerRange = 0.0f..40.0f
        val widgetCornerSteps = 0
        val widgetCornerFormat =
            remember { { value: Float -> GridDesktopPageContent.Companion.formatWidgetCornerDp(value) } }
        val widgetCornerOnChange =
            remember { { value: Float -> GridDesktopPageContent.Companion.onWidgetCornerChanged(value) } }
        SliderRow(
            widgetCornerLabel,
            widgetCorner,
            widgetCornerRange,
            widgetCornerSteps,
            widgetCornerFormat,
            widgetCornerOnChange,
        )
    }

    /**
     * Holds pure copy-with-one-field helpers, label formatters and change handlers; the handlers
     * are the only callers of the helpers.
     */
    companion object Companion {
        /**
         * Rounds the slider value because cols is an Int; Kotlin's roundToInt sends ties upward,
         * so 6.5 becomes 7 and 7.4 becomes 7.
         */
        private fun withCols(
            cols: Float,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                cols = cols.roundToInt(),
            )

        /**
         * Uses the same rounding as withCols, so the label always shows the count that would be
         * stored, e.g. 9.6 shows "10".
         */
        private fun formatColsCount(cols: Float): String = cols.roundToInt().toString()

        /**
         * Rounds the same way as withCols, e.g. 13.5 becomes 14, the top of the rows range.
         */
        private fun withRows(
            rows: Float,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                rows = rows.roundToInt(),
            )

        private fun formatRowsCount(rows: Float): String = rows.roundToInt().toString()

        private fun withSubgrid(
            subgrid: Boolean,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                subgrid = subgrid,
            )

        /**
         * Stores the raw Float with no rounding, so 12.4 is kept as 12.4 even though its label
         * reads "12 dp".
         */
        private fun withPadH(
            padH: Float,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                padH = padH,
            )

        /**
         * Rounding here affects only the label text; 0.6 shows "1 dp" while the stored padding
         * stays 0.6.
         */
        private fun formatPadHDp(padH: Float): String = "${padH.roundToInt()} dp"

        private fun withPadV(
            padV: Float,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                padV = padV,
            )

        /**
         * Rounds for the label only, like formatPadHDp.
         */
        private fun formatPadVDp(padV: Float): String = "${padV.roundToInt()} dp"

        private fun withOverlap(
            overlap: Boolean,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                overlap = overlap,
            )

        private fun withLockDesktop(
            lockDesktop: Boolean,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                lockDesktop = lockDesktop,
            )

        private fun withAutoAdd(
            autoAdd: Boolean,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                autoAdd = autoAdd,
            )

        /**
         * Stores the unrounded corner radius, matching the padding helpers.
         */
        private fun withWidgetCorner(
            corner: Float,
            config: GridConfig,
        ): GridConfig =
            config.copy(
                widgetCorner = corner,
            )

        /**
         * Rounds for the label only; the stored corner radius keeps its fraction.
         */
        private fun formatWidgetCornerDp(corner: Float): String = "${corner.roundToInt()} dp"

        /**
         * The lambda applies the change to the config that updateGridConfig passes in as it, not to
         * the page's captured config, so the edit lands on whatever config updateGridConfig
         * supplies.
         */
        private fun onColsChanged(cols: Float) {
            updateGridConfig { GridDesktopPageContent.Companion.withCols(cols, it) }
        }

        private fun onRowsChanged(rows: Float) {
            updateGridConfig { GridDesktopPageContent.Companion.withRows(rows, it) }
        }

        /**
         * Toggle handlers follow the slider pattern with no conversion, since the Boolean is
         * stored as given.
         */
        private fun onSubgridChanged(subgrid: Boolean) {
            updateGridConfig { GridDesktopPageContent.Companion.withSubgrid(subgrid, it) }
        }

        private fun onPadHChanged(padH: Float) {
            updateGridConfig { GridDesktopPageContent.Companion.withPadH(padH, it) }
        }

        private fun onPadVChanged(padV: Float) {
            updateGridConfig { GridDesktopPageContent.Companion.withPadV(padV, it) }
        }

        private fun onOverlapChanged(overlap: Boolean) {
            updateGridConfig { GridDesktopPageContent.Companion.withOverlap(overlap, it) }
        }

        private fun onLockDesktopChanged(lockDesktop: Boolean) {
            updateGridConfig { GridDesktopPageContent.Companion.withLockDesktop(lockDesktop, it) }
        }

        private fun onAutoAddChanged(autoAdd: Boolean) {
            updateGridConfig { GridDesktopPageContent.Companion.withAutoAdd(autoAdd, it) }
        }

        /**
         * Last handler, mirroring the others: the corner value flows unchanged into
         * withWidgetCorner.
         */
        private fun onWidgetCornerChanged(corner: Float) {
            updateGridConfig { GridDesktopPageContent.Companion.withWidgetCorner(corner, it) }
        }
    }
}
