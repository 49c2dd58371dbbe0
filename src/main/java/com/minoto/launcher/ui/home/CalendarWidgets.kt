/*
 * Home-screen calendar and task widgets, plus the agenda and quick-add sheets opened from them.
 * rememberAgenda loads events and tasks through AgendaRepo and Cobalt inside produceState. It
 * reloads whenever AgendaRepo.tick, the relevant settings or a five-minute clock bucket changes.
 * Each widget draws inside TideCard, which applies the per-widget style and provides the
 * recoloured LocalHome to its content. TideWidget picks a widget by ItemKind, and every widget
 * reports adds through onAdd, where true asks for task mode. NeedsCalendar and AgendaSheet request
 * READ_CALENDAR and call AgendaRepo.bump() once the result arrives.
 */
package com.minoto.launcher.ui.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.CalColors
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.WeekStart
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.system.CalendarRepo
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.Weather
import com.minoto.launcher.system.WeatherRepo
import com.minoto.launcher.system.WhenParser
import com.minoto.launcher.ui.common.LocalWidgetKey
import com.minoto.launcher.ui.common.TideSheet
import com.minoto.launcher.ui.common.panelColor
import com.minoto.launcher.ui.common.styleOf
import com.minoto.launcher.ui.common.tidePanel
import com.minoto.launcher.ui.theme.HomeColors
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Returns the latest loaded agenda, starting from the empty AgendaData() until the first load
 * finishes. days defaults to the calDays setting, so callers normally pass only fromDate or
 * nothing.
 */
@Composable
fun rememberAgenda(fromDate: LocalDate = LocalDate.now(), days: Int? = null, withTasks: Boolean = true): AgendaData {
    val ctx = LocalContext.current
    val s = LocalSettings.current
    val tick by AgendaRepo.tick.collectAsState()
    // Used only through the reload keys below; minute / 5 changes once per five minutes (minutes
    // 0–4 give 0, 5–9 give 1), and dayOfYear changes at midnight.
    val now by rememberNow(false)
    // Watches for data changes so AgendaRepo.tick moves and the agenda reloads.
    LaunchedEffect(Unit) { AgendaRepo.watch(ctx) }
    val span = days ?: s.calDays
    // produceState restarts its block whenever any key in the list changes, cancelling a load
    // still running. Adding a setting that affects the query without adding it here would leave
    // stale data on screen.
    val data by produceState(
        AgendaData(),
        listOf(
            tick, fromDate, span, withTasks, s.calHidden, s.calAllDay, s.calDeclined, s.calCobalt, s.calTasks,
            now.minute / 5, now.dayOfYear
        )
    ) {
        val installed = Cobalt.installed(ctx)
        // The window runs from the start of fromDate up to the start of the day span days later.
        // For fromDate on the 1st with span 30, that ends at the start of the 31st.
        val evs = AgendaRepo.events(ctx, s, AgendaRepo.dayStart(fromDate), AgendaRepo.dayStart(fromDate.plusDays(span.toLong())), 300)
        // Tasks are skipped both when the caller opts out (the month grid) and when Cobalt isn't
        // installed.
        val tasks = if (withTasks && installed)
            AgendaRepo.tasks(ctx, s, span) else emptyList()
        val perm = CalendarRepo.hasPermission(ctx)
        // Every field is replaced at once, so widgets never see events and permission state from
        // different loads.
        value = AgendaData(evs, tasks, installed, perm, true)
    }
    return data
}

/** Relative start text ("now", "in 20 min", "tomorrow"), or null when none fits. */
fun relativeText(e: CalEvent): String? {
    // Read once, so all comparisons below use the same instant.
    val now = System.currentTimeMillis()
    if (e.allDay) return null
    if (e.start <= now && e.end > now) return "now"
    // Integer division drops seconds. An event 95.5 minutes away gives 95, and 95 gives "in 1 h 35
    // min".
    val mins = ((e.start - now) / 60_000L).toInt()
    return when {
        mins < 0 -> null
        mins < 1 -> "now"
        mins < 60 -> "in $mins min"
        // Covers starts under 12 hours away. Minutes show only when the remainder is at least 10:
        // 125 minutes gives "in 2 h", while 130 gives "in 2 h 10 min".
        mins < 720 -> "in ${mins / 60} h${if (mins % 60 >= 10) " ${mins % 60} min" else ""}"
        // Reached only for starts 12 hours or more ahead, and labelled only when the start falls
        // on tomorrow's date.
        AgendaRepo.dayOf(e.start) == LocalDate.now().plusDays(1) -> "tomorrow"
        else -> null
    }
}

