/*
 * Bridges the launcher to Cobalt through two channels: explicit activity intents sent to package
 * com.cobalt.app to open it, add tasks, start focus sessions and add events, and content-provider
 * queries under the ecosystem authority to read events and open tasks. Every handoff goes through
 * the private start helper, which pins the package and reports success as a Boolean instead of
 * throwing. Whether Cobalt is present is judged by resolving the provider authority, and addTask,
 * focus and the Cobalt branch of addEvent check that first. Reads run on the IO dispatcher, build
 * query URIs from BASE, and turn any failure or null cursor into an empty list.
 */
package com.minoto.launcher.system

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Client for Cobalt's ecosystem: the shared events/tasks ContentProvider and the
 * `com.cobalt.app.action.*` activity intents. When Cobalt is absent, calls fall
 * back to the stock Calendar intent or report `false` / an empty list.
 */
object Cobalt {

    const val PKG = "com.cobalt.app"
    const val AUTHORITY = "com.cobalt.app.ecosystem"
    val BASE: Uri = Uri.parse("content://$AUTHORITY/")

    /**
     * Presence means the provider authority resolves, not that an activity exists; any exception
     * from the package manager counts as absent.
     */
    fun installed(ctx: Context): Boolean = try {
        ctx.packageManager.resolveContentProvider(AUTHORITY, 0) != null
    } catch (t: Throwable) { false }

    // --- Handoff -------------------------------------------------------------

