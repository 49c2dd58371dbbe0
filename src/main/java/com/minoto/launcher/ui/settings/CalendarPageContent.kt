/*
 * Builds the calendar settings page as a composable lambda: a slider for how many days ahead to
 * show, toggles for all-day, declined and location display, then chips for event colours and a
 * segmented choice of week start. Each control shows a field of the given settings and, on change,
 * passes set a function that copies the settings with only that field replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

/*
 * Renders the calendar settings rows in Compose, with each control's callback turning its value
 * into a LauncherSettings copy that is passed to set. The events toggle decides whether the count
 * slider, look-ahead chips and countdown toggle appear, and the tasks toggle appears only when
 * cobalt is true.
 */
/**
 * The part of calendar / Cobalt settings where which header to show is a choice — time sensitive
 * events, or open tasks.
 */
@Composable
internal fun CalendarPageContent(
    perm: Boolean,
    cobalt: Boolean,
    settings: LauncherSettings,
    askCalendar: ActivityResultLauncher<String>,
) {
    // The subtitle appears only when neither perm nor cobalt is true, which is the same case in
    // which switching on launches the permission request.
    Toggle(
        "Upcoming events", if (!perm && !cobalt) "Needs calendar access or Cobalt" else null,
        settings.showEvents,
        onChange = remember(perm, askCalendar) {
            { v: Boolean -> onShowEventsChanged(v, perm, cobalt, askCalendar) }
        },
    )
    if (settings.showEvents) {
        // The slider reports a Float, and it is rounded when written, so 2.6 is stored as 3.
        SliderRow(
            "How many", settings.calHeaderCount.toFloat(), 1f..3f, 1,
            ::formatCalHeaderCount, ::onCalHeaderCountChanged,
        )
        Text("Look ahead", style = MaterialTheme.typography.bodyLarge)
        // Each span is a number of hours, and 168 is shown as one week.
        val spans = listOf(3, 6, 12, 24, 48, 168)
        Chips(
            spans, settings.calHeaderHours,
            ::formatCalHeaderHours,
            (::onCalHeaderHoursChanged)::invoke,
        )
        Toggle(
            "Countdown", "“in 25 min” instead of the start time",
            settings.calRelative, onChange = ::onCalRelativeChanged,
        )
    }
    // Tasks have no permission path, so without cobalt this row is not shown at all.
    if (cobalt) {
        Toggle(
            "Tasks due today", "A “3 tasks today” chip",
            settings.showTasks, onChange = ::onShowTasksChanged,
        )
    }
}

// Setting copies and writes.
private fun onShowEventsChanged(
    v: Boolean, perm: Boolean, cobalt: Boolean, askCalendar: ActivityResultLauncher<String>,
) {
    // Turning events on without calendar access or Cobalt asks for the permission instead.
    if (v && !perm && !cobalt) askCalendar.launch("android.permission.READ_CALENDAR") else set { it.copy(showEvents = v) }
}
/**
 * Each with helper returns a changed copy and leaves the receiver as it was.
 */
private fun LauncherSettings.withShowTasks(v: Boolean) = copy(showTasks = v)
private fun onShowTasksChanged(v: Boolean) = set { it.withShowTasks(v) }
private fun LauncherSettings.withCalHeaderCount(v: Float) = copy(calHeaderCount = v.roundToInt())
private fun onCalHeaderCountChanged(v: Float) = set { it.withCalHeaderCount(v) }
private fun formatCalHeaderCount(v: Float) = v.roundToInt().toString()
/**
 * For example, 6 gives "6 h", 24 gives "1 day", 48 gives "2 days" and 168 gives "1 week".
 */
private fun formatCalHeaderHours(v: Int) = if (v < 24) "$v h" else if (v == 168) "1 week" else "${v / 24} day" + if (v > 24) "s" else ""
private fun LauncherSettings.withCalHeaderHours(v: Int) = copy(calHeaderHours = v)
private fun onCalHeaderHoursChanged(v: Int) = set { it.withCalHeaderHours(v) }
private fun LauncherSettings.withCalRelative(v: Boolean) = copy(calRelative = v)
private fun onCalRelativeChanged(v: Boolean) = set { it.withCalRelative(v) }