/**
 * Picks the colour used for an event's dot or bar from the calColors setting.
 */
fun eventColor(e: CalEvent, s: LauncherSettings, h: HomeColors): Color = when (s.calColors) {
    // ORing in 0xFF000000 forces full alpha, so a stored colour such as 0x3366CC becomes the
    // opaque 0xFF3366CC.
    CalColors.Calendar -> Color(e.color or 0xFF000000.toInt())
    CalColors.Accent -> h.accent
    CalColors.Mono -> h.text.copy(alpha = 0.7f)
}

/**
 * Converts epoch milliseconds to the device's current time zone.
 */
private fun zdt(ms: Long) = java.time.Instant.ofEpochMilli(ms)
    .atZone(java.time.ZoneId.systemDefault())

/**
 * Example: the same instant renders as "14:05" with h24 and as "2:05 PM" otherwise, using the
 * default locale.
 */
internal fun timeText(ms: Long, h24: Boolean): String =
    zdt(ms).format(DateTimeFormatter.ofPattern(if (h24) "HH:mm" else "h:mm a"))

/**
 * Anything other than today and tomorrow shows as the short weekday, day number and short month
 * name.
 */
fun dayLabel(d: LocalDate): String {
    return when (d) {
        LocalDate.now() -> "Today"
        LocalDate.now().plusDays(1) -> "Tomorrow"
        else -> d.format(DateTimeFormatter.ofPattern("EEE d MMM"))
    }
}

/**
 * The title and subtitle share one clickable column that opens the widget's target. The round add
 * button appears only when onAdd is non-null.
 */
@Composable
internal fun WidgetHeader(title: String, subtitle: String? = null, onOpen: () -> Unit, onAdd: (() -> Unit)? = null) {
    val ui = LocalHome.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Clipping before clickable keeps the press ripple inside the rounded corners.
        Column(Modifier.weight(1f).clip(RoundedCornerShape(8.dp)).clickable(onClick = onOpen)) {
            Text(title, color = ui.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subtitle != null)
                Text(subtitle, color = ui.subtext, fontSize = 12.sp, maxLines = 1)
        }
        if (onAdd != null) Box(
            Modifier.size(30.dp).clip(CircleShape).background(ui.text.copy(alpha = 0.12f)).clickable(onClick = onAdd),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.Add, "Add", Modifier.size(18.dp), tint = ui.text)
        }
    }
}

/**
 * Lists open Cobalt tasks. It doesn't use rememberAgenda, so it keeps its own watch and reload
 * keys.
 */
@Composable
fun TasksWidget(modifier: Modifier = Modifier, onAdd: (Boolean) -> Unit) {
    val s = LocalSettings.current
    val ui = LocalHome.current
    val ctx = LocalContext.current
    val h24 = use24h()
    // Checked once while this widget stays composed, so installing Cobalt shows up only after it
    // recomposes from scratch.
    val installed = remember { Cobalt.installed(ctx) }
    // Re-read when the tick moves, the span changes, or every five minutes.
    val tick by AgendaRepo.tick.collectAsState()
    val now by rememberNow(false)
    LaunchedEffect(Unit) { AgendaRepo.watch(ctx) }
    // Recomputed on tick, a calDays change or each five-minute bucket. When Cobalt is absent, the
    // result is an empty list without any query.
    val tasks by produceState<List<Cobalt.Task>>(emptyList(), tick, s.calDays, now.minute / 5) {
        value = if (installed)
            // Asks for at most 40 tasks up to the start of the day calDays after today.
            Cobalt.tasks(ctx, AgendaRepo.dayStart(LocalDate.now().plusDays(s.calDays.toLong())), true, limit = 40)
        else emptyList()
    }
    TideCard(modifier) {
        WidgetHeader(
            "Tasks",
            if (tasks.isEmpty()) "Nothing due" else "${tasks.size} open",
            { Cobalt.open(ctx, "list", null) }, { onAdd(true) }
        )
        if (!installed)
            Text("Tasks and reminders live in the Cobalt app.", color = ui.subtext, fontSize = 12.sp,
                modifier = Modifier.padding(top = 4.dp))
        else {
            // Every row opens its own task in Cobalt when tapped.
            tasks.forEach { t -> TaskLine(t, ui, h24) }
            if (tasks.isEmpty())
                Text("All clear", color = ui.subtext, fontSize = 13.sp,
                    modifier = Modifier.padding(vertical = 4.dp))
        }
    }
}

