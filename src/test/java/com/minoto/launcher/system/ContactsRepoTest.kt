/*
 * Checks ContactsRepo.search against a contacts provider registered with Robolectric. The provider
 * holds three contacts, two of them with a phone number.
 */
package com.minoto.launcher.system

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import androidx.test.core.app.ApplicationProvider
import host.PhoneContactsProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Contact search through the phone's contacts provider stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactsRepoTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun searchFindsNameWordsWithTheirFirstNumberOnlyWithPermission() = runBlocking {
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        for ((name, number) in listOf("Ana Silva" to "+351 21 000", "Silvio Costa" to null, "Bo Lind" to "555")) {
            val uri = app.contentResolver.insert(Contacts.CONTENT_URI, ContentValues().apply {
                put(Contacts.DISPLAY_NAME, name); put(Contacts.LOOKUP_KEY, "lk-$name")
            })!!
            // Silvio Costa gets no phone row, so search must still return him, with an empty
            // number.
            if (number != null) app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.CONTACT_ID, uri.lastPathSegment!!.toLong()); put(Phone.NUMBER, number)
            })
        }

        // sil finds Ana Silva and Silvio Costa but not Bo Lind.
        val found = ContactsRepo.search(app, "sil")
        assertEquals(listOf("Ana Silva" to "+351 21 000", "Silvio Costa" to ""), found.map { it.name to it.number })
        assertEquals(1, ContactsRepo.search(app, "sil", limit = 1).size)
        // A blank query returns nothing rather than every contact.
        assertEquals(emptyList<Contact>(), ContactsRepo.search(app, " "))

        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // Once READ_CONTACTS is revoked, the same search returns an empty list.
        assertEquals(emptyList<Contact>(), ContactsRepo.search(app, "sil"))
    }
}
