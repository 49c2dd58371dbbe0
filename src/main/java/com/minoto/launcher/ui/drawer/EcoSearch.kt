/*
 * Searches the phone calendar for event instances that match a text query, and supplies the eco
 * search rows to Compose as state. phoneEvents runs on the IO dispatcher and reads up to six
 * instances in a time window, skipping hidden calendars and events that have already ended.
 * ecoResultsRows builds the rows: the quick actions (a focus session, a new event, a Cobalt task)
 * when cobaltActions is on, then matching events and open Cobalt tasks when cobaltSearch is on.
 * rememberEcoResults takes the context and settings from composition locals and computes its rows
 * asynchronously, starting from an empty list.
 */
package com.minoto.launcher.ui.drawer

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.system.CalendarRepo
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.WhenParser
import com.minoto.launcher.ui.home.use24h
import com.minoto.launcher.ui.theme.LocalSettings
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Case-insensitive match for "focus" with an optional one-to-three-digit count and an optional
 * minute unit: "focus 25 min" captures 25 in group 1, while plain "focus" matches with that group
 * null.
 */
private val FOCUS =
    Regex(
        """^\s*focus(?:\s+(\d{1,3}))?\s*(?:m|min|mins|minutes)?\s*$""",
        RegexOption.IGNORE_CASE
    )

/** Phone-calendar events matching [query], soonest first. */
private suspend fun phoneEvents(
    context: Context,
    query: String,
    from: Long,
    to: Long,
    hidden: Set<Long>
): List<CalEvent> = withContext(Dispatchers.IO) {
    // Without calendar permission, the function returns an empty list before it builds any URI.
    if (!CalendarRepo.hasPermission(context)) return@withContext emptyList()
    // The window start and end are appended as id segments in that order, and the query text
    // becomes the last path segment.
    val uri: Uri = CalendarContract.Instances.CONTENT_SEARCH_URI
        .buildUpon()
        .also { ContentUris.appendId(it, from); ContentUris.appendId(it, to) }
        .appendPath(query)
        .build()
    val out = ArrayList<CalEvent>()
    // Failures leave the list with whatever was read so far.
    runCatching {
        // A null cursor skips the loop, so the result stays empty.
        context.contentResolver.query(
            uri,
            arrayOf(
                CalendarContract.Instances.EVENT_ID,       // 0
                CalendarContract.Instances.TITLE,          // 1
                CalendarContract.Instances.BEGIN,          // 2
                CalendarContract.Instances.END,            // 3
                CalendarContract.Instances.ALL_DAY,        // 4
                CalendarContract.Instances.DISPLAY_COLOR,  // 5
                CalendarContract.Instances.EVENT_LOCATION, // 6
                CalendarContract.Instances.CALENDAR_ID     // 7
            ),
            null,
            null,
            "${CalendarContract.Instances.BEGIN} ASC"
        )?.use { c ->
            // Drop anything that has already ended.
            val now = System.currentTimeMillis()
            // Rows arrive sorted by start time, so the cap keeps the six soonest rows that pass
            // both filters; skipped rows do not count toward it.
            while (c.moveToNext() && out.size < 6) {
                if (c.getLong(7) in hidden) continue // calendar hidden
                // An event that ends exactly now is still kept.
                if (c.getLong(3) < now) continue     // already over — never resurface it
                out.add(
                    CalEvent(
                        id = c.getLong(0),
                        title = c.getString(1) ?: "(No title)",
                        start = c.getLong(2),
                        end = c.getLong(3),
                        allDay = c.getInt(4) == 1,
                        color = c.getInt(5),
                        location = c.getString(6).orEmpty(),
                        calendarId = c.getLong(7)
                    )
                )
            }
        }
    }
    out
}

/** Eco results for [query] — the proactive matches, recomputed when the query or the eco toggles change. */
@Composable
internal fun rememberEcoResults(query: String): List<SearchExtra> {
    val ctx = LocalContext.current
    val s = LocalSettings.current
    val use24h = use24h()
    val search = s.cobaltSearch
    val actions = s.cobaltActions
    // Only the query and the two eco toggles are keys, so a change to the clock format alone does
    // not restart the work.
    val rows by androidx.compose.runtime.produceState(
        initialValue = emptyList<SearchExtra>(),
        query, search, actions
    ) { value = ecoResultsRows(query, ctx, s, use24h) }
    return rows
}

