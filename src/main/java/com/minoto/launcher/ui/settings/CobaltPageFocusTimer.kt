/*
 * Sets the default focus-timer length with a slider from 5 to 120 minutes, then shows a hint on
 * where the timer can be started.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

@Composable
internal fun CobaltPageFocusTimer(s: LauncherSettings) {
    // Minutes are stored as an Int and shown rounded, so a dragged value of 47.4 becomes 47.4 / 5
    // = 9.48, rounds to 9 and is saved as 45.
    SliderRow(
        "Default length",
        s.focusMinutes.toFloat(),
        5f..120f,
        22,
        { "${it.roundToInt()} min" },
    ) { v ->
        // Snap to whole 5-minute steps.
        set { it.copy(focusMinutes = (v / 5).roundToInt() * 5) }
    }
    Text(
        "Start it from search (type “focus” or “focus 45”), the agenda, or any gesture set to “Cobalt focus timer”.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
