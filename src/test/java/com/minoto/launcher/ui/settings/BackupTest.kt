/*
 * Drives backup and restore the way a user would, through the home menu, the settings page and a
 * document picker that the test answers itself. Each test first resets every store with
 * freshStores, so the state it checks comes only from its own steps. The export test snapshots the
 * settings, the app preferences and the grid with stored(), writes a file, wipes the stores and
 * imports that file, and the snapshots must match. The other two tests check importing from a
 * launcher-favourites content provider, and refusing a JSON file that is not a backup.
 */
package com.minoto.launcher.ui.settings

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import host.LauncherFavoritesProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Backup & restore, from the settings page the home menu opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackupTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val mail = ComponentName("com.example.mail", "com.example.mail.Main")
    private val maps = ComponentName("com.example.maps", "com.example.maps.Main")

    /** Opens the Backup page and presses [button]; the document picker answers with [file]. */
    private fun pick(activity: Activity, button: String, file: File) {
        // A long press at the centre of the home opens its menu, which holds the way into
        // settings.
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Tide settings").performClick()
        compose.onNodeWithText("Backup & restore").performScrollTo().performClick()
        compose.onNodeWithText(button).performScrollTo().performClick()
        // The button launches the picker for a result; Robolectric records that launch rather than
        // showing anything, so this fetches the recorded intent.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Feeds RESULT_OK back with the file's Uri as the data, as if the user had picked that
        // file, and the screen then goes on to export or import.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        compose.waitForIdle()
    }

    /**
     * The three stores a backup covers, as one list, so a single equality check compares them all.
     */
    private fun stored() = listOf(SettingsStore.value, AppRepo.appPrefs.value, GridStore.value)

    @Test
    fun exportThenImportOnAFreshInstallGivesTheSameSetup() {
        freshStores(app)
        installApps(app, mail to "Mail", maps to "Maps")
        SettingsStore.update { it.copy(onboarded = true, homeMode = HomeMode.List, clockSize = 1.4f) }
        AppRepo.setFavorites(listOf(maps.flattenToString()))
        AppRepo.createFolder("Travel", listOf(maps.flattenToString(), mail.flattenToString()))
        // Copies the grid settings into the grid store, so the grid store is part of what gets
        // exported and compared.
        GridStore.seedFromList(SettingsStore.value.grid)
        val before = stored()
        val file = File(app.cacheDir, "tide-backup.json")
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        pick(first.get(), "Export backup", file)
        compose.onNodeWithText("Saved ✓").assertExists()
        // The first activity is shut down before the import, so the second run starts from a new
        // activity as well as from empty stores.
        first.pause().stop().destroy()

        freshStores(app)
        // Only onboarding is set here, so the home menu can be reached; every other value has to
        // come from the imported file.
        SettingsStore.update { it.copy(onboarded = true) }
        pick(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "Import a backup file", file)
        compose.onNodeWithText("Restored ✓").assertExists()
        // The restored stores equal the snapshot taken before the export, field by field.
        assertEquals(before, stored())
    }

    @Test
    fun gridLayoutImportsFromAnotherLaunchersFavourites() {
        freshStores(app)
        installApps(app, mail to "Mail")
        SettingsStore.update { it.copy(onboarded = true) }
        // Registers the provider under its authority, so a content Uri with that authority reaches
        // it, and then inserts one favourites row.
        Robolectric.setupContentProvider(LauncherFavoritesProvider::class.java, LauncherFavoritesProvider.AUTHORITY)
            .insert(Uri.parse("content://${LauncherFavoritesProvider.AUTHORITY}/favorites"), ContentValues().apply {
                put("container", -100); put("screen", 0); put("cellX", 1); put("cellY", 2); put("spanX", 1); put("spanY", 1)
                // The row's intent is Mail's main-activity intent in URI form, so the import can
                // resolve it to the installed Mail app.
                put("itemType", 0); put("intent", Intent.makeMainActivity(mail).toUri(0))
            })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Tide settings").performClick()
        compose.onAllNodesWithText("Grid")[0].performClick()
        compose.onNodeWithText("Grid layout").performScrollTo().performClick()
        compose.onNodeWithText("Import from another launcher").performScrollTo().performClick()
        compose.onNodeWithText("OK").performClick()
        // The single provider row gives a count of one in the result message.
        compose.onNodeWithText("Imported 1 items", substring = true).assertExists()
        // The grid now holds exactly one item, whose ref is Mail's flattened component name.
        assertEquals(listOf(mail.flattenToString()), GridStore.value.items.map { it.ref })
    }

    @Test
    fun aJsonThatIsNotABackupIsRefusedAndChangesNothing() {
        freshStores(app)
        SettingsStore.update { it.copy(onboarded = true) }
        val before = stored()
        // The file is valid JSON with a "settings" object, yet it is still not accepted as a
        // backup.
        val notes = File(app.cacheDir, "notes.json").apply { writeText("""{"settings": {}}""") }
        pick(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "Import a backup file", notes)
        compose.onNodeWithText("Import failed: That file isn't a Tide backup").assertExists()
        // A refused import leaves all three stores as they were.
        assertEquals(before, stored())
    }
}
