/*
 * Builds the body of the agenda sheet: a heading with an optional weather line, buttons to add
 * items or start focus, a calendar permission prompt, upcoming events grouped by day, Cobalt
 * tasks, and a button that opens the calendar. The caller supplies the data and state. Weather is
 * read from weatherState, and the add buttons write addState for the caller to act on. The Focus
 * and open-calendar actions call onDismiss after firing, so the sheet closes. Each composition
 * filters events against the current time.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.Weather
import com.minoto.launcher.system.WeatherRepo
import com.minoto.launcher.ui.theme.HomeColors
import java.time.LocalDate

/**
 * The ColumnScope receiver places this content inside the caller's column. The launcher is only
 * fired here, with a permission name. Its Boolean grant result is handled wherever the launcher
 * was registered.
 */
@Composable
internal fun ColumnScope.AgendaSheetContent(
  agenda: AgendaData,
  launcher: ManagedActivityResultLauncher<String, Boolean>,
  settings: LauncherSettings,
  ctx: Context,
  onDismiss: () -> Unit,
  weatherState: State<Weather?>,
  addState: MutableState<Boolean?>,
  colors: HomeColors,
  h24: Boolean,
) {
  // Reading through the delegate makes this composable recompose whenever weatherState changes.
  val weather by weatherState
  Column(
    (
      Modifier.fillMaxWidth()
        .heightIn(max = 640.dp)
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 20.dp)
    ).navigationBarsPadding().padding(bottom = 24.dp)
  ) {
    Text(
      "Agenda",
      style = MaterialTheme.typography.headlineSmall,
    )
    if (weather != null) {
      // A delegated property cannot be smart-cast after the null check, so each use needs the
      // not-null assertion.
      val (icon, label) = WeatherRepo.describe(weather!!.code)
      Text(
        "$icon ${weather!!.temp}° · $label · ${weather!!.city}",
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleSmall,
      )
    }

    // false starts adding an event, true a task
    Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      FilledTonalButton(onClick = { addState.value = false }) {
        Text("+ Event")
      }
      // Only the Event button is always shown. The Task and Focus buttons need agenda.cobalt.
      if (agenda.cobalt) {
        FilledTonalButton(onClick = { addState.value = true }) {
          Text("+ Task")
        }
      }
      if (agenda.cobalt) {
        // Focus is started with settings.focusMinutes, and then the sheet is closed.
        FilledTonalButton(
          onClick = {
            Cobalt.focus(ctx, settings.focusMinutes)
            onDismiss()
          }
        ) {
          Text("Focus")
        }
      }
    }

    // When calendar permission is missing, an explanation and a request button appear above the
    // lists.
    if (!agenda.perm) {
      Text(
        "Allow calendar access to see your phone's events here and on the home screen.",
        modifier = Modifier.padding(top = 12.dp),
        style = MaterialTheme.typography.bodyMedium,
      )
      Button(
        onClick = { launcher.launch("android.permission.READ_CALENDAR") },
        modifier = Modifier.padding(top = 6.dp),
      ) {
        Text("Allow access")
      }
    }

    // The time is taken once per composition and is not refreshed on its own. An event that ended
    // at 10:00, composed at 10:05, is hidden unless it is all-day.
    val now = System.currentTimeMillis()
    val visible = agenda.events.filter { it.end > now || it.allDay }

    // The empty message waits for agenda.loaded, so it does not show before data arrives. It needs
    // both visible events and tasks to be empty.
    if (agenda.loaded && visible.isEmpty() && agenda.tasks.isEmpty()) {
      Text(
        "Nothing scheduled in the next ${settings.calDays} days ✨",
        modifier = Modifier.padding(top = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
      )
    }

    // Events that started on an earlier day are listed under today
    val byDay = visible.groupBy { event ->
      val day = AgendaRepo.dayOf(event.start)
      // groupBy keeps keys in first-seen order, so the day headers follow the order of the events
      // list. An event that began yesterday at 22:00 and is still running lands under today.
      if (day.isBefore(LocalDate.now())) LocalDate.now() else day
    }
    for ((day, events) in byDay) {
      Text(
        dayLabel(day),
        modifier = Modifier.padding(top = 14.dp, bottom = 2.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
      )
      for (event in events) {
        // Tapping an event hands it to AgendaRepo.open along with the settings.
        EventLine(event, settings, colors, h24) { AgendaRepo.open(ctx, event, settings) }
      }
    }

    if (agenda.tasks.isNotEmpty()) {
      Text(
        "Cobalt tasks",
        modifier = Modifier.padding(top = 14.dp, bottom = 2.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
      )
      for (task in agenda.tasks) {
        // Tasks are listed as given, without any time filtering.
        TaskLine(task, colors, h24)
      }
    }

    Spacer(Modifier.height(12.dp))
    FilledTonalButton(
      onClick = {
        AgendaRepo.openCalendar(ctx, settings)
        onDismiss()
      }
    ) {
      Icon(Icons.Rounded.CalendarMonth, null)
      Spacer(Modifier.width(8.dp))
      // The label names Cobalt only when Cobalt is available and settings.calOpenCobalt is set.
      // The click always goes through AgendaRepo.openCalendar.
      Text(if (agenda.cobalt && settings.calOpenCobalt) "Open Cobalt" else "Open calendar")
    }
  }
}