@Composable
internal fun TaskLine(t: Cobalt.Task, ui: HomeColors, h24: Boolean) {
    val ctx = LocalContext.current
    // Only unfinished tasks with a due time before AgendaRepo.dayStart() count as overdue.
    val overdue = t.due != null && t.due < AgendaRepo.dayStart() && !t.done
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable { Cobalt.open(ctx, "task", t.id) }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Non-interactive marker: a task is completed in Cobalt, not here.
        Icon(
            Icons.Default.RadioButtonUnchecked, null, Modifier.size(18.dp),
            tint = if (t.priority >= 2) Color(0xFFFF8A65) else ui.subtext
        )
        Spacer(Modifier.width(8.dp))
        Text(t.title, Modifier.weight(1f), color = ui.text, fontSize = 14.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
        val due = t.due
        if (due != null) {
            val d = AgendaRepo.dayOf(due)
            // Overdue wins over every other label. Otherwise a timed task due today shows its
            // clock time, and anything else shows dayLabel.
            val label = when {
                overdue -> "Overdue"
                t.hasTime && d == LocalDate.now() -> timeText(due, h24)
                else -> dayLabel(d)
            }
            Text(label, Modifier.padding(start = 6.dp), color = if (overdue) Color(0xFFFF8A65) else ui.subtext,
                fontSize = 11.sp)
        }
    }
}

@Composable
internal fun NeedsCalendar(modifier: Modifier = Modifier) {
    val ui = LocalHome.current
    // Asks for access in place; once asked, points to the system settings instead.
    var asked by remember { mutableStateOf(false) }
    // The callback runs whatever the user chose. asked flips to true, so the prompt switches to
    // the settings hint even when access was granted, and AgendaRepo.bump() is called either way.
    val launch = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        asked = true; AgendaRepo.bump()
    }
    Column(modifier.fillMaxWidth().padding(top = 6.dp)) {
        Text(if (asked) "Calendar access is off \u2014 turn it on in Settings \u2192 Permissions."
             else "Show your phone calendar here too.",
            color = ui.subtext, fontSize = 12.sp)
        // The request link is hidden after one attempt. asked lives in remember, so the link
        // returns once this composable leaves composition.
        if (!asked)
            Text("Allow calendar", color = ui.accent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(top = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { launch.launch(android.Manifest.permission.READ_CALENDAR) }
                    .padding(vertical = 4.dp))
    }
}

/**
 * Month grid with event dots. anchor is the shown month, moved by the chevrons and reset to the
 * current month by tapping the title.
 */
