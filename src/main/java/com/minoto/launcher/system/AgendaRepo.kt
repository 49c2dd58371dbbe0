/*
 * Merges phone and Cobalt calendar events under the user's settings and routes opening an event or
 * a day to the right app. watch registers observers once, and they call bump; collectors of tick
 * re-query whenever the counter rises. upcoming builds on events.
 */
package com.minoto.launcher.system

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.minoto.launcher.data.LauncherSettings
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Merged calendar events (Phone and Cobalt, optional Cobalt Tasks) plus a change
 * stream so views can refresh when calendar data changes.
 */
object AgendaRepo {

    /**
     * A counter is used because StateFlow emits only values that differ from the current one, so
     * each bump must produce a new number.
     */
    private val _tick = MutableStateFlow(0)
    val tick: StateFlow<Int> = _tick.asStateFlow()
    private var registered = false

    fun bump() {
        _tick.value = _tick.value + 1
    }

    /** Watch Cobalt + system calendar changes. Idempotent. */
    fun watch(ctx: Context) {
        // Repeat calls return early, so observers are never registered twice.
        if (registered) return
        registered = true
        val app = ctx.applicationContext
        // Callbacks run on the main looper, and the application context keeps the observers from
        // holding an activity.
        val obs = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) = bump()
        }
        runCatching { app.contentResolver.registerContentObserver(Cobalt.BASE, true, obs) }
        runCatching { app.contentResolver.registerContentObserver(CalendarContract.CONTENT_URI, true, obs) }
    }

    fun dayStart(d: LocalDate = LocalDate.now()): Long =
        d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun dayOf(ms: Long): LocalDate =
        Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate()

    /** Events in [from, to) from the phone/Cobalt mix, ordered by day, all-day first, then by start. */
    suspend fun events(ctx: Context, s: LauncherSettings, from: Long, to: Long, limit: Int = 200): List<CalEvent> {
        val phone = CalendarRepo.range(ctx, from, to, s, limit)
        val cobalt = if (s.calCobalt) Cobalt.events(ctx, from, to, limit = limit) else emptyList()
        // sortedBy is stable, so after the final sort by local day the earlier order survives
        // within each day: all-day events first, then by start.
        return (phone + cobalt)
            .filter { if (!s.calAllDay) !it.allDay else true }
            .sortedWith(compareBy({ !it.allDay }, { it.start }))
            .sortedBy { dayOf(it.start) }
    }

    /** Events from the start of today to now + hours that have not ended yet, timed events first. */
    suspend fun upcoming(ctx: Context, s: LauncherSettings, hours: Int, limit: Int = 20): List<CalEvent> {
        val now = System.currentTimeMillis()
        // The window starts at local midnight, so an event that began earlier today and has not
        // ended is kept. With hours = 3, 10,800,000 ms are added to now.
        return events(ctx, s, dayStart(), now + hours * 60L * 60_000L, limit)
            .filter { it.end > now }
            .sortedWith(compareBy({ it.allDay }, { it.start }))
    }

    suspend fun tasks(ctx: Context, s: LauncherSettings, daysAhead: Int): List<CalTask> {
        if (!s.calTasks) return emptyList()
        val until = dayStart(LocalDate.now().plusDays(daysAhead.toLong()))
        return Cobalt.tasks(ctx, until, false)
    }

    fun open(ctx: Context, e: CalEvent, s: LauncherSettings) {
        if (e.source == EventSource.Cobalt) Cobalt.open(ctx, "event", e.id, e.start)
        else CalendarRepo.open(ctx, e)
    }

    fun openCalendar(ctx: Context, s: LauncherSettings, date: LocalDate? = null) {
        val at = date?.let { dayStart(it) }
        // A false result from Cobalt's open falls through to the system calendar.
        if (s.calOpenCobalt && Cobalt.installed(ctx) && Cobalt.open(ctx, "calendar", start = at)) return
        if (at != null) {
            val uri: Uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .also { ContentUris.appendId(it, at) }.build()
            // The return inside runCatching leaves the function on success. If startActivity
            // throws, control falls to the generic calendar action.
            runCatching {
                ctx.startActivity(Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            }
        }
        SystemActions.openCalendar(ctx)
    }
}
