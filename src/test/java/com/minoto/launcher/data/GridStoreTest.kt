/*
 * Exercises GridStore on top of freshly reset stores. Writes go to the JSON blob under key json in
 * the tide_grid preferences, and fromJson reads such blobs back, dropping or mending bad items.
 * Seeding builds a first layout from AppRepo's favourites, so those tests create folders and set
 * favourites through AppRepo before calling seedFromList. Page deletion is checked against items
 * spread over three pages.
 */
package com.minoto.launcher.data

import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.freshStores
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridStoreTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun fresh() = freshStores(ctx)

    @Test
    fun layoutIsStoredAsJsonAndBadItemsAreDroppedOrMended() {
        GridStore.put(GridItem("a", ItemKind.App, "p/q", Box.Dock, 0, 2, 0, label = "Mail", hideLabel = true))
        GridStore.addPage()
        // Prefs mode 0 is MODE_PRIVATE. The saved text must parse back to the exact in-memory
        // layout.
        val raw = ctx.getSharedPreferences("tide_grid", 0).getString("json", null)!!
        assertEquals(GridStore.value, GridStore.fromJson(JSONObject(raw)))
        val bad = JSONObject().put("items", JSONArray()
            .put(JSONObject().put("id", "x").put("kind", "Gadget"))
            .put(JSONObject().put("id", "y").put("kind", "Clock").put("box", "Shelf").put("w", 0))
            .put("not an object"))
        // Traced: x has the unknown kind Gadget and is dropped, and the bare string is skipped. y
        // is kept, with the unknown box Shelf read as Desktop and width 0 raised to 1. With no
        // pages key, the page count comes out as 2.
        val l = GridStore.fromJson(bad)
        assertEquals(listOf("y"), l.items.map { it.id })
        assertEquals(Box.Desktop, l.items[0].box)
        assertEquals(1, l.items[0].w)
        assertEquals(2, l.pages)
    }

    @Test
    fun seedingPutsClockOnTopDockCentredAndKeepsOnlyExistingFolders() {
        val cfg = GridConfig(cols = 4, rows = 6, dockCols = 5)
        val f1 = AppRepo.createFolder("Work", emptyList())
        val f2 = AppRepo.createFolder("Play", emptyList())
        // Only the two existing folders are placed. folder:gone has no folder, and the widget and
        // uninstalled-app entries are left out too, so the clock plus two folders makes three
        // items.
        AppRepo.setFavorites(listOf("folder:$f1", "folder:$f2", "folder:gone", "widget:7", "not.installed/.Main"))
        GridStore.seedFromList(cfg)
        val l = GridStore.value
        assertTrue(l.seeded)
        val clock = l.items.single { it.kind == ItemKind.Clock }
        assertEquals(cfg.unitsX, clock.w)
        val dock = l.items.filter { it.box == Box.Dock }
        // With dockCols 5, the two folders are expected at x 4 and 6.
        assertEquals(listOf(f1 to 4, f2 to 6), dock.map { it.ref to it.x })
        assertEquals(3, l.items.size)
        // a second seed without force keeps the layout
        AppRepo.setFavorites(emptyList())
        // The layout now has seeded set, so this call without force leaves it unchanged even
        // though favourites are empty.
        GridStore.seedFromList(cfg)
        assertEquals(l, GridStore.value)
    }

    @Test
    fun seedingThatOverflowsTheRowsBelowTheClockGoesOnToTheNextPage() {
        AppRepo.setFavorites((1..17).map { "folder:" + AppRepo.createFolder("F$it", emptyList()) })
        GridStore.seedFromList(GridConfig(cols = 4, rows = 6, dock = false))
        val folders = GridStore.value.items.filter { it.kind == ItemKind.Folder }
        // Traced: 16 folders fill page 0 from y 4 down, below the clock, and the 17th goes to page
        // 1 at y 10.
        assertEquals(16, folders.count { it.page == 0 && it.y >= 4 })
        assertEquals(listOf(1 to 10), folders.filter { it.page == 1 }.map { it.page to it.y })
    }

    @Test
    fun deletingAPageDropsItsItemsAndShiftsLaterPages() {
        GridStore.update { GridLayout(pages = 3) }
        GridStore.put(GridItem("p1", ItemKind.App, "a/b", Box.Desktop, 1))
        GridStore.put(GridItem("p2", ItemKind.App, "c/d", Box.Desktop, 2))
        GridStore.put(GridItem("d1", ItemKind.App, "e/f", Box.Dock, 1))
        GridStore.deletePage(1)
        // p1 goes with its page, and p2 moves from page 2 to page 1. The dock item d1 keeps page
        // 1, so dock items are neither dropped nor shifted.
        assertEquals(mapOf("p2" to 1, "d1" to 1), GridStore.value.items.associate { it.id to it.page })
        GridStore.update { GridLayout(pages = 1) }
        GridStore.deletePage(0)
        // Deleting the only page still leaves one page.
        assertEquals(1, GridStore.value.pages)
    }
}