@Composable
fun MonthWidget(modifier: Modifier = Modifier, onAdd: (Boolean) -> Unit) {
    val s = LocalSettings.current
    val ui = LocalHome.current
    val ctx = LocalContext.current
    val today = LocalDate.now()
    var anchor by remember { mutableStateOf(YearMonth.now()) }
    val from = anchor.atDay(1)
    // Loads exactly the anchor month, without tasks, and reloads whenever anchor changes.
    val data = rememberAgenda(from, anchor.lengthOfMonth(), false)
    // Maps each calendar day to the events that touch it, so a multi-day event puts a dot on every
    // day it spans.
    val byDay = remember(data.events) {
        val m = HashMap<LocalDate, MutableList<CalEvent>>()
        data.events.forEach { e ->
            var d = maxOf(AgendaRepo.dayOf(e.start), from.minusDays(6))
            // An all-day event's end is pulled back 1 ms so an end landing exactly on a day's
            // start counts toward the previous day. An all-day event ending at the start of the
            // 6th marks days up to the 5th.
            val end = AgendaRepo.dayOf(if (e.allDay) e.end - 1 else e.end)
            var guard = 0
            while (!d.isAfter(end) && guard++ < 40) {   // caps a long event at 40 days
                m.getOrPut(d) { mutableListOf() }.add(e)
                d = d.plusDays(1)
            }
        }
        m
    }
    // Auto takes the first day of the week from the default locale's week rules.
    val week = when (s.calWeekStart) {
        WeekStart.Auto -> WeekFields.of(Locale.getDefault()).firstDayOfWeek
        WeekStart.Monday -> DayOfWeek.MONDAY
        WeekStart.Sunday -> DayOfWeek.SUNDAY
        WeekStart.Saturday -> DayOfWeek.SATURDAY
    }
    // Number of blank cells before day 1. A month starting on Wednesday (3) with a Monday week
    // start (1) gives floorMod(2, 7) = 2, and with a Sunday start (7) gives floorMod(-4, 7) = 3.
    val lead = Math.floorMod(from.dayOfWeek.value - week.value, 7)
    // Rows needed, rounded up. Lead 3 plus 31 days gives (34 + 6) / 7 = 5 rows, while lead 6 plus
    // 31 gives 43 / 7 = 6.
    val weeks = (lead + anchor.lengthOfMonth() + 6) / 7
    TideCard(modifier) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { anchor = anchor.minusMonths(1) }) {
                Icon(Icons.Default.ChevronLeft, "Previous month", tint = ui.text)
            }
            // The year is added only when the shown month isn't in the current year.
            Text(
                if (anchor.year == today.year) anchor.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
                else anchor.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())),
                color = ui.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f).clickable { anchor = YearMonth.now() })
            IconButton(onClick = { anchor = anchor.plusMonths(1) }) {
                Icon(Icons.Default.ChevronRight, "Next month", tint = ui.text)
            }
        }
        Row(Modifier.fillMaxWidth()) {
            // Rotates the weekday headers to start at week. With Sunday (7), i = 0 gives ((6) % 7)
            // + 1 = 7 (Sunday), and i = 1 gives (7 % 7) + 1 = 1 (Monday).
            for (i in 0 until 7) Text(
                DayOfWeek.of(((week.value - 1 + i) % 7) + 1)
                    .getDisplayName(TextStyle.NARROW, Locale.getDefault()),
                color = ui.subtext, fontSize = 11.sp, modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center
            )
        }
        for (w in 0 until weeks) Row(Modifier.fillMaxWidth()) {
            for (i in 0 until 7) {
                // Cell index minus lead gives the day offset from the 1st. Cells before and after
                // the month get dates in the neighbouring months.
                val date = from.plusDays((w * 7 + i - lead).toLong())
                // Out-of-month cells draw no number. Their dots still come from byDay, which can
                // hold such days when an event spills past the month.
                val inMonth = YearMonth.from(date) == anchor
                val mine = byDay[date].orEmpty()
                Column(
                    Modifier.weight(1f)
                        .clickable { AgendaRepo.openCalendar(ctx, s) }
                        .padding(vertical = 3.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        Modifier.size(28.dp)
                            .let {
                                if (date == today) it.background(ui.accent, CircleShape)
                                else it
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            if (inMonth) date.dayOfMonth.toString() else "",
                            color = when {
                                !inMonth -> ui.subtext.copy(alpha = 0.5f)
                                // Today's number sits on the accent circle, so it gets black or
                                // white according to lightText rather than ui.text.
                                date == today -> if (ui.lightText) Color.Black else Color.White
                                else -> ui.text
                            }, fontSize = 12.sp
                        )
                    }
                    // Up to three dots per day.
                    if (mine.isNotEmpty()) Row(
                        Modifier.padding(top = 1.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // Dots follow the order of data.events, so which three show depends on
                        // that order.
                        mine.take(3).forEach { e ->
                            Box(Modifier.size(4.dp).background(eventColor(e, s, ui), CircleShape))
                        }
                    }
                }
            }
        }
        if (!data.perm) NeedsCalendar()
    }
}

