/*
 * Shows a three-bullet help paragraph in body-medium type about the calendar and tasks widgets and
 * the gestures tied to them.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CalendarWidgetsInfo() {
    // The bullets and line breaks are literal characters in one string, so it renders as a single
    // paragraph with hard breaks.
    Text(
        "• Calendar widgets (Month, Agenda, Next up) mix your phone calendar with Cobalt's.\n" +
            "• The Cobalt tasks widget lists what's due; tap one to open it in Cobalt.\n" +
            "• Gestures can open the agenda, a new event, a new task or a focus timer.",
        style = MaterialTheme.typography.bodyMedium,
    )
}
