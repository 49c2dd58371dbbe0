/*
 * Shows the calendar widget settings: a hint on where to add the widgets, two sliders and two
 * toggles. Each control writes one LauncherSettings field by handing set a function that copies
 * the settings with that field changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

@Composable
internal fun CalendarPageWidgets(s: LauncherSettings, cobalt: Boolean) {
    Text(
        "Add Month, Agenda, Next up and Cobalt tasks: in Grid mode long-press the home screen → Widgets; in List mode Settings → Widgets.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Opacity is kept as a fraction from 0 to 0.7 and shown as a rounded percent, so 0.35 reads
    // "35%".
    SliderRow(
        "Card opacity",
        s.calWidgetBg,
        0f..0.7f,
        format = { "${(it * 100).roundToInt()}%" },
    ) { v -> set { it.copy(calWidgetBg = v) } }
    SliderRow(
        "Corner radius",
        s.calWidgetCorner,
        0f..40f,
        format = { "${it.roundToInt()} dp" },
    ) { v -> set { it.copy(calWidgetCorner = v) } }
    Toggle("Dots under busy days (month)", null, s.calMonthDots) { on ->
        set { it.copy(calMonthDots = on) }
    }
    // The switch reads on only when the stored flag is set and cobalt is true, so without Cobalt
    // it shows off while calOpenCobalt keeps its stored value.
    Toggle(
        "Open Cobalt for the calendar",
        if (cobalt) {
            "Otherwise your phone's calendar app"
        } else {
            "Needs Cobalt"
        },
        s.calOpenCobalt && cobalt,
        cobalt,
    ) { on -> set { it.copy(calOpenCobalt = on) } }
}
