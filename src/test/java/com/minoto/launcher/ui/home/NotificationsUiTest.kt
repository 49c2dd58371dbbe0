/*
 * Robolectric UI tests that feed the home from a real NotificationService built by Robolectric.
 * The @Before step connects the listener, and the @After step disconnects it. post() adds a
 * notification to the service's shadow for Chat's package, then hands it to onNotificationPosted,
 * after which the list home's Chat row and the drawer show it. The Transport shadow records each
 * pause and skipToNext that reaches a media session's transport controls, which lets the media
 * card's buttons be checked. The tests cover the row's badge and preview, dismissing by swipe,
 * opening a preview from the drawer, and the media card, which goes away when the listener
 * disconnects.
 */
package com.minoto.launcher.ui.home

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaController
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.playMedia
import com.minoto.launcher.system.NotificationService
import host.ListenerCancelShadow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/** Notification previews, badges and the media card on the list home, fed by the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ListenerCancelShadow::class, NotificationsUiTest.Transport::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsUiTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val chat = ComponentName("com.example.chat", "com.example.chat.Main")
    private lateinit var service: NotificationService

    /** Records what reaches the session's controls (Robolectric's session binder drops them). */
    @Implements(MediaController.TransportControls::class)
    class Transport {
        /**
         * Shared by every shadow instance across tests, so it is cleared before each one.
         */
        companion object { val calls = mutableListOf<String>() }
        @Implementation fun pause() { calls += "pause" }
        @Implementation fun skipToNext() { calls += "skipToNext" }
    }

    @Before
    fun home() {
        Transport.calls.clear()
        freshStores(app)
        installApps(app, chat to "Chat")
        AppRepo.setFavorites(listOf(chat.flattenToString()))
        SettingsStore.update { it.copy(onboarded = true) }
        // create() runs the service's onCreate; onListenerConnected is then called by hand, as
        // nothing else connects the listener.
        service = Robolectric.buildService(NotificationService::class.java).create().get()
        service.onListenerConnected()
    }

    @After
    fun disconnect() = service.onListenerDisconnected()

    /**
     * Builds a notification on channel "c" whose when time is [time], so tests control which one
     * counts as newest.
     */
    private fun post(id: Int, title: String, text: String, time: Long, intent: PendingIntent? = null) {
        val n = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title).setContentText(text).setWhen(time).setContentIntent(intent).build()
        // The notification is registered as active under Chat's package, which ties it to Chat's
        // row.
        Shadow.extract<ListenerCancelShadow>(service).addActiveNotification(chat.packageName, id, n)
        // The last active notification is taken as the one just added and delivered through the
        // posted callback.
        service.onNotificationPosted(service.activeNotifications.last())
    }

    @Test
    fun rowShowsPreviewAndBadgeAndSwipingLeftDismissesAll() {
        ActivityScenario.launch(MainActivity::class.java)
        post(1, "Ana", "lunch?", 1_000)
        // Bo's time of 2 000 is later than Ana's 1 000, so Bo's text is the preview.
        post(2, "Bo", "on my way", 2_000)
        // The row's label, its badge and the newest notification's preview.
        compose.onNodeWithText("Chat").assertTextEquals("Chat", "2", "Bo: on my way")

        // A left swipe on the row cancels all of Chat's notifications through the listener,
        // leaving none active.
        compose.onNodeWithText("Chat").performTouchInput { swipeLeft() }
        compose.waitForIdle()
        assertEquals(0, service.activeNotifications.size)
        // The removal callback is then delivered by hand, after which the row shows only its
        // label.
        service.onNotificationRemoved(null)
        compose.onNodeWithText("Chat").assertTextEquals("Chat")
    }

    @Test
    fun openingAPreviewInTheDrawerSendsItsIntentAndDismissCancelsIt() {
        ActivityScenario.launch(MainActivity::class.java)
        // Favourites are cleared after launch, so Chat is reached only from the drawer.
        AppRepo.setFavorites(emptyList())
        post(1, "Ana", "lunch?", 1_000, PendingIntent.getActivity(app, 0, Intent("chat.OPEN"), PendingIntent.FLAG_IMMUTABLE))
        // An upward swipe on the root opens the app drawer.
        compose.onRoot().performTouchInput { swipeUp() }
        // A right swipe on a drawer row shows its notifications.
        compose.onNodeWithText("Chat").performTouchInput { swipeRight() }
        compose.onNodeWithText("lunch?").performClick()
        // Tapping the preview sends its PendingIntent, which Robolectric records as a started
        // activity with action chat.OPEN.
        assertEquals("chat.OPEN", shadowOf(app).nextStartedActivity.action)

        // The Dismiss button cancels the notification, leaving none active.
        compose.onNodeWithContentDescription("Dismiss").performClick()
        assertEquals(0, service.activeNotifications.size)
    }

    @Test
    fun mediaCardShowsTheSessionAndItsButtonsReachTheControllerUntilTheListenerDisconnects() {
        // The media session is started before launch, so the card is there on first composition;
        // it is released at the end.
        val session = playMedia(app, "Song", "Band")
        // Chat also gets a notification, so the check after disconnecting can show that the row
        // lost its badge and preview.
        post(1, "Ana", "lunch?", 1_000)
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Song").assertExists()
        compose.onNodeWithText("Band").assertExists()
        compose.onNodeWithContentDescription("Pause").performClick()
        compose.onNodeWithContentDescription("Next").performClick()
        // Both button presses reach the controls, in the order they were pressed.
        assertEquals(listOf("pause", "skipToNext"), Transport.calls)

        // Once the listener disconnects, the media card is gone and the Chat row is back to its
        // bare label.
        service.onListenerDisconnected()
        compose.onNodeWithText("Song").assertDoesNotExist()
        compose.onNodeWithText("Chat").assertTextEquals("Chat")
        session.release()
    }
}
