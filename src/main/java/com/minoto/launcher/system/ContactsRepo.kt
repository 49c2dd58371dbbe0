/*
 * Finds device contacts matching a typed query, off the main thread and capped at a small count,
 * and opens a chosen one through its lookup URI in the system viewer.
 */
package com.minoto.launcher.system

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContactsRepo {
    fun hasPermission(ctx: Context) =
        ctx.checkSelfPermission(
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    suspend fun search(ctx: Context, q: String, limit: Int = 5): List<Contact> = withContext(Dispatchers.IO) {
        // A blank query or a missing permission returns an empty list without touching the
        // provider.
        if (q.isBlank() || !hasPermission(ctx)) return@withContext emptyList()
        // The query is encoded so characters such as a slash stay inside one path segment of the
        // filter URI.
        val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(q))
        val list = mutableListOf<Contact>()
        // Query failures leave whatever was collected so far.
        runCatching {
            ctx.contentResolver.query(
                uri,
                arrayOf(
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.LOOKUP_KEY,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                ),
                null,
                null,
                null
            )?.use { c ->
                while (c.moveToNext() && list.size < limit) {
                    // Column indices follow the projection order above. A null name becomes empty,
                    // while the lookup key and photo may stay null. With the default limit of 5, a
                    // sixth row is never added.
                    list += Contact(
                        id = c.getLong(0),
                        lookup = c.getString(1),
                        name = c.getString(2).orEmpty(),
                        photo = c.getString(3),
                        number = firstNumber(ctx, c.getLong(0)),
                    )
                }
            }
        }
        list
    }

    /** The contact's first phone number, or "" when it has none. */
    private fun firstNumber(ctx: Context, id: Long): String =
        ctx.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(id.toString()),
            null
        )?.use { c -> if (c.moveToFirst()) c.getString(0).orEmpty() else "" } ?: ""

    fun open(ctx: Context, c: Contact) =
        SystemActions.start(
            ctx,
            Intent(
                Intent.ACTION_VIEW,
                ContactsContract.Contacts.getLookupUri(c.id, c.lookup)
            )
        )
}
