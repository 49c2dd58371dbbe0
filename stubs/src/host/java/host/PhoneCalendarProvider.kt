/*
 * Stands in for the phone's calendar provider (authority com.android.calendar, CalendarContract).
 * Calendars and events live in an in-memory SQLite database; instances are the events seen
 * through a view (one instance per event, at its DTSTART..DTEND; recurring events are listed
 * once, at their first occurrence). Answers the Calendars, Events and Instances URIs
 * (instances/when/<begin>/<end>, instances/search/<begin>/<end>/<text>) with the caller's
 * projection, selection, selectionArgs and sort order; inserts, updates and deletes work on
 * calendars and events. Like the real one it refuses callers without READ_CALENDAR.
 * Register it in a test with Robolectric.setupContentProvider(PhoneCalendarProvider::class.java,
 * CalendarContract.AUTHORITY).
 */
package host

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract

class PhoneCalendarProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS)
        addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDARS)
        addURI(CalendarContract.AUTHORITY, "events", EVENTS)
        addURI(CalendarContract.AUTHORITY, "events/#", EVENTS)
        addURI(CalendarContract.AUTHORITY, "instances/when/#/#", WHEN)
        addURI(CalendarContract.AUTHORITY, "instances/search/#/#/*", SEARCH)
    }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("""CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT,
            calendar_displayName TEXT, account_name TEXT, account_type TEXT, calendar_color INTEGER,
            visible INTEGER NOT NULL DEFAULT 1)""")
        db.execSQL("""CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,
            calendar_id INTEGER NOT NULL, title TEXT, description TEXT, eventLocation TEXT,
            dtstart INTEGER NOT NULL, dtend INTEGER, allDay INTEGER NOT NULL DEFAULT 0,
            eventColor INTEGER, rrule TEXT, selfAttendeeStatus INTEGER NOT NULL DEFAULT 0)""")
        db.execSQL("""CREATE VIEW instances AS SELECT e._id AS _id, e._id AS event_id,
            e.calendar_id AS calendar_id, e.title AS title, e.description AS description,
            e.eventLocation AS eventLocation, e.dtstart AS begin, COALESCE(e.dtend, e.dtstart) AS "end",
            e.allDay AS allDay, COALESCE(e.eventColor, c.calendar_color) AS displayColor,
            e.rrule AS rrule, e.selfAttendeeStatus AS selfAttendeeStatus, c.visible AS visible,
            c.calendar_displayName AS calendar_displayName
            FROM events e JOIN calendars c ON c._id = e.calendar_id""")
        return true
    }

    private fun table(uri: Uri): String = when (matcher.match(uri)) {
        CALENDARS -> "calendars"
        EVENTS -> "events"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    private fun checkRead() {
        if (context!!.checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            throw SecurityException("Permission Denial: requires ${Manifest.permission.READ_CALENDAR}")
    }

    /** The row id in a .../# URI narrows the selection, as the real provider does. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = uri.pathSegments.getOrNull(1) ?: return selection to args
        val w = if (selection.isNullOrBlank()) "_id = ?" else "_id = ? AND ($selection)"
        return w to arrayOf(id) + (args ?: emptyArray())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        checkRead()
        val code = matcher.match(uri)
        if (code == WHEN || code == SEARCH) {
            val seg = uri.pathSegments
            // An instance is in the window when it overlaps [begin, end].
            val w = StringBuilder("begin <= CAST(? AS INTEGER) AND \"end\" >= CAST(? AS INTEGER)")
            val args = arrayListOf(seg[3], seg[2])
            if (code == SEARCH) {
                w.append(" AND (title LIKE ? OR description LIKE ? OR eventLocation LIKE ?)")
                repeat(3) { args += "%${seg[4]}%" }
            }
            if (!selection.isNullOrBlank()) { w.append(" AND ($selection)"); args += selectionArgs.orEmpty() }
            return db.query("instances", projection?.map(::quote)?.toTypedArray(), w.toString(),
                args.toTypedArray(), null, null, sortOrder ?: "begin ASC")
        }
        val (w, a) = where(uri, selection, selectionArgs)
        return db.query(table(uri), projection, w, a, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insertOrThrow(table(uri), null, values)
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (w, a) = where(uri, selection, selectionArgs)
        return db.update(table(uri), values, w, a).also { context!!.contentResolver.notifyChange(uri, null) }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (w, a) = where(uri, selection, selectionArgs)
        return db.delete(table(uri), w, a).also { context!!.contentResolver.notifyChange(uri, null) }
    }

    override fun getType(uri: Uri): String? = null

    private companion object {
        const val CALENDARS = 1
        const val EVENTS = 2
        const val WHEN = 3
        const val SEARCH = 4

        /** "end" is an SQL keyword; the other column names are passed as given. */
        fun quote(col: String) = if (col == "end") "\"end\"" else col
    }
}