    /** Starts [i] as a new task inside Cobalt; `false` if that fails. */
    private fun start(ctx: Context, i: Intent): Boolean = try {
        // NEW_TASK lets this start from a non-Activity context, and setPackage keeps the intent
        // from reaching any other app.
        ctx.startActivity(i.setPackage(PKG).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (t: Throwable) { false }

    /** Ask Cobalt to open itself, optionally at an object or time. */
    fun open(ctx: Context, what: String, id: Long? = null, start: Long? = null): Boolean {
        val i = Intent("com.cobalt.app.action.OPEN").putExtra("what", what)
        if (id != null) i.putExtra("id", id)
        if (start != null) i.putExtra("start", start)
        // Resolves to the private start function, because the Long? parameter of the same name
        // cannot be invoked.
        if (start(ctx, i)) return true
        // Fall back to launching Cobalt's main Activity.
        val launch = ctx.packageManager.getLaunchIntentForPackage(PKG) ?: return false
        SystemActions.start(ctx, launch)
        return true
    }

    fun addTask(ctx: Context, title: String, due: Long? = null): Boolean {
        // Unlike addEvent, there is no fallback here: without Cobalt the task is dropped and false
        // returned.
        if (!installed(ctx)) return false
        val i = Intent("com.cobalt.app.action.ADD_TASK").putExtra("title", title).putExtra("source", "Tide")
        if (due != null) i.putExtra("due", due)
        return start(ctx, i)
    }

    fun focus(ctx: Context, minutes: Int): Boolean {
        if (!installed(ctx)) return false
        // Minutes are clamped before sending, so 0 becomes 1 and 240 becomes 180.
        return start(ctx, Intent("com.cobalt.app.action.START_FOCUS").putExtra("minutes", minutes.coerceIn(1, 180)).putExtra("source", "Tide"))
    }

    /** Create an event: via Cobalt when installed, else into the system calendar. */
    fun addEvent(ctx: Context, title: String, start: Long, end: Long = start + 3_600_000,
                 allDay: Boolean = false, location: String = "", note: String = ""): Unit {
        // The default end is start plus 3,600,000 ms, so an event starting at 10:00 ends at 11:00
        // unless end is given.
        if (installed(ctx)) {
            val ok = start(ctx, Intent("com.cobalt.app.action.ADD_EVENT")
                .putExtra("title", title).putExtra("start", start).putExtra("end", end)
                .putExtra("allDay", allDay).putExtra("location", location)
                .putExtra("note", note).putExtra("source", "Tide"))
            // Only a successful handoff returns here; a failed start falls through to the system
            // calendar insert below.
            if (ok) return
        }
        // No package is set, so any app handling the calendar insert action can take it, prefilled
        // with the same fields.
        SystemActions.start(ctx, Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            .putExtra(CalendarContract.Events.DESCRIPTION, note))
    }

    // --- Reads ---------------------------------------------------------------

    data class Task(val id: Long, val title: String, val due: Long?, val done: Boolean,
                    val priority: Int, val hasTime: Boolean, val note: String)

    /** Cobalt's calendar events between [from] and [to]. */
    suspend fun events(ctx: Context, from: Long, to: Long, q: String? = null, limit: Int = 300): List<CalEvent> =
        withContext(Dispatchers.IO) {
            try {
                val uri = BASE.buildUpon().appendPath("events")
                    .appendQueryParameter("from", from.toString())
                    .appendQueryParameter("to", to.toString())
                    .appendQueryParameter("limit", limit.toString())
                    .apply { if (!q.isNullOrBlank()) appendQueryParameter("q", q) }.build()
                ctx.contentResolver.query(uri, null, null, null, null)?.use { c ->
                    val iId = c.getColumnIndex("id"); val iT = c.getColumnIndex("title")
                    val iS = c.getColumnIndex("start"); val iE = c.getColumnIndex("end")
                    val iA = c.getColumnIndex("allDay"); val iC = c.getColumnIndex("color")
                    // Location, note, recurring and kind are optional: each is checked for a
                    // non-negative index and defaults when absent.
                    val iL = c.getColumnIndex("location"); val iN = c.getColumnIndex("note")
                    val iR = c.getColumnIndex("recurring")
                    // A row counts as a reminder only when its kind column equals "reminder"
                    // exactly.
                    val iKd = c.getColumnIndex("kind")
                    buildList<CalEvent> {
                        while (c.moveToNext()) add(CalEvent(
                            id = c.getLong(iId), title = c.getString(iT)?.takeIf { it.isNotBlank() } ?: "(No title)",
                            start = c.getLong(iS), end = c.getLong(iE), allDay = c.getInt(iA) == 1, color = c.getInt(iC),
                            location = if (iL >= 0) c.getString(iL) ?: "" else "",
                            source = EventSource.Cobalt,
                            note = if (iN >= 0) c.getString(iN) ?: "" else "",
                            recurring = iR >= 0 && c.getInt(iR) == 1,
                            reminder = iKd >= 0 && c.getString(iKd) == "reminder",
                        ))
                    }
                } ?: emptyList()
            } catch (t: Throwable) { emptyList() }
        }

    /** Open tasks, optionally due on/before [dueBefore] or undated. */
    suspend fun tasks(ctx: Context, dueBefore: Long?, noDue: Boolean = false, q: String? = null, limit: Int = 100): List<Task> =
        withContext(Dispatchers.IO) {
            try {
                // The query always asks for done=0; due_before and nodue are only added when
                // dueBefore is non-null and noDue is true.
                val uri = BASE.buildUpon().appendPath("tasks")
                    .appendQueryParameter("done", "0")
                    .appendQueryParameter("limit", limit.toString())
                    .apply {
                        if (dueBefore != null) appendQueryParameter("due_before", dueBefore.toString())
                        if (noDue) appendQueryParameter("nodue", "1")
                        if (!q.isNullOrBlank()) appendQueryParameter("q", q)
                    }.build()
                ctx.contentResolver.query(uri, null, null, null, null)?.use { c ->
                    val iId = c.getColumnIndex("id"); val iT = c.getColumnIndex("title")
                    // The due column is required: isNull on a missing index throws, which the
                    // catch turns into an empty list.
                    val iDue = c.getColumnIndex("due"); val iDone = c.getColumnIndex("done")
                    val iPri = c.getColumnIndex("priority"); val iHas = c.getColumnIndex("hasTime")
                    val iNote = c.getColumnIndex("note")
                    buildList<Task> {
                        while (c.moveToNext()) add(Task(
                            id = c.getLong(iId), title = c.getString(iT)?.takeIf { it.isNotBlank() } ?: "(Untitled)",
                            due = if (c.isNull(iDue)) null else c.getLong(iDue),
                            done = c.getInt(iDone) == 1, priority = if (iPri >= 0) c.getInt(iPri) else 1,
                            hasTime = iHas >= 0 && c.getInt(iHas) == 1,
                            note = if (iNote >= 0) c.getString(iNote) ?: "" else "",
                        ))
                    }
                } ?: emptyList()
            } catch (t: Throwable) { emptyList() }
        }
}
