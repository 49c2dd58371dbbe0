/*
 * Starts MainActivity with Mail and Notes installed and settings chosen per test, then drives the
 * home screen with touch input, HOME intents and back presses. Results are read from the intents
 * the app starts, the global actions recorded on the GestureService shadow, camera torch state,
 * SettingsStore.value and the text on screen. The accessibility service is built and connected on
 * demand by connectService and destroyed after each test. Settings changed through
 * SettingsStore.update while the activity runs are followed by waitForIdle before the next
 * gesture, so the new values are in effect.
 */
package com.minoto.launcher.ui.home

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.provider.AlarmClock
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.TapAction
import com.minoto.launcher.awaitApps
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.system.GestureService
import host.LauncherAppsShadow
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.util.ReflectionHelpers

/** The list home's gestures, HOME press and clock/date taps, and the default-launcher step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [LauncherAppsShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GesturesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Installed as Mail by start(); used as the target of the open-app gestures and the clock tap.
     */
    private val mail = ComponentName("com.example.mail", "com.example.mail.Main")
    private val notes = ComponentName("com.example.notes", "com.example.notes.Main")
    /**
     * Kept so stopService can destroy the service after a test; it stays null when a test never
     * connects it.
     */
    private var service: ServiceController<GestureService>? = null

    @After fun stopService() { service?.destroy() }

    /** Turns the gesture service on, as the system does once the user enables it. */
    private fun connectService(): GestureService {
        val controller = Robolectric.buildService(GestureService::class.java).create()
        // onServiceConnected is protected on AccessibilityService, so it is called through
        // reflection, as the system would call it once the user enables the service.
        ReflectionHelpers.callInstanceMethod<Unit>(controller.get(), "onServiceConnected")
        service = controller
        return controller.get()
    }

    /** Installs Mail and Notes, applies [settings] and starts the launcher on its list home. */
    private fun start(onboarded: Boolean = true, settings: (LauncherSettings) -> LauncherSettings = { it }): ActivityController<MainActivity> {
        freshStores(app)
        installApps(app, mail to "Mail", notes to "Notes")
        // Here onboarded is applied after the test's lambda, so it always wins; start(onboarded =
        // false) shows the setup steps.
        SettingsStore.update { settings(it).copy(onboarded = onboarded) }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun swipeUp() = compose.onRoot().performTouchInput { swipeUp() }.also { compose.waitForIdle() }
    private fun swipeDown() = compose.onRoot().performTouchInput { swipeDown() }.also { compose.waitForIdle() }
    /**
     * The double tap lands at 35% of the screen height, the same point the single tap and long
     * press tests use.
     */
    private fun doubleTap() = compose.onRoot().performTouchInput { doubleClick(Offset(centerX, height * 0.35f)) }.also { compose.waitForIdle() }
    private fun ActivityController<MainActivity>.home() {
        // A HOME press reaches a running launcher as a new MAIN intent with the HOME category.
        newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        compose.waitForIdle()
    }
    /**
     * Each call takes the next started activity off the queue, so every check reads a different
     * intent.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun swipesDoubleTapAndHomeRunTheActionsChosenInSettings() {
        val gestures = connectService()
        val launcher = start {
            it.copy(swipeUp = GestureAction.Drawer, swipeDown = GestureAction.Notifications,
                doubleTap = GestureAction.OpenApp, doubleTapApp = mail.flattenToString(), homePress = GestureAction.Settings)
        }
        swipeUp()
        assertTrue(shown("Search apps, contacts, web"))
        launcher.home()
        // A HOME press closes the drawer that the swipe up opened.
        assertTrue(!shown("Search apps, contacts, web"))
        swipeDown()
        // Swiping down asks the connected service to open the notifications shade through a global
        // action.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), shadowOf(gestures).globalActionsPerformed)
        doubleTap()
        assertEquals(mail, started().component)
        launcher.home()
        // With homePress set to Settings, HOME opens the settings screen on the page that shows
        // Motion.
        assertTrue(LauncherUi.settingsOpen.value && shown("Motion"))
        launcher.home()

        // Changed while the home is shown: the new choices run.
        val cameras = app.getSystemService(CameraManager::class.java)
        // A camera with a flash gives the torch action a target; the two swipes up then turn it on
        // and off again.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        })
        SettingsStore.update {
            it.copy(swipeUp = GestureAction.Torch, swipeDown = GestureAction.Wallpaper, doubleTapApp = notes.flattenToString())
        }
        compose.waitForIdle()
        swipeUp()
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        swipeUp()
        assertTrue(!shadowOf(cameras).getTorchMode("0"))
        doubleTap()
        assertEquals(notes, started().component)
        swipeDown()
        // The Wallpaper action opens the settings page that shows Themes, not the Motion page that
        // HOME opened earlier.
        assertTrue(shown("Themes") && !shown("Motion"))
        // The home menu's way to the system's wallpaper picker.
        launcher.home()
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("System wallpaper picker").performClick()
        val picker = started()
        // The picker comes as a chooser that wraps an ACTION_SET_WALLPAPER intent.
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SET_WALLPAPER,
            picker.action to picker.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        // Wallpaper only hides the home; its gesture brings it back, and so does a HOME press.
        SettingsStore.update { it.copy(doubleTap = GestureAction.WallpaperOnly) }
        doubleTap()
        assertTrue(SettingsStore.value.wallpaperOnly && !shown("Notes"))
        doubleTap()
        assertTrue(!SettingsStore.value.wallpaperOnly && shown("Notes"))
        // With the home hidden again, the HOME press below must bring the list back just as the
        // gesture does.
        doubleTap()
        launcher.home()
        assertTrue(!SettingsStore.value.wallpaperOnly && shown("Notes"))
    }

    @Test
    fun aTapOrBackLeavesWallpaperOnlyAndItsDoubleTapStillRuns() {
        val launcher = start { it.copy(doubleTap = GestureAction.OpenApp, doubleTapApp = mail.flattenToString(), wallpaperOnly = true) }
        // Both apps must be loaded before Notes is made a favorite, so its label can show once the
        // home returns.
        awaitApps(2)
        AppRepo.setFavorites(listOf(notes.flattenToString()))
        compose.onRoot().performTouchInput { click(Offset(centerX, height * 0.35f)) }
        // A single tap is told from a double tap once the double-tap time has passed.
        compose.mainClock.advanceTimeBy(500)
        compose.waitForIdle()
        assertTrue(!SettingsStore.value.wallpaperOnly && shown("Notes"))
        SettingsStore.update { it.copy(wallpaperOnly = true) }
        compose.waitForIdle()
        launcher.get().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertTrue(!SettingsStore.value.wallpaperOnly && shown("Notes"))
        SettingsStore.update { it.copy(wallpaperOnly = true) }
        // In wallpaper-only mode the double tap still opens Mail and leaves the home hidden.
        doubleTap()
        assertEquals(mail, started().component)
        assertTrue(SettingsStore.value.wallpaperOnly && !shown("Notes"))
    }

    @Test
    fun inGridModeWallpaperOnlyRunsTheGridsDoubleTapAndOpensTheGridMenu() {
        val launcher = start {
            it.copy(homeMode = HomeMode.Grid, doubleTap = GestureAction.OpenApp, doubleTapApp = mail.flattenToString(), wallpaperOnly = true,
                grid = it.grid.copy(gestures = mapOf("doubleTap" to "OpenApp|${notes.flattenToString()}")))
        }
        awaitApps(2)
        doubleTap()
        assertEquals(notes, started().component)
        launcher.get().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertTrue(!SettingsStore.value.wallpaperOnly)
        SettingsStore.update { it.copy(wallpaperOnly = true) }
        compose.waitForIdle()
        compose.onRoot().performTouchInput { longClick(Offset(centerX, height * 0.35f)) }
        compose.waitForIdle()
        // The long press in grid mode opens the grid's menu, which offers List mode, and not the
        // list menu with Add favorite.
        assertTrue(SettingsStore.value.wallpaperOnly && shown("List mode") && !shown("Add favorite"))
    }

    @Test
    fun lockAsksForTheServiceWhileItIsOffAndLocksOnceItIsOn() {
        start()
        // With no service connected, the double tap shows a prompt to turn on the gestures instead
        // of locking.
        doubleTap()
        compose.onNodeWithText("Turn on Tide gestures").assertExists()
        compose.onNodeWithText("Open settings").performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().action)
        // Opening settings from the prompt also dismisses it.
        compose.onNodeWithText("Turn on Tide gestures").assertDoesNotExist()

        val gestures = connectService()
        doubleTap()
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(gestures).globalActionsPerformed)
        compose.onNodeWithText("Turn on Tide gestures").assertDoesNotExist()
    }

    @Test
    fun clockAndDateTapsOpenWhatSettingsName() {
        start { it.copy(dateTap = TapAction.Calendar) }
        // The clock is the clickable node whose text holds a colon.
        val clock = compose.onNode(hasText(":") and hasClickAction())
        val date = compose.onNodeWithText(LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, MMMM d")))
        clock.performClick()
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started().action)
        date.performClick()
        // The Calendar tap action starts an intent whose selector carries the calendar app
        // category.
        assertTrue(started().selector!!.hasCategory(Intent.CATEGORY_APP_CALENDAR))

        SettingsStore.update { it.copy(clockTap = TapAction.OpenApp, clockTapApp = mail.flattenToString(), dateTap = TapAction.Agenda) }
        compose.waitForIdle()
        clock.performClick()
        assertEquals(mail, started().component)
        date.performClick()
        // The Agenda action opens the launcher's own sheet, which offers Open calendar.
        compose.onNodeWithText("Open calendar").assertExists()
    }

    @Test
    fun makeTideYourHomeScreenOpensTheHomeSettingsAndTheStepsShowDoneOnReturn() {
        val roles = shadowOf(app.getSystemService(RoleManager::class.java))
        // Making the home role available lets the setup step ask for it, so the step starts
        // enabled.
        roles.addAvailableRole(RoleManager.ROLE_HOME)
        val launcher = start(onboarded = false)
        val step = compose.onNode(hasText("Make Tide your home screen") and hasClickAction())
        step.assertIsEnabled().performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().action)

        // Back from the system screens: Tide is home and the gesture service is turned on.
        roles.addHeldRole(RoleManager.ROLE_HOME)
        // The enabled services list is colon separated and includes the launcher's GestureService
        // after another entry.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "com.example.reader/.Reader:com.minoto.launcher/.system.GestureService")
        // Pausing and resuming makes the setup steps read the role and the enabled services again,
        // as on a return from the system screens.
        launcher.pause().resume()
        compose.waitForIdle()
        step.assertIsNotEnabled()
        // The optional lock step is also disabled once the gesture service counts as enabled.
        compose.onNode(hasText("Double-tap to lock (optional)") and hasClickAction()).assertIsNotEnabled()
    }
}
