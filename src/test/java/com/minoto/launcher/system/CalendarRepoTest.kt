/*
 * Checks CalendarRepo and AgendaRepo against calendar content providers registered with
 * Robolectric. Setup grants READ_CALENDAR, registers the phone calendar provider and adds two
 * calendars, Work and Home. It then adds five events, four of them on tomorrow's date, and tests
 * query the span from day to day plus 24 hours. The agenda test also registers the Cobalt provider
 * and adds an all-day event, a Cobalt event and Cobalt tasks.
 */
package com.minoto.launcher.system

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.data.LauncherSettings
import host.CobaltProvider
import host.PhoneCalendarProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneOffset

/** Events read from the phone's calendar provider (and Cobalt's) through the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CalendarRepoTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is the start of tomorrow in milliseconds, so the events below never fall in the past.
     */
    private val day = AgendaRepo.dayStart(LocalDate.now().plusDays(1))
    private val hour = 3_600_000L
    private var work = 0L
    private var home = 0L

    /**
     * Inserts one row, putting each value by its type and anything else, null included, as SQL
     * null. It then returns the new row's id, taken from the last segment of the returned URI.
     */
    private fun add(uri: android.net.Uri, vararg kv: Pair<String, Any?>): Long {
        val v = ContentValues()
        for ((k, x) in kv) when (x) {
            is String -> v.put(k, x); is Long -> v.put(k, x); is Int -> v.put(k, x); else -> v.putNull(k)
        }
        return app.contentResolver.insert(uri, v)!!.lastPathSegment!!.toLong()
    }

    private fun event(cal: Long, title: String, start: Long, end: Long, vararg more: Pair<String, Any?>) =
        add(Events.CONTENT_URI, Events.CALENDAR_ID to cal, Events.TITLE to title, Events.DTSTART to start,
            Events.DTEND to end, *more)

    @Before
    fun calendars() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        Robolectric.setupContentProvider(PhoneCalendarProvider::class.java, "com.android.calendar")
        work = add(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME to "Work", Calendars.ACCOUNT_NAME to "me")
        home = add(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME to "Home", Calendars.ACCOUNT_NAME to "me")
        event(work, "Review", day + 15 * hour, day + 16 * hour)
        event(work, "Standup", day + 9 * hour, day + 9 * hour + 900_000)
        // Offsite is marked declined, so it is listed only when calDeclined is on.
        event(work, "Offsite", day + 11 * hour, day + 12 * hour, Events.SELF_ATTENDEE_STATUS to Attendees.ATTENDEE_STATUS_DECLINED)
        event(home, "Dentist", day + 10 * hour, day + 11 * hour)
        // This event is a week out, past the one-day query range, so no assertion below lists it.
        event(work, "Next week", day + 7 * 24 * hour, day + 7 * 24 * hour + hour)
    }

    @Test
    fun rangeListsVisibleEventsInOrderAndLeavesOutHiddenAndDeclined() = runBlocking {
        val s = LauncherSettings(calHidden = setOf(home))
        // Home is hidden, which drops Dentist, and Offsite is declined. The rest come in start
        // order: Standup at 9:00 before Review at 15:00.
        assertEquals(listOf("Standup", "Review"), CalendarRepo.range(app, day, day + 24 * hour, s, 50).map { it.title })
        assertEquals(listOf("Standup", "Offsite", "Review"),
            CalendarRepo.range(app, day, day + 24 * hour, s.copy(calDeclined = true), 50).map { it.title })

        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR)
        assertFalse(CalendarRepo.hasPermission(app))
        // Without the permission, range returns an empty list rather than failing.
        assertEquals(emptyList<CalEvent>(), CalendarRepo.range(app, day, day + 24 * hour, s, 50))
    }

    @Test
    fun agendaMergesCobaltEventsByDayWithAllDayFirstAndListsOpenTasksDueSoon() = runBlocking {
        Robolectric.setupContentProvider(CobaltProvider::class.java, Cobalt.AUTHORITY)
        val date = LocalDate.now().plusDays(1)
        // CalendarContract stores all-day events at UTC midnight, so Holiday starts at midnight
        // UTC of tomorrow's date.
        val utc = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        event(home, "Holiday", utc, utc + 24 * hour, Events.ALL_DAY to 1)
        add(Cobalt.BASE.buildUpon().appendPath("events").build(),
            "title" to "Focus block", "start" to day + 13 * hour, "end" to day + 14 * hour)

        val events = AgendaRepo.events(app, LauncherSettings(), day, day + 24 * hour)

        // Traced order: the all-day Holiday comes first, then Standup at 9:00, Dentist at 10:00,
        // Cobalt's Focus block at 13:00 and Review at 15:00. Offsite is declined and Next week is
        // out of range.
        assertEquals(listOf("Holiday", "Standup", "Dentist", "Focus block", "Review"), events.map { it.title })
        assertEquals(EventSource.Cobalt, events[3].source)
        // dayOf must map the UTC-midnight start back to tomorrow's date.
        assertEquals(date, AgendaRepo.dayOf(events[0].start))
        // With Cobalt and all-day events off and both calendars hidden, nothing is left.
        assertEquals(emptyList<CalEvent>(),
            AgendaRepo.events(app, LauncherSettings(calCobalt = false, calAllDay = false, calHidden = setOf(home, work)), day, day + 24 * hour))

        val tasks = Cobalt.BASE.buildUpon().appendPath("tasks").build()
        add(tasks, "title" to "Pay rent", "due" to day + 10 * hour)
        add(tasks, "title" to "Filed", "due" to day, "done" to 1)
        add(tasks, "title" to "Someday", "due" to null)
        add(tasks, "title" to "Renew passport", "due" to day + 30 * 24 * hour)
        // Only Pay rent is open and due within 7 days. Filed is done, Someday has no due time, and
        // Renew passport is 30 days away.
        assertEquals(listOf("Pay rent"), AgendaRepo.tasks(app, LauncherSettings(), daysAhead = 7).map { it.title })
        assertEquals(emptyList<Cobalt.Task>(), AgendaRepo.tasks(app, LauncherSettings(calTasks = false), daysAhead = 7))
    }
}
