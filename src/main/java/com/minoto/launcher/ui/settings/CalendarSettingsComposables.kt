/*
 * Supplies the fixed text used on the calendar settings screen. The two `RowScope` labels can only
 * be called inside a `Row`-based content lambda, such as a button's content. The two paragraphs
 * are built with the typography of the current `MaterialTheme`.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.AllowCalendarLabel() = Text("Allow calendar")
@Composable
private fun RowScope.OpenCobaltLabel() = Text("Open Cobalt")

@Composable
private fun CalendarWidgetsText() {
    // The three bullets are joined with "\n" so that one `Text` shows them as separate lines.
    Text(
        "• Calendar widgets (Month, Agenda, Next up) mix your phone calendar with Cobalt's.\n" +
            "• The Cobalt tasks widget lists what's due; tap one to open it in Cobalt.\n" +
            "• Gestures can open the agenda, a new event, a new task or a focus timer.",
        style = MaterialTheme.typography.bodyMedium,
    )
}
@Composable
private fun GlassPanelText() {
    // Using the theme's `bodyMedium` style keeps this paragraph in line with the calendar text
    // above when the typography changes.
    Text(
        "Tide can put a frosted panel behind a widget and round its corners. Many widgets " +
            "from other apps (most Google ones, for example) paint their own solid background, " +
            "and Android does not let a launcher change that. Those keep their look; only " +
            "transparent widgets show the glass. Tide's own widgets (calendar, tasks, music) " +
            "are fully glass.",
        style = MaterialTheme.typography.bodyMedium,
    )
}
