/*
 * Builds the calendar settings page as a composable lambda: a slider for how many days ahead to
 * show, toggles for all-day, declined and location display, then chips for event colours and a
 * segmented choice of week start. Each control shows a field of the given settings and, on change,
 * passes set a function that copies the settings with only that field replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.CalColors
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.WeekStart
import kotlin.math.roundToInt

/**
 * The returned lambda reads the settings object passed here, so it shows those values until it is
 * rebuilt with newer settings. A slider value of 7.6 is shown and stored as 8 days.
 */
internal fun CalendarPageContent(
    settings: LauncherSettings,
): @Composable () -> Unit = {
    // The slider works in floats; the setting keeps whole days.
    SliderRow(
        "Days ahead",
        settings.calDays.toFloat(),
        1f..30f,
        28,
        { it.roundToInt().toString() },
        { value -> set { it.copy(calDays = value.roundToInt()) } })
    val calAllDay = settings.calAllDay
    Toggle(
        "All-day events",
        null,
        calAllDay) { checked -> set { it.copy(calAllDay = checked) } }
    val calDeclined = settings.calDeclined
    Toggle(
        "Declined events",
        "Events you said no to",
        calDeclined) { checked -> set { it.copy(calDeclined = checked) } }
    val calLocation = settings.calLocation
    Toggle(
        "Locations",
        null,
        calLocation) { checked -> set { it.copy(calLocation = checked) } }
    Text(
        "Event colours",
        style = MaterialTheme.typography.bodyLarge)
    val calColors = settings.calColors
    Chips(
        CalColors.entries,
        calColors,
        { it.label },
        { v -> set { it.copy(calColors = v) } }
    )
    Text(
        "Week starts on",
        style = MaterialTheme.typography.bodyLarge)
    val calWeekStart = settings.calWeekStart
    Segmented(
        WeekStart.entries,
        calWeekStart,
        { it.label },
        { v -> set { it.copy(calWeekStart = v) } }
    )
}
