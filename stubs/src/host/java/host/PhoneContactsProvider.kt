/*
 * Stands in for the phone's contacts provider (authority com.android.contacts, ContactsContract),
 * as far as the launcher's contact search reads it. Contacts and their phone numbers live in an
 * in-memory SQLite database. Contacts.CONTENT_FILTER_URI/<text> lists the contacts one of whose
 * name words starts with the text; Phone.CONTENT_URI (data/phones) lists numbers with columns
 * contact_id and data1 (NUMBER). Both honour projection, selection, selectionArgs and sort order.
 * Insert into Contacts.CONTENT_URI (display_name, lookup, photo_thumb_uri) and Phone.CONTENT_URI
 * (contact_id, data1). Refuses callers without READ_CONTACTS, as the real one does.
 * Register it in a test with Robolectric.setupContentProvider(PhoneContactsProvider::class.java,
 * ContactsContract.AUTHORITY).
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
import android.provider.ContactsContract

class PhoneContactsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS)
        addURI(ContactsContract.AUTHORITY, "contacts/filter/*", FILTER)
        addURI(ContactsContract.AUTHORITY, "data/phones", PHONES)
    }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("""CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT,
            display_name TEXT, photo_thumb_uri TEXT)""")
        db.execSQL("""CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT,
            contact_id INTEGER NOT NULL, data1 TEXT)""")
        return true
    }

    private fun table(uri: Uri) = when (matcher.match(uri)) {
        CONTACTS, FILTER -> "contacts"
        PHONES -> "phones"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        if (context!!.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            throw SecurityException("Permission Denial: requires ${Manifest.permission.READ_CONTACTS}")
        var w = selection
        var a = selectionArgs.orEmpty()
        if (matcher.match(uri) == FILTER) {
            val text = uri.lastPathSegment.orEmpty()
            w = "(display_name LIKE ? OR display_name LIKE ?)" + (if (w.isNullOrBlank()) "" else " AND ($w)")
            a = arrayOf("$text%", "% $text%") + a
        }
        return db.query(table(uri), projection, w, a, null, null, sortOrder ?: "display_name ASC".takeIf { table(uri) == "contacts" })
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        db.delete(table(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    private companion object {
        const val CONTACTS = 1
        const val FILTER = 2
        const val PHONES = 3
    }
}
