/*
 * Robolectric UI tests that launch MainActivity on a 411 x 891 dp xxhdpi screen and drive it
 * through the Compose test rule and Robolectric shadows. Each test first calls freshStores, then
 * seeds AppRepo and SettingsStore, and only then starts the activity, so the home reads the seeded
 * state when it first composes. The tests cover first-run onboarding and its stored flag,
 * launching a favourite and counting the launch, closing the home menu on a home intent while back
 * keeps the activity open, and a pixel comparison of the frost and snow overlays. Native graphics
 * mode makes the window render real pixels that PixelCopy can read back.
 */
package com.minoto.launcher.ui.home

import android.app.Application
import android.content.ComponentName
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.Window
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.ui.theme.Xmas
import host.LauncherAppsShadow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The list home as MainActivity shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [LauncherAppsShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    /**
     * An empty rule launches nothing itself; it finds the Compose content of whichever activity
     * the test starts with ActivityScenario or Robolectric.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Its flattenToString form is the key used for favourites and launch counts in the assertions
     * below.
     */
    private val mail = ComponentName("com.example.mail", "com.example.mail.Main")

    @Test
    fun onboardingShowsOnFirstRunChoosesTheLayoutAndIsStored() {
        // onboarded is left unset here, so the welcome screen is the first thing shown.
        freshStores(app)
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Welcome to Tide").assertExists()
        compose.onNodeWithText("Grid").performClick()
        // The layout choice is already in SettingsStore on tap, before Done is pressed.
        assertEquals(HomeMode.Grid, SettingsStore.value.homeMode)
        // Done can sit below the visible area of the welcome screen, so it is scrolled into view
        // before the click.
        compose.onNodeWithText("Done").performScrollTo().performClick()
        compose.waitForIdle()
        // Settings are persisted as one JSON string under "json" in the "tide_settings"
        // preferences; the !! fails the test if nothing was written.
        val stored = JSONObject(app.getSharedPreferences("tide_settings", 0).getString("json", null)!!)
        assertTrue(stored.getBoolean("onboarded"))
        compose.onNodeWithText("Welcome to Tide").assertDoesNotExist()
    }

    @Test
    fun tappingAFavouriteLaunchesItAndCountsTheLaunch() {
        freshStores(app)
        installApps(app, mail to "Mail")
        AppRepo.setFavorites(listOf(mail.flattenToString()))
        // Marking onboarding done skips the welcome screen, so the favourite row is what shows.
        SettingsStore.update { it.copy(onboarded = true) }
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Mail").performClick()
        compose.waitForIdle()
        // nextStartedActivity takes the intent that tapping the row started, so its component must
        // be Mail's.
        assertEquals(mail, shadowOf(app).nextStartedActivity.component)
        // One tap must leave exactly one launch counted under Mail's flattened name.
        assertEquals(1, AppRepo.appPrefs.value.launches[mail.flattenToString()])
    }

    @Test
    fun homePressClosesTheOpenMenuAndBackNeverFinishes() {
        freshStores(app)
        SettingsStore.update { it.copy(onboarded = true) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With no favourites installed, a long press in the middle of the root opens the home
        // menu, whose entries include "Add favorite".
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Add favorite").assertExists()
        // Back is pressed while the menu is open, and the launcher must still not be finishing.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertFalse(controller.get().isFinishing)
        // A MAIN intent with the HOME category, delivered to the running activity, stands for a
        // home-button press and must close the menu.
        controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        compose.waitForIdle()
        compose.onNodeWithText("Add favorite").assertDoesNotExist()
    }

    @Test
    fun theChristmasFrostAndSnowLieOverTheWallpaperOnlyWhileTheirSwitchesAreOn() {
        freshStores(app)
        SettingsStore.update { it.copy(onboarded = true) }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        // The snow asks for every frame, so the clock is moved by hand while it falls.
        compose.mainClock.autoAdvance = false
        // Runs pending main-looper work, advances the paused Compose clock by 500 ms so the
        // overlays move, then copies the whole window into a bitmap the size of the decor view.
        // The looper is idled again after PixelCopy.request so the copy completes before the
        // bitmap is returned.
        fun frame(): Bitmap {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(500)
            lateinit var window: Window
            // onActivity runs the block on the main thread before returning, so window is set by
            // the next line.
            scenario.onActivity { window = it.window }
            return Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888).also {
                PixelCopy.request(window, it, {}, Handler(Looper.getMainLooper()))
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val plain = frame()
        Xmas.setFrost(app, true)
        Xmas.setSnow(app, true)
        val festive = frame()
        Xmas.setFrost(app, false)
        Xmas.setSnow(app, false)
        // A third frame with both switches off, compared against the plain one.
        val off = frame()
        // Automatic advancing is restored so later waits and teardown are not stalled.
        compose.mainClock.autoAdvance = true
        val w = plain.width
        val h = plain.height
        // Counts differing pixels over every column of the given rows; with h of 2000, 0 until h /
        // 2 checks rows 0 to 999.
        fun changed(a: Bitmap, b: Bitmap, rows: IntRange) = rows.sumOf { y -> (0 until w).count { x -> a.getPixel(x, y) != b.getPixel(x, y) } }
        // The frost tints the bottom edge; flakes fall over the upper half, which the frost leaves.
        assertTrue(plain.getPixel(w / 2, h - 2) != festive.getPixel(w / 2, h - 2))
        // At least one pixel in the top half must differ while the snow is on.
        assertTrue(changed(plain, festive, 0 until h / 2) > 0)
        // The bottom half, where the frost lies, must match the plain frame pixel for pixel once
        // both switches are off.
        assertEquals(0, changed(plain, off, h / 2 until h))
    }
}
