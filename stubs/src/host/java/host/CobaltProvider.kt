/*
 * Stands in for the Cobalt app's ecosystem provider (authority com.cobalt.app.ecosystem), the one
 * the launcher's Cobalt client reads. Events and tasks live in an in-memory SQLite database.
 * `events` answers the from / to (overlap), limit and q query parameters with columns id, title,
 * start, end, allDay, color, location, note, recurring, kind; `tasks` answers done, due_before
 * (tasks due by then, undated ones only with nodue=1), nodue, limit and q with columns id, title,
 * due, done, priority, hasTime, note. Inserts into either path add rows.
 * Register it in a test with Robolectric.setupContentProvider(CobaltProvider::class.java, AUTHORITY).
 */
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class CobaltProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("""CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,
            start INTEGER NOT NULL, "end" INTEGER NOT NULL, allDay INTEGER NOT NULL DEFAULT 0,
            color INTEGER NOT NULL DEFAULT 0, location TEXT, note TEXT,
            recurring INTEGER NOT NULL DEFAULT 0, kind TEXT NOT NULL DEFAULT 'event')""")
        db.execSQL("""CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, due INTEGER,
            done INTEGER NOT NULL DEFAULT 0, priority INTEGER NOT NULL DEFAULT 1,
            hasTime INTEGER NOT NULL DEFAULT 0, note TEXT)""")
        return true
    }

    private fun table(uri: Uri) = when (uri.pathSegments.firstOrNull()) {
        "events" -> "events"
        "tasks" -> "tasks"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        val w = ArrayList<String>(); val a = ArrayList<String>()
        fun p(name: String) = uri.getQueryParameter(name)
        val t = table(uri)
        if (t == "events") {
            p("from")?.let { w += "\"end\" > CAST(? AS INTEGER)"; a += it }
            p("to")?.let { w += "start < CAST(? AS INTEGER)"; a += it }
        } else {
            p("done")?.let { w += "done = CAST(? AS INTEGER)"; a += it }
            val dueBefore = p("due_before")
            val noDue = p("nodue") == "1"
            when {
                dueBefore != null && noDue -> { w += "(due IS NULL OR due <= CAST(? AS INTEGER))"; a += dueBefore }
                dueBefore != null -> { w += "due IS NOT NULL AND due <= CAST(? AS INTEGER)"; a += dueBefore }
                noDue -> w += "due IS NULL"
            }
        }
        p("q")?.let { w += "title LIKE ?"; a += "%$it%" }
        return db.query(t, null, w.joinToString(" AND ").ifEmpty { null }, a.toTypedArray(), null, null,
            if (t == "events") "start ASC" else "due IS NULL, due ASC, priority DESC", p("limit"))
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insertOrThrow(table(uri), null, values)
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        db.delete(table(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