/**
 * Lists events that haven't ended, over the default calDays window starting today.
 */
@Composable
fun AgendaWidget(modifier: Modifier = Modifier, onAdd: (Boolean) -> Unit) {
    val s = LocalSettings.current
    val ui = LocalHome.current
    val ctx = LocalContext.current
    val h24 = use24h()
    val data = rememberAgenda()
    // Read during composition, so an event drops out only when this widget recomposes, for example
    // on the five-minute reload.
    val now = System.currentTimeMillis()
    // Keeps what hasn't ended yet, plus today's all-day events.
    val rows = data.events.filter { e ->
        e.end > now || (e.allDay && AgendaRepo.dayOf(e.start) == LocalDate.now())
    }
    TideCard(modifier) {
        val empty = rows.isEmpty()
        WidgetHeader(
            "Agenda",
            if (empty) "Nothing on" else "",
            {
                // With nothing listed, the header opens the calendar app; otherwise it opens
                // Cobalt's upcoming view.
                if (empty) AgendaRepo.openCalendar(ctx, s)
                else Cobalt.open(ctx, "upcoming", null)
            },
            { onAdd(false) }
        )
        rows.forEach { e -> EventLine(e, s, ui, h24) { AgendaRepo.open(ctx, e, s) } }
        // The prompt appears only when calendar access is missing and data.cobalt is true.
        if (!data.perm && data.cobalt) NeedsCalendar()
    }
}

/**
 * Shows the single next event and a count of due tasks.
 */
