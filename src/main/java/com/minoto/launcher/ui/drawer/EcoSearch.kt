/*
 * Searches the phone calendar for event instances that match a text query, and supplies the eco
 * search rows to Compose as state. phoneEvents runs on the IO dispatcher and reads up to six
 * instances in a time window, skipping hidden calendars and events that have already ended.
 * rememberEcoResults takes the context and settings from composition locals and computes its rows
 * asynchronously, starting from an empty list.
 */
package com.minoto.launcher.ui.drawer

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.system.CalendarRepo
import com.minoto.launcher.ui.home.use24h
import com.minoto.launcher.ui.theme.localSettings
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
    val s = localSettings.current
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
