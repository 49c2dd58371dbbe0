/*
 * Builds the date section of the clock settings: a date toggle, style and color rows, size and
 * weight sliders and an uppercase toggle. Each control writes back through set with a function
 * that copies the settings with one field changed, so all other fields carry over.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.settings.Toggle
import kotlin.math.roundToInt

@OptIn(ExperimentalLayoutApi::class)
internal class ClockControlsDate(
    private val settings: LauncherSettings
) {
    @Composable
    operator fun invoke() {
        val tts = settings
        Toggle("Show date", null, tts.showDate) { v -> set { it.copy(showDate = v) } }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            DateStyleOptions(tts)
        }
        // The label shows the factor as a percentage, so 1.25 reads 125%.
        SliderLine(
            "Date size", tts.dateSize, 0.5f..2.0f,
            { "${(it * 100).roundToInt()}%" }
        ) { v -> set { it.copy(dateSize = v) } }
        // The label rounds the same way as the stored value, so 449 shows 400 and 451 shows 500.
        SliderLine(
            "Date weight", tts.dateWeight.toFloat(), 100f..900f,
            { "${(it / 100).roundToInt() * 100}" }, 7
        ) { v ->
            // Weight snaps to the nearest hundred within 100..900
            set { it.copy(dateWeight = ((v / 100).roundToInt() * 100).coerceIn(100, 900)) }
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DateColorOptions(tts)
        }
        Toggle(
            "UPPERCASE date", null, tts.dateUppercase
        ) { v -> set { it.copy(dateUppercase = v) } }
    }
}
