/*
 * Queries the system calendar provider on the IO dispatcher and checks READ_CALENDAR before each
 * query, so a missing permission returns an empty list without touching the provider. Provider or
 * cursor failures are caught, so callers get an empty list, or for range a partial one, rather
 * than an exception. Settings are consulted only in range, to skip rows. The times of all-day
 * instances pass through localDay before they are returned, and open passes an event to a calendar
 * app through SystemActions.
 */
package com.minoto.launcher.system

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CalendarContract
import com.minoto.launcher.data.LauncherSettings
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone's calendars through CalendarContract: the calendar list for settings, event instances
 * in a time range (hidden calendars and declined events left out per settings), and opening one.
 */
object CalendarRepo {

    /**
     * Checked again on every call, because the user can revoke calendar access while the launcher
     * runs.
     */
    fun hasPermission(ctx: Context): Boolean =
        ctx.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED

    /** The phone's calendars, by account and name; empty without permission. */
    suspend fun calendars(ctx: Context): List<PhoneCalendar> = withContext(Dispatchers.IO) {
        if (!hasPermission(ctx)) return@withContext emptyList()
        // A null cursor and any thrown error both end in an empty list.
        try {
            ctx.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    CalendarContract.Calendars.CALENDAR_COLOR,
                ),
                null, null,
                "${CalendarContract.Calendars.ACCOUNT_NAME} ASC, ${CalendarContract.Calendars.CALENDAR_DISPLAY_NAME} ASC"
            )?.use { c ->
                buildList {
                    // The column indexes follow the projection order: 0 id, 1 display name, 2
                    // account, 3 color. A null name or account becomes an empty string.
                    while (c.moveToNext()) add(PhoneCalendar(
                        id = c.getLong(0),
                        name = c.getString(1).orEmpty(),
                        account = c.getString(2).orEmpty(),
                        color = c.getInt(3),
                    ))
                }
            } ?: emptyList()
        } catch (t: Throwable) { emptyList() }
    }

    /** Event instances overlapping [from, to), soonest first, at most [limit]. */
    suspend fun range(ctx: Context, from: Long, to: Long, s: LauncherSettings, limit: Int): List<CalEvent> =
        withContext(Dispatchers.IO) {
            if (!hasPermission(ctx)) return@withContext emptyList()
            // The Instances URI takes begin and end in epoch milliseconds as path segments, and
            // the provider returns one row for each occurrence of a recurring event inside that
            // window.
            val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
                .also { ContentUris.appendId(it, from); ContentUris.appendId(it, to) }
                .build()
            // Created outside the try so rows that were added before a failure are still returned.
            val out = ArrayList<CalEvent>()
            try {
                ctx.contentResolver.query(
                    uri,
                    arrayOf(
                        CalendarContract.Instances.EVENT_ID,             // 0
                        CalendarContract.Instances.TITLE,                // 1
                        CalendarContract.Instances.BEGIN,                // 2
                        CalendarContract.Instances.END,                  // 3
                        CalendarContract.Instances.ALL_DAY,              // 4
                        CalendarContract.Instances.DISPLAY_COLOR,        // 5
                        CalendarContract.Instances.EVENT_LOCATION,       // 6
                        CalendarContract.Instances.CALENDAR_ID,          // 7
                        CalendarContract.Instances.SELF_ATTENDEE_STATUS, // 8
                        CalendarContract.Instances.DESCRIPTION,          // 9
                        CalendarContract.Instances.RRULE,                // 10
                    ),
                    null, null,
                    "${CalendarContract.Instances.BEGIN} ASC"
                )?.use { c ->
                    while (c.moveToNext() && out.size < limit) {
                        // The filters run before a row is added, so skipped rows don't count
                        // toward the limit. A limit of 0 or less stops the loop before any row is
                        // read.
                        if (c.getLong(7) in s.calHidden) continue
                        // Declined events are dropped unless the calDeclined setting is on.
                        if (!s.calDeclined && c.getInt(8) == CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED) continue
                        val allDay = c.getInt(4) == 1
                        // A blank or null title becomes "(No title)". For all-day rows, a begin at
                        // UTC midnight becomes the local midnight of the same date: with UTC+2
                        // that is 22:00 UTC on the previous day.
                        out.add(CalEvent(
                            id = c.getLong(0),
                            title = c.getString(1)?.takeIf { it.isNotBlank() } ?: "(No title)",
                            start = if (allDay) localDay(c.getLong(2)) else c.getLong(2),
                            end = if (allDay) localDay(c.getLong(3)) else c.getLong(3),
                            allDay = allDay,
                            color = c.getInt(5),
                            location = c.getString(6).orEmpty(),
                            source = EventSource.Phone,
                            note = c.getString(9).orEmpty(),
                            recurring = !c.getString(10).isNullOrBlank(),
                            calendarId = c.getLong(7),
                        ))
                    }
                }
            } catch (t: Throwable) { }
            // Sorted by begin time, as the query's sort order returns the rows.
            out
        }

    /** All-day instances are stored at UTC midnight; they are shown on the same date locally. */
    private fun localDay(utcMs: Long): Long =
        Instant.ofEpochMilli(utcMs).atZone(ZoneOffset.UTC).toLocalDate()
            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** Opens the event in the calendar app at this instance. */
    fun open(ctx: Context, e: CalEvent) {
        // The begin and end extras select which occurrence the calendar app shows. For all-day
        // events they carry the shifted local-midnight values.
        SystemActions.start(ctx, Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, e.id))
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, e.start)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, e.end))
    }
}
