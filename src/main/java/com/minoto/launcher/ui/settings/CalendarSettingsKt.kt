/*
 * Builds the settings pages for calendar sources, Cobalt and Sea Glass out of titled cards, and
 * saves the calendar choices. Calendar permission is tracked by a revision counter that the
 * permission result bumps, which re-reads the permission, and that in turn reloads the phone
 * calendar list. All calendar setting changes go through one helper that writes the settings and
 * then calls AgendaRepo.bump.
 */
package com.minoto.launcher.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalendarRepo
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.PhoneCalendar

/** Calendar: phone and Cobalt calendar sources, plus the agenda settings. */
@Composable
fun CalendarPage(s: LauncherSettings) {
    val ctx = LocalContext.current
    // Incremented only by the permission callback, so the permission check below runs again after
    // the system dialog closes.
    var revision by remember { mutableIntStateOf(0) }
    // Keyed on revision, so a granted or denied request is seen on the next recomposition.
    val hasPermission = remember(revision) { CalendarRepo.hasPermission(ctx) }
    // Checked once and remembered, so installing or removing Cobalt while this page is open does
    // not change it.
    val cobaltReady = remember { Cobalt.installed(ctx) }

    val requestCalendars = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { revision++; AgendaRepo.bump() }

    // Starts empty and is relaunched whenever hasPermission changes, so the calendar list loads
    // again once access is granted.
    val calendars by produceState(initialValue = emptyList<PhoneCalendar>(), hasPermission) {
        value = CalendarRepo.calendars(ctx)
    }

    Card("Sources") {
        if (!hasPermission) {
            Text(
                "Allow calendar access to show your phone's calendars (Google, Samsung, Outlook…).",
                style = MaterialTheme.typography.bodyMedium
            )
            Button(onClick = { requestCalendars.launch(android.Manifest.permission.READ_CALENDAR) }) {
                Text("Allow calendar", color = TidePalette.text(), fontSize = 13.sp)
            }
        }
        val cobaltStatus = if (cobaltReady) "Events and reminders from Cobalt"
        else "Install Cobalt to add its calendar"
        // The shown state requires both the stored flag and Cobalt being installed, so a saved
        // true still shows as off when Cobalt is missing.
        Toggle("Cobalt calendar", cobaltStatus, s.calCobalt && cobaltReady, cobaltReady) {
            setCobaltCalendar(it)
        }
        val tasksStatus = if (cobaltReady) "Tasks due soon in the agenda and widgets" else "Needs Cobalt"
        Toggle("Cobalt tasks", tasksStatus, s.calTasks && cobaltReady, cobaltReady) {
            setCobaltTasks(it)
        }
        if (calendars.isNotEmpty()) {
            Text("Phone calendars", style = MaterialTheme.typography.bodyLarge)
            // groupBy keeps the order in which accounts and their calendars first appear in the
            // loaded list.
            calendars.groupBy { it.account }.forEach { (account, entries) ->
                Text(
                    account,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                entries.forEach { calendar ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Calendar colours may come without alpha; force them opaque.
                        Box(
                            Modifier.size(12.dp).clip(CircleShape)
                                .background(Color((calendar.color or (0xFF shl 24).toInt())))
                        )
                        Spacer(Modifier.width(10.dp))
                        // A blank calendar name falls back to "Calendar".
                        Text(calendar.name.ifBlank { "Calendar" },
                            modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                        Switch(
                            checked = calendar.id !in s.calHidden,
                            onCheckedChange = { setCalendarVisibility(calendar, it) },
                        )
                    }
                }
            }
        }
    }

    Card("What to show") { CalendarPageContent(s)() }
    // Receives the same permission launcher, so a request started from this card also bumps the
    // revision.
    Card("Under the clock") { CalendarPageContent(hasPermission, cobaltReady, s, requestCalendars) }
    Card("Widgets") { CalendarPageWidgets(s, cobaltReady) }
}

/** Cobalt: search and focus timer (calendar/tasks live under Calendar). */
@Composable
fun CobaltPage(s: LauncherSettings) {
    val ctx = LocalContext.current
    // Does its own remembered install check, separate from the one in CalendarPage.
    val cobaltReady = remember { Cobalt.installed(ctx) }

    Card { CobaltPageStatus(cobaltReady, ctx) }
    Card("Search") { CobaltPageSearch(s) }
    Card("Focus timer") { CobaltPageFocusTimer(s) }
    Card("On your home screen") { CalendarWidgetsInfo() }
}

/** Sea Glass: glass settings and where glass shows. */
@Composable
fun SeaGlassCard(s: LauncherSettings) {
    GlassStyleCards(s)
    Card("Where glass shows") { SeaGlassCardSurfaces(s)() }
    Card("About widget glass") { GlassPanelInfo() }
}

/**
 * Writes the settings first and then calls AgendaRepo.bump, the same call the permission callback
 * makes. Every calendar toggle on this page goes through both steps in that order.
 */
private fun setCalendarSettings(update: (LauncherSettings) -> LauncherSettings) {
    SettingsStore.update(update)
    AgendaRepo.bump()
}

private fun setCobaltCalendar(enabled: Boolean) =
    setCalendarSettings { it.copy(calCobalt = enabled) }

private fun setCobaltTasks(enabled: Boolean) =
    setCalendarSettings { it.copy(calTasks = enabled) }

private fun setCalendarVisibility(calendar: PhoneCalendar, visible: Boolean) =
    setCalendarSettings {
        // Turning id 7 off adds 7 to calHidden, and turning it back on removes it.
        it.copy(calHidden = if (visible) it.calHidden - calendar.id else it.calHidden + calendar.id)
    }

/** Colours of Tide's own controls. */
private object TidePalette {
    /** Text on a filled button. */
    @Composable
    fun text(): Color = MaterialTheme.colorScheme.onPrimary
}
