/*
 * Robolectric UI tests for the list home: every test installs Mail, Notes and Maps through
 * start(), chooses which of them are favourites, and then works the UI by text and long presses.
 * Results are checked in two ways, on screen and in the JSON the stores persist under "json" in
 * the "tide_apps" or "tide_settings" preferences. The tests cover the header clock and date, the
 * app menu (rename, hide with undo, unfavourite, app info, icon reset, new folder), the home menu
 * (add favourite, new folder, wallpaper only), and the arrange screen's drag-to-reorder and
 * remove.
 */
package com.minoto.launcher.ui.home

import android.app.Application
import android.content.ComponentName
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.inFocusedDialog
import com.minoto.launcher.installApps
import host.LauncherAppsShadow
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The list home's rows, app menu, home menu and favourites editor, as MainActivity shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [LauncherAppsShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListHomeTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each entry pairs a component of the form com.example.<pkg>/com.example.<pkg>.Main with its
     * label.
     */
    private val apps = listOf("mail" to "Mail", "notes" to "Notes", "maps" to "Maps")
        .map { (pkg, label) -> ComponentName("com.example.$pkg", "com.example.$pkg.Main") to label }
    /**
     * The flattened component names are the ids stored in favourites, renames, hidden and folders.
     */
    private val mail = apps[0].first.flattenToString()
    private val notes = apps[1].first.flattenToString()
    private val maps = apps[2].first.flattenToString()

    /** Installs Mail, Notes and Maps, puts [favorites] on the home and starts the launcher. */
    private fun start(vararg favorites: String, before: () -> Unit = {}) {
        freshStores(app)
        installApps(app, *apps.toTypedArray())
        AppRepo.setFavorites(favorites.toList())
        // before runs once favourites are set but before onboarding is marked and the activity
        // starts, so folders or icons it creates are in place when the home first reads the
        // stores.
        before()
        SettingsStore.update { it.copy(onboarded = true) }
        ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Reads a store's whole JSON blob; the !! fails the test if that store was never written.
     */
    private fun stored(file: String = "tide_apps") = JSONObject(app.getSharedPreferences(file, 0).getString("json", null)!!)
    /**
     * Turns the stored favourites array into a List<String> so it can be compared with
     * assertEquals.
     */
    private fun storedFavorites() = stored().getJSONArray("favorites").let { a -> List(a.length()) { a.getString(it) } }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun longPress(text: String) = compose.onNodeWithText(text).performTouchInput { longClick() }
    /**
     * Long-presses at the horizontal centre, 35 % of the way down the root, to open the home menu
     * rather than an app's menu.
     */
    private fun longPressBackground() = compose.onRoot().performTouchInput { longClick(Offset(centerX, height * 0.35f)) }

    @Test
    fun listHomeShowsFavouritesFoldersAndTheHeaderClockAndDate() {
        // Notes exists only inside the folder Work, not as a favourite of its own.
        start(mail) { AppRepo.createFolder("Work", listOf(notes)) }
        val before = LocalDateTime.now()
        compose.onNodeWithText("Mail").assertExists()
        compose.onNodeWithText("Notes").assertDoesNotExist()
        click("Work")
        compose.onNodeWithText("Notes").assertExists()
        // The pattern gives the full weekday name, then the full month name, then the day without
        // a leading zero.
        compose.onNodeWithText(before.format(DateTimeFormatter.ofPattern("EEEE, MMMM d"))).assertExists()
        // The clock is the clickable node whose text contains a colon; its text segments are
        // joined into one string.
        val clock = compose.onNode(hasText(":") and hasClickAction()).fetchSemanticsNode()
            .config[SemanticsProperties.Text].joinToString("")
        // Both the time taken before and the time now are accepted, so a minute that turns during
        // the test still passes; "h:mma" gives, for example, "9:05AM".
        val times = listOf(before, LocalDateTime.now()).map { it.format(DateTimeFormatter.ofPattern("h:mma")) }
        assertTrue("$clock not in $times", clock in times)
    }

    @Test
    fun appMenuRenamesHidesWithUndoAndUnfavourites() {
        start(mail)
        longPress("Mail")
        click("Rename")
        // Puts "Post" into the focused dialog's text field through its SetText action, then runs
        // the OnClick action of its Save button.
        compose.inFocusedDialog(SemanticsActions.SetText) { it(AnnotatedString("Post")) }
        compose.inFocusedDialog(SemanticsActions.OnClick, "Save") { it() }
        // Renames are stored as an object from flattened component name to the new label.
        assertEquals("Post", stored().getJSONObject("renames").getString(mail))
        longPress("Post")
        click("Hide")
        // Hiding puts Mail's id into the hidden array, and the Undo action empties it again.
        assertEquals(mail, stored().getJSONArray("hidden").getString(0))
        click("Undo")
        assertEquals(0, stored().getJSONArray("hidden").length())
        longPress("Post")
        // The row now carries the new label, so the menu is opened from "Post".
        click("Unfavorite")
        assertEquals(emptyList<String>(), storedFavorites())
    }

    @Test
    fun appMenuOpensAppInfoResetsTheIconAndPutsTheAppInANewFolder() {
        // Notes is given a custom icon before launch, so Reset has an entry to clear.
        start(mail, notes) { AppRepo.setIcon(notes, "pack/notes") }
        longPress("Notes")
        click("App info")
        val info = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        // The app-details intent carries a package URI whose scheme-specific part is the package
        // name.
        assertEquals("com.example.notes", info.data!!.schemeSpecificPart)
        longPress("Notes")
        click("Edit icon")
        click("Reset")
        assertEquals(0, stored().getJSONObject("icons").length())
        longPress("Mail")
        click("To folder")
        // The new-folder dialog's only text field takes the folder name.
        compose.onNode(hasSetTextAction()).performTextReplacement("Work")
        click("Create")
        // single() fails unless exactly one folder exists.
        val folder = AppRepo.appPrefs.value.folders.values.single()
        assertEquals("Work" to listOf(mail), folder.name to folder.apps)
        // The new folder takes Mail's place at the front of the favourites as "folder:<id>", and
        // Notes stays after it.
        assertEquals(listOf("folder:${folder.id}", notes), storedFavorites())
        compose.onNodeWithText("Work").assertExists()
    }

    @Test
    fun homeMenuAddsAFavouriteMakesANewFolderAndShowsWallpaperOnly() {
        start()
        longPressBackground()
        click("Add favorite")
        click("Mail")
        assertEquals(listOf(mail), storedFavorites())
        longPressBackground()
        click("New folder")
        click("Notes")
        // The button's label counts the apps picked so far, here one.
        click("Done (1)")
        val folder = AppRepo.appPrefs.value.folders.values.single()
        assertEquals(listOf(notes), folder.apps)
        // The folder is appended after the favourite added before it.
        assertEquals(listOf(mail, "folder:${folder.id}"), storedFavorites())
        click("Done")
        longPressBackground()
        click("Wallpaper only (hide everything)")
        // Wallpaper-only mode is stored in the settings, and the home stops showing its rows.
        assertTrue(stored("tide_settings").getBoolean("wallpaperOnly"))
        compose.onNodeWithText("Mail").assertDoesNotExist()
    }

    @Test
    fun editFavouritesReordersAndRemovesRows() {
        start(mail, notes, maps)
        longPressBackground()
        click("Arrange home (apps, folders, widgets)")
        // The matcher picks the Mail label that has no click action. It is held past the
        // long-press timeout to start the drag, then moved four times by 14 dp, 56 dp in all,
        // which puts Mail below Notes.
        compose.onNode(hasText("Mail") and !hasClickAction()).performTouchInput {
            down(center)
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(4) { moveBy(Offset(0f, 14.dp.toPx())) }
            up()
        }
        // After the move the order is Notes, Mail, Maps, so the third Remove button drops Maps,
        // leaving Notes then Mail.
        compose.onAllNodesWithContentDescription("Remove")[2].performClick()
        click("Done")
        assertEquals(listOf(notes, mail), storedFavorites())
    }
}
