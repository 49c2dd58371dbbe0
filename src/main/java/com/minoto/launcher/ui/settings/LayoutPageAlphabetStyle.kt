/*
 * Renders the alphabet's appearance settings: a slider for letter size and a switch for the accent
 * while sliding. Both read from the given settings and write a one-field copy through set, so
 * every other setting passes through unchanged.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

// The alphabet's letter size and its accent colour while sliding.
internal class LayoutPageAlphabetStyle(val s: LauncherSettings) {

    companion object {
        private fun updateAlphabetSize(v: Float) {
            set { it.copy(alphabetSize = v) }
        }

        private fun updateAlphabetAccent(v: Boolean) {
            set { it.copy(alphabetAccent = v) }
        }

        /**
         * The unit here is sp rather than dp, and the value is rounded only for the label, so 12.4
         * reads "12 sp".
         */
        private fun alphabetSizeLabel(v: Float) = "${v.roundToInt()} sp"
    }

    @Composable
    operator fun invoke() {
        val alphabetSize = s.alphabetSize
        SliderRow(
            label = "Letter size",
            value = alphabetSize,
            range = 8f..18f,
            onChange = Companion::updateAlphabetSize,
            format = Companion::alphabetSizeLabel
        )
        val alphabetAccent = s.alphabetAccent
        Toggle(
            title = "Accent colour while sliding",
            subtitle = null,
            checked = alphabetAccent,
            onChange = Companion::updateAlphabetAccent
        )
    }
}