/** Day and time of [ms] as shown under an eco row, e.g. "Fri 12 Jun · 14:00" or "Fri 12 Jun · All day". */
private fun whenText(ms: Long, allDay: Boolean, use24h: Boolean): String {
    val at = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault())
    val day = at.format(DateTimeFormatter.ofPattern("EEE d MMM"))
    return if (allDay) "$day \u00b7 All day"
    else "$day \u00b7 " + at.format(DateTimeFormatter.ofPattern(if (use24h) "HH:mm" else "h:mm a"))
}

/**
 * The eco rows for [query]. With cobaltActions on: "focus [N]" offers a Cobalt focus session of N
 * minutes (focusMinutes when N is missing); any other text offers a new event when WhenParser finds
 * a date or time in it, and "Add as a task" when Cobalt is installed. With cobaltSearch on:
 * matching phone events (hidden calendars skipped) and Cobalt events in the next 30 days, then
 * matching open Cobalt tasks.
 */
private suspend fun ecoResultsRows(
    query: String,
    ctx: Context,
    s: LauncherSettings,
    use24h: Boolean
): List<SearchExtra> {
    val q = query.trim()
    if (q.isEmpty()) return emptyList()
    val cobalt = Cobalt.installed(ctx)
    val out = ArrayList<SearchExtra>()
    if (s.cobaltActions) {
        val focus = FOCUS.matchEntire(q)
        if (focus != null) {
            if (cobalt) {
                val minutes = focus.groupValues[1].toIntOrNull() ?: s.focusMinutes
                out.add(SearchExtra("focus", Icons.Rounded.Timer, "Focus $minutes min", "Start a Cobalt focus session") {
                    Cobalt.focus(it, minutes)
                })
            }
        } else {
            val parsed = WhenParser.parse(q)
            val start = parsed.start
            if (start != null && parsed.title.isNotBlank()) {
                out.add(SearchExtra("event", Icons.Rounded.Event, "New event \u201c${parsed.title}\u201d", whenText(start, parsed.allDay, use24h)) {
                    // All-day entries last 24 hours from their start; every other event lasts one hour.
                    Cobalt.addEvent(it, parsed.title, start,
                        if (parsed.allDay) start + 86_400_000L else start + 3_600_000L,
                        parsed.allDay)
                })
            }
            if (cobalt && parsed.title.isNotBlank()) {
                out.add(SearchExtra("task", Icons.Rounded.TaskAlt, "Add as a task \u201c${parsed.title}\u201d",
                    if (start != null) "Due " + whenText(start, parsed.allDay, use24h) else "Cobalt") {
                    Cobalt.addTask(it, parsed.title, start)
                })
            }
        }
    }
    if (s.cobaltSearch) {
        val now = System.currentTimeMillis()
        val to = now + 30L * 86_400_000L
        val cobaltEvents = if (cobalt && s.calCobalt) Cobalt.events(ctx, now, to, q, 6).filter { it.end >= now } else emptyList()
        (phoneEvents(ctx, q, now, to, s.calHidden) + cobaltEvents).sortedBy { it.start }.take(6).forEach { e ->
            out.add(SearchExtra("e${e.source}${e.id}:${e.start}", Icons.Rounded.Event, e.title, whenText(e.start, e.allDay, use24h)) {
                AgendaRepo.open(it, e, s)
            })
        }
        if (cobalt) {
            Cobalt.tasks(ctx, null, q = q, limit = 4).forEach { t ->
                val due = t.due
                out.add(SearchExtra("t${t.id}", Icons.Rounded.TaskAlt, t.title,
                    if (due != null) "Due " + whenText(due, !t.hasTime, use24h) else "Cobalt task") {
                    Cobalt.open(it, "task", t.id)
                })
            }
        }
    }
    return out
}
