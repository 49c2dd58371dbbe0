/*
 * Stands in for another launcher's favourites provider, the first authority the layout import
 * asks (com.android.launcher3.settings, path `favorites`). Rows live in an in-memory SQLite table
 * with that launcher's favourites columns ([SCHEMA]: container -100 desktop / -101 hotseat or a
 * folder's _id, screen, cellX/cellY, spanX/spanY, itemType 0 app, 1 shortcut, 2 folder, 4/5
 * widget); queries honour projection, selection, selectionArgs and sort order; inserts add rows.
 * Register it in a test with Robolectric.setupContentProvider(LauncherFavoritesProvider::class.java,
 * AUTHORITY).
 */
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class LauncherFavoritesProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(SCHEMA)
        return true
    }

    private fun check(uri: Uri) =
        require(uri.pathSegments.firstOrNull() == "favorites") { "Unknown URI $uri" }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        check(uri)
        return db.query("favorites", projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        check(uri)
        return ContentUris.withAppendedId(uri, db.insertOrThrow("favorites", null, values))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        check(uri)
        return db.update("favorites", values, selection, selectionArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        check(uri)
        return db.delete("favorites", selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? = null

    companion object {
        const val AUTHORITY = "com.android.launcher3.settings"

        /** The favourites table as that launcher keeps it (also what its backup .db holds). */
        const val SCHEMA = """CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,
            container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,
            itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT,
            modified INTEGER NOT NULL DEFAULT 0)"""
    }
}
