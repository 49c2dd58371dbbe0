/*
 * Drives NotificationService as the system would. The service is created, three notifications are
 * added through ListenerCancelShadow and posted, then the listener is connected, and it is
 * disconnected after each test. Tests read what the listener publishes in Notifs: grouped previews
 * in byPkg and the current media in media.
 */
package com.minoto.launcher.system

import android.app.Application
import android.app.Notification
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.playMedia
import host.ListenerCancelShadow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** The notification listener as the system binds it, with notifications posted to it. */
@Config(shadows = [ListenerCancelShadow::class])
@RunWith(RobolectricTestRunner::class)
class NotifsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ServiceController<NotificationService>
    private val service get() = controller.get()
    private val shadow get() = Shadow.extract<ListenerCancelShadow>(service)

    @Before
    fun connect() {
        controller = Robolectric.buildService(NotificationService::class.java).create()
        post("com.example.chat", 1, "Ana", "lunch?", 1_000)
        post("com.example.chat", 2, "Bo", "on my way", 2_000)
        post("com.example.mail", 3, "Invoice", "", 1_500)
        service.onListenerConnected()
    }

    @After
    fun disconnect() = service.onListenerDisconnected()

    /**
     * Each notification is added to the shadow's active list first. That makes
     * activeNotifications.last() the one just built when it is passed to onNotificationPosted.
     */
    private fun post(pkg: String, id: Int, title: String, text: String, time: Long) {
        val n = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title).setContentText(text).setWhen(time).build()
        shadow.addActiveNotification(pkg, id, n)
        service.onNotificationPosted(service.activeNotifications.last())
    }

    /** The system tells the listener of each removal; it republishes what is still active. */
    private fun removed() = service.onNotificationRemoved(null)

    @Test
    fun postedNotificationsAreGroupedByAppAndDismissCancelsThem() {
        val chat = Notifs.byPkg.value["com.example.chat"]!!
        assertEquals(setOf("com.example.chat", "com.example.mail"), Notifs.byPkg.value.keys)
        // Bo's when time of 2000 is later than Ana's 1000, so Bo leads the chat list.
        assertEquals(listOf("Bo", "Ana"), chat.map { it.title })

        Notifs.dismiss(chat[0])
        // removed() delivers the system's removal callback, and after it only Ana is left in chat.
        removed()
        assertEquals(listOf("Ana"), Notifs.byPkg.value["com.example.chat"]!!.map { it.title })

        Notifs.dismissAll("com.example.chat")
        removed()
        assertEquals(setOf("com.example.mail"), Notifs.byPkg.value.keys)
        // Only the mail notification is still active once the chat ones are cancelled.
        assertEquals(1, service.activeNotifications.size)
    }

    @Test
    fun disconnectClearsPreviewsAndMedia() {
        val session = playMedia(app, "Song", "Band")
        // Idling the main looper runs the queued work, so media is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Song" to "Band", Notifs.media.value!!.let { it.title to it.artist })

        service.onListenerDisconnected()

        // Disconnecting empties byPkg and clears media.
        assertEquals(emptyMap<String, List<Notif>>(), Notifs.byPkg.value)
        assertNull(Notifs.media.value)
        session.release()
    }
}