@Composable
fun NextUpWidget(modifier: Modifier = Modifier, onAdd: (Boolean) -> Unit) {
    val s = LocalSettings.current
    val ui = LocalHome.current
    val ctx = LocalContext.current
    val h24 = use24h()
    // At least two days are loaded, so tomorrow's first event is found even when calDays is 1.
    val data = rememberAgenda(days = maxOf(2, s.calDays), withTasks = true)
    val now = System.currentTimeMillis()
    // The earliest timed event that hasn't ended wins. A today all-day event is the fallback, and
    // the first such event in the list is used.
    val next = data.events.filter { it.end > now && !it.allDay }.minByOrNull { it.start }
        ?: data.events.firstOrNull { it.allDay && AgendaRepo.dayOf(it.start) == LocalDate.now() }
    // Counts tasks due before the start of tomorrow, so tasks due later today count too, which is
    // why the text says "due" rather than "overdue".
    val overdue = data.tasks.count { t ->
        t.due != null && t.due < AgendaRepo.dayStart(LocalDate.now().plusDays(1))
    }
    // The whole card opens the next event, or the calendar app when there is none. The task count
    // below has its own click target.
    TideCard(modifier.clickable {
        if (next != null) AgendaRepo.open(ctx, next, s) else AgendaRepo.openCalendar(ctx, s)
    }) {
        Text("Up next", color = ui.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // Uses the same maxOf(2, calDays) as the load, so the number shown matches the window
        // actually searched.
        if (next == null) Text("Clear for ${maxOf(2, s.calDays)} days", color = ui.subtext, fontSize = 13.sp)
        else {
            Text(next.title, color = ui.text, fontSize = 14.sp)
            Text(
                buildString {
                    if (next.allDay) append("All day") else append(timeText(next.start, h24))
                    val rel = relativeText(next)
                    // The relative part is added only when relativeText finds one, giving for
                    // example "14:00 · in 1 h 35 min".
                    if (rel != null) append(" \u00b7 ").append(rel)
                },
                color = ui.subtext, fontSize = 12.sp
            )
        }
        if (overdue > 0) {
            Text(if (overdue == 1) "1 task due" else "$overdue tasks due",
                color = Color(0xFFFF8A65), fontSize = 12.sp,
                modifier = Modifier.padding(top = 2.dp)
                    .clickable { Cobalt.open(ctx, "today", null) })
        }
        if (!data.perm && data.cobalt) NeedsCalendar()
    }
}

/**
 * One event row: a thin coloured bar, the title, and a line with the time and optional location.
 */
@Composable
internal fun EventLine(e: CalEvent, s: LauncherSettings, ui: HomeColors, h24: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(3.dp, 30.dp).clip(CircleShape).background(eventColor(e, s, ui)))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(e.title, color = ui.text, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            val time = when {
                e.allDay -> "All day"
                // A reminder has no span, so only its start time shows.
                e.reminder -> timeText(e.start, h24)
                else -> "${timeText(e.start, h24)} \u2013 ${timeText(e.end, h24)}"
            }
            // The location is appended only when the calLocation setting is on and the location
            // isn't blank.
            val loc = if (s.calLocation && !e.location.isBlank()) " \u00b7 ${e.location}" else ""
            Text(time + loc, color = ui.subtext, fontSize = 12.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** Quick entry: free text, parsed by WhenParser, saved as a Cobalt task or a calendar event. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickAddSheet(cobaltAvailable: Boolean, initial: String = "", onDismiss: () -> Unit) {
    // Parses the draft on every edit and saves it either as a Cobalt task or through
    // Cobalt.addEvent.
    val ctx = LocalContext.current
    val s = LocalSettings.current
    // The toggle and the "Add task" title both depend on this value, so task mode can't be reached
    // without Cobalt.
    val cobalt = remember { Cobalt.installed(ctx) }
    // Starts in task mode only when asked for and Cobalt is installed.
    var toTasks by remember { mutableStateOf(cobaltAvailable && cobalt) }
    var draft by remember { mutableStateOf(initial) }
    // The preview and save() both read this parse of the current draft.
    val parsed = remember(draft) { WhenParser.parse(draft) }
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // The short wait gives the text field time to attach before focus is requested.
        // runCatching keeps a failed request from throwing out of the effect.
        delay(200)
        runCatching { focus.requestFocus() }
    }
    val h24 = use24h()
    // The blank check repeats the Save button's enabled rule, guarding any other caller.
    fun save() {
        if (draft.isBlank()) return
        if (toTasks)
            Cobalt.addTask(ctx, parsed.title, parsed.start)
        else {
            // No time given: the next whole hour, an hour long.
            val start = parsed.start
                ?: ((System.currentTimeMillis() / 3_600_000L) + 1) * 3_600_000L
            // All-day entries last 24 hours from their start; every other event lasts one hour.
            Cobalt.addEvent(ctx, parsed.title, start,
                if (parsed.allDay) start + 86_400_000L else start + 3_600_000L,
                parsed.allDay)
        }
        // Closes the sheet only after the add call was made. Nothing here waits for or checks its
        // outcome.
        onDismiss()
    }
    TideSheet(onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        val ui = LocalHome.current
        Column(Modifier.padding(horizontal = 16.dp)) {
            Row(
                Modifier.fillMaxWidth().padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both conditions are checked, so the title stays on calendar mode if task mode
                // was requested but Cobalt is missing.
                Text(if (toTasks && cobalt) "Add task" else "Add to calendar",
                    color = ui.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f))
                if (cobalt) OutlinedButton(onClick = { toTasks = !toTasks }) {
                    Icon(Icons.Default.SwapHoriz, null, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(if (toTasks) "Calendar" else "Task")
                }
            }
            OutlinedTextField(
                value = draft,
                onValueChange = { draft = it },
                placeholder = {
                    Text(if (toTasks) "To do something\u2026" else "Event at 2pm dentist, call mum at 5, gym 2 weeks on\u2026")
                },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().focusRequester(focus)
            )
            Row(
                Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows what the parser understood.
                val start = parsed.start
                // "No time" means save() will fall back to the next whole hour in calendar mode.
                val note = when {
                    start == null -> "No time"
                    parsed.allDay -> dayLabel(AgendaRepo.dayOf(start))
                    else -> dayLabel(AgendaRepo.dayOf(start)) + " \u00b7 " + timeText(start, h24)
                }
                Text(note, color = ui.subtext, fontSize = 12.sp,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    maxLines = 2, overflow = TextOverflow.Ellipsis)
                Button(
                    enabled = draft.isNotBlank(),
                    onClick = { save() }
                ) { Text("Save") }
            }
        }
    }
}

/**
 * Full agenda for today plus the next calDays - 1 days, grouped by day, with weather, a permission
 * link and the quick add.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgendaSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val s = LocalSettings.current
    val h24 = use24h()
    val data = rememberAgenda()
    // null means the quick-add sheet is closed. false opens it in calendar mode, since it is
    // passed as cobaltAvailable.
    val addTask = remember { mutableStateOf<Boolean?>(null) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        AgendaRepo.bump()
    }
    // Today's weather, when it is turned on.
    val weather = produceState<Weather?>(null, s.showWeather) {
        value = if (s.showWeather)
            WeatherRepo.get(s.weatherCity, s.tempUnit)
        else null
    }
    // The sheet uses theme colours instead of LocalHome, with lightText false, and hands them to
    // EventLine as ui.
    val ui = HomeColors(
        MaterialTheme.colorScheme.onSurface, MaterialTheme.colorScheme.onSurfaceVariant,
        MaterialTheme.colorScheme.primary, Color.Transparent, false
    )
    // The body (weather, add buttons, permission prompt, events by day, Cobalt tasks, open
    // calendar) is AgendaSheetContent.
    TideSheet(onDismiss) {
        AgendaSheetContent(data, permission, s, ctx, onDismiss, weather, addTask, ui, h24)
    }
    // Opened on top of this sheet; dismissing it returns here.
    val add = addTask.value
    // Composed after the agenda sheet, so it draws above it. Closing it resets addTask and leaves
    // the agenda open.
    if (add != null) QuickAddSheet(add, onDismiss = { addTask.value = null })
}

/**
 * Card shell for every widget. Its background is black on light text and white on dark text, faded
 * by calWidgetBg.
 */
@Composable
fun TideCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val s = LocalSettings.current
    var ui = LocalHome.current
    val shape = RoundedCornerShape(s.calWidgetCorner.dp)
    val bg = (if (ui.lightText) Color.Black else Color.White).copy(alpha = s.calWidgetBg)
    // A per-widget style, when set, replaces the panel and may recolour text and accent.
    val style = s.styleOf(LocalWidgetKey.current)
    val panel = if (style != null) style.panelColor(if (ui.lightText) Color.Black else Color.White) else null
    // A style colour of 0 means "not set", and the home colour is kept. A set text colour also
    // derives the subtext at 70% alpha.
    if (style != null && (style.text != 0 || style.accent != 0)) {
        ui = ui.copy(
            text = if (style.text != 0) Color(style.text) else ui.text,
            subtext = if (style.text != 0) Color(style.text).copy(alpha = 0.7f) else ui.subtext,
            accent = if (style.accent != 0) Color(style.accent) else ui.accent
        )
    }
    val mod = modifier.fillMaxSize().padding(4.dp)
    val card = if (panel != null) mod.clip(shape).background(panel) else mod.then(tidePanel(shape, bg))
    Column(card.padding(horizontal = 14.dp, vertical = 12.dp)) {
        // The recoloured colours reach only composables that read LocalHome inside content. Values
        // a widget read before calling TideCard keep the original colours.
        CompositionLocalProvider(LocalHome provides ui) { content() }
    }
}

/**
 * Chooses the widget for a home item. Any other kind renders nothing.
 */
@Composable
fun TideWidget(kind: ItemKind, modifier: Modifier = Modifier, onAdd: (Boolean) -> Unit) {
    when (kind) {
        ItemKind.CalMonth -> MonthWidget(modifier, onAdd)
        ItemKind.CalAgenda -> AgendaWidget(modifier, onAdd)
        ItemKind.CalNext -> NextUpWidget(modifier, onAdd)
        ItemKind.Tasks -> TasksWidget(modifier, onAdd)
        else -> {}
    }
}
