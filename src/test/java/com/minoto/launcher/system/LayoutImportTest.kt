/*
 * Imports another launcher's home layout in two ways: from its favourites content provider and
 * from a SQLite file with the same favorites table. Both imports must place the same apps in
 * GridStore and AppRepo folders. The rows cover desktop items, a folder with contents, a dock item
 * and an app that isn't installed. A second test feeds three bad files to fromFile and checks that
 * each is refused with an IllegalStateException while the grid and settings stay unchanged.
 */
package com.minoto.launcher.system

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import host.LauncherFavoritesProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Another launcher's home layout, from its favourites provider or from its backup file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class LayoutImportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val alpha = ComponentName("com.example.alpha", "com.example.alpha.Main")
    private val zeta = ComponentName("com.example.zeta", "com.example.zeta.Main")
    private val mid = ComponentName("com.example.mid", "com.example.mid.Main")
    /**
     * gone is never installed, so rows pointing at it are not placed.
     */
    private val gone = ComponentName("com.example.gone", "com.example.gone.Main")

    /** Favourites rows: _id, title, intent, container, screen, cellX, cellY, spanX, spanY, itemType. */
    private val rows = listOf(
        row(1, alpha, -100, 0, 1, 2),
        row(2, zeta, -100, 3, 0, 0),
        row(3, null, -100, 0, 3, 0, type = 2, title = "Tools"),
        row(4, mid, 3, 0, 0, 0),
        row(5, gone, 3, 0, 1, 0),
        row(6, gone, -100, 3, 2, 2),
        row(7, mid, -101, 2, 2, 0),
    )

    /**
     * Builds one favorites row with both spans set to 1. The intent is the app's main-activity
     * intent as a URI string, or null for a folder.
     */
    private fun row(id: Long, cn: ComponentName?, container: Long, screen: Long, x: Int, y: Int,
                    type: Int = 0, title: String? = cn?.className) = ContentValues().apply {
        put("_id", id); put("title", title); put("container", container); put("screen", screen)
        put("cellX", x); put("cellY", y); put("spanX", 1); put("spanY", 1); put("itemType", type)
        put("intent", cn?.let { Intent.makeMainActivity(it).toUri(0) })
    }

    @Before
    fun apps() {
        freshStores(app)
        installApps(app, alpha to "Alpha", zeta to "Zeta", mid to "Mid")
    }

    /** What the home grid shows: (app or folder contents, box, page, x, y) in half cells. */
    private fun placed() = GridStore.value.items.map {
        // A folder is described by its name followed by its app list, so folder contents are
        // compared too. Sorting the rows by their string form makes the comparison independent of
        // item order.
        val what = if (it.kind == ItemKind.Folder) AppRepo.folderOf(it.ref)!!.let { f -> "${f.name}${f.apps}" } else it.ref
        listOf(what, it.box, it.page, it.x, it.y)
    }.sortedBy { it.toString() }

    /**
     * Traced from the rows: container -100 rows go to the Desktop and -101 to the Dock. Cells are
     * doubled into half cells, so alpha at cell 1,2 lands at 2,4, Tools at cell 3,0 lands at 6,0,
     * and the dock row's screen 2 becomes x 4. Screens 0 and 3 become pages 0 and 1. Row 4 has
     * container 3, which is the folder's _id, so mid ends up inside Tools.
     */
    private val expected = listOf(
        listOf(alpha.flattenToString(), Box_.Desktop, 0, 2, 4),
        listOf(mid.flattenToString(), Box_.Dock, 0, 4, 0),
        listOf("Tools[${mid.flattenToString()}]", Box_.Desktop, 0, 6, 0),
        listOf(zeta.flattenToString(), Box_.Desktop, 1, 0, 0),
    ).sortedBy { it.toString() }

    private val message = "Imported 4 items on 2 page(s), 4×6 grid. Skipped 1 item(s) for apps that aren't installed."

    @Test
    fun importFromTheLauncherProviderAndFromItsDatabaseFilePlacesTheSameApps() {
        val provider = Robolectric.setupContentProvider(LauncherFavoritesProvider::class.java, LauncherFavoritesProvider.AUTHORITY)
        rows.forEach { provider.insert(Uri.parse("content://${LauncherFavoritesProvider.AUTHORITY}/favorites"), it) }

        // The import returns a summary text, and dockCols comes out as 3 after it.
        assertEquals(message, LayoutImport.fromCurrentLauncher(app, GridConfig()))
        assertEquals(expected, placed())
        assertEquals(3, SettingsStore.value.grid.dockCols)

        // Grid and settings are reset so the file import is judged from scratch, not by what the
        // provider import left behind.
        GridStore.update { GridLayout() }
        SettingsStore.update { it.copy(grid = GridConfig()) }
        val db = File(app.cacheDir, "launcher.db")
        // Writes the same rows into a plain SQLite file with the provider's schema, and use closes
        // it before the import.
        SQLiteDatabase.openOrCreateDatabase(db, null).use { d ->
            d.execSQL(LauncherFavoritesProvider.SCHEMA)
            rows.forEach { d.insert("favorites", null, it) }
        }
        assertEquals(message, LayoutImport.fromFile(app, Uri.fromFile(db), GridConfig()))
        assertEquals(expected, placed())
        // Both imports yield two pages.
        assertEquals(2, GridStore.value.pages)
    }

    @Test
    fun oversizeZipZipWithoutDatabaseAndNonDatabaseAreRefusedAndChangeNothing() {
        val grid = GridStore.value
        val settings = SettingsStore.value
        // Returns the IllegalStateException message, or imported if the file goes through, so each
        // assertion shows which refusal was hit.
        fun refused(f: File) = try {
            LayoutImport.fromFile(app, Uri.fromFile(f), GridConfig()); "imported"
        } catch (e: IllegalStateException) { e.message }
        // Writes a zip with one entry of the given number of zero bytes. Writing in 1 MiB chunks
        // means a large entry never needs one big array.
        fun zip(name: String, entry: String, bytes: Long) = File(app.cacheDir, name).also { f ->
            ZipOutputStream(f.outputStream()).use { z ->
                z.putNextEntry(ZipEntry(entry))
                val chunk = ByteArray(1 shl 20)
                var left = bytes
                while (left > 0) { val n = minOf(left, chunk.size.toLong()).toInt(); z.write(chunk, 0, n); left -= n }
                z.closeEntry()
            }
        }

        // One byte past 64 MiB is refused as too large. A zip whose entry is not launcher.db is
        // refused as having no database, and plain text is refused as not a database.
        assertEquals("Backup is too large", refused(zip("big.zip", "launcher.db", 64L * 1024 * 1024 + 1)))
        assertEquals("No home layout database found in that backup", refused(zip("notes.zip", "notes.txt", 100)))
        assertEquals("That file isn't a launcher layout database",
            refused(File(app.cacheDir, "notes.txt").apply { writeText("not a database") }))
        // Refusals must leave the grid and settings exactly as before.
        assertEquals(grid, GridStore.value)
        assertEquals(settings, SettingsStore.value)
    }
}
