/*
 * Renders the header settings: two sliders for the side margin and the space above the clock, then
 * a picker for the clock position. Values are read from the given settings. Each control's
 * callback passes set a lambda that copies the settings with one field replaced, so an edit never
 * touches the other fields.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.HeaderPos
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

// The header: the side margin, the space above the clock, and where the
// clock goes.
internal class LayoutPageSpacingAndClock(val s: LauncherSettings) {

    companion object {
        private fun updateSideMargin(v: Float) {
            set { it.copy(sideMargin = v) }
        }

        private fun updateTopSpacing(v: Float) {
            set { it.copy(topSpacing = v) }
        }

        private fun updateHeaderPos(v: HeaderPos) {
            set { it.copy(headerPos = v) }
        }

        /**
         * Rounds to the nearest whole number for display only, so 23.6 shows as "24 dp" while the
         * stored value keeps its fraction.
         */
        private fun sideMarginLabel(v: Float) = "${v.roundToInt()} dp"
        private fun topSpacingLabel(v: Float) = "${v.roundToInt()} dp"
        private fun headerPosLabel(v: HeaderPos) = v.label
    }

    @Composable
    operator fun invoke() {
        val sideMargin = s.sideMargin
        SliderRow(
            label = "Side margin",
            value = sideMargin,
            range = 8f..72f,
            onChange = Companion::updateSideMargin,
            format = Companion::sideMarginLabel
        )
        val topSpacing = s.topSpacing
        // Unlike the margin, this range starts at zero, so the clock can sit with no added space
        // above it; it runs up to 200.
        SliderRow(
            label = "Space above clock",
            value = topSpacing,
            range = 0f..200f,
            onChange = Companion::updateTopSpacing,
            format = Companion::topSpacingLabel
        )
        Text(
            text = "Clock position",
            style = MaterialTheme.typography.bodyMedium
        )
        val headerPos = s.headerPos
        Segmented(
            options = HeaderPos.entries,
            selected = headerPos,
            onSelect = Companion::updateHeaderPos,
            label = Companion::headerPosLabel
        )
    }
}
