/*
 * Drives the grid home of MainActivity under Robolectric with Compose touch input, in pixels, on a
 * 411×891 dp xxhdpi screen. launchGrid resets the stores, installs apps and writes a two-page
 * GridLayout with the given items. It also switches settings to the grid. Then start builds the
 * activity and keeps its controller so end can tear it down after each test. Menus and sheets open
 * as focusable popups, so tests that use them pause the main clock and act through
 * inFocusedDialog. Results are read from GridStore, AppRepo.appPrefs, SettingsStore and the
 * started intents.
 */
package com.minoto.launcher.ui.grid

import android.app.Application
import android.app.Notification
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import host.LauncherAppsShadow
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.swipeRight
import com.minoto.launcher.data.DotSpot
import com.minoto.launcher.data.DotStyle
import com.minoto.launcher.data.DrawerGroup
import com.minoto.launcher.data.DrawerStyle
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridSort
import com.minoto.launcher.system.NotificationService
import org.robolectric.shadows.ShadowNotificationListenerService
import org.robolectric.shadow.api.Shadow
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridKt
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.inFocusedDialog
import com.minoto.launcher.newestWindowTexts
import com.minoto.launcher.installApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The grid home as MainActivity shows it for HomeMode.Grid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridHomeTest {
    /**
     * An empty rule: Robolectric.buildActivity supplies the activity, and the rule finds its
     * Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val mail = ComponentName("com.example.mail", "com.example.mail.Main")
    private val maps = ComponentName("com.example.maps", "com.example.maps.Main")
    private val notes = ComponentName("com.example.notes", "com.example.notes.Main")

    /**
     * The flattened form, e.g. "com.example.mail/com.example.mail.Main", is both an item's ref and
     * its key in the launch counts.
     */
    private fun key(cn: ComponentName) = cn.flattenToString()
    /**
     * The defaults put the app at cell (0, 0) of page 0 on the desktop.
     */
    private fun icon(id: String, cn: ComponentName, page: Int = 0, x: Int = 0, y: Int = 0, box: Box_ = Box_.Desktop) =
        GridItem(id, ItemKind.App, key(cn), box, page, x, y)

    /** Fresh stores, three apps (or [apps]), the grid home with [items] on a seeded two-page layout. */
    private fun launchGrid(
        vararg items: GridItem, apps: List<Pair<ComponentName, String>> = listOf(mail to "Mail", maps to "Maps", notes to "Notes"),
        config: (GridConfig) -> GridConfig = { it },
    ): ActivityController<MainActivity> {
        freshStores(app)
        installApps(app, *apps.toTypedArray())
        // The layout is stored as already seeded, whereas the seeding test starts from the fresh
        // store.
        GridStore.update { GridLayout(pages = 2, items = items.toList(), seeded = true) }
        // config edits the current grid settings and leaves the rest at their fresh values.
        SettingsStore.update { it.copy(onboarded = true, homeMode = HomeMode.Grid, grid = config(it.grid)) }
        return start()
    }

    /**
     * Holds the last activity started, or null until a test starts one, for end to finish.
     */
    private var home: ActivityController<MainActivity>? = null

    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { home = it; compose.waitForIdle() }

    /**
     * The activity is ended with its test: a composition left running (a blinking cursor, an open
     * menu) would keep later tests' Compose from ever going idle.
     */
    @After
    fun end() {
        // pause, stop and destroy run in lifecycle order; nothing runs if no activity was started.
        home?.pause()?.stop()?.destroy()
        // Compose's snapshot-apply task is still queued on the main looper here; Robolectric would
        // drop it between tests, leaving Compose's shared UI dispatcher thinking it is scheduled,
        // so later tests' state writes from input handlers would never be applied.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pauses the clock and holds a finger at [at] for a second: the long press opens the item menu. */
    private fun holdOnPausedClock(at: Offset) {
        // With autoAdvance off, time moves only through advanceTimeBy, and the clock is left
        // paused; callers set autoAdvance back to true themselves.
        compose.mainClock.autoAdvance = false
        // The finger goes down here but is not lifted.
        compose.onRoot().performTouchInput { down(at) }
        compose.mainClock.advanceTimeBy(1000)
    }

    /** Two fingers at [c] ± [r] turned by [turn] degrees, spread to [r2] and shifted by [dy], in ten steps. */
    private fun twoFingers(c: Offset, r: Float, r2: Float = r, turn: Float = 0f, dy: Float = 0f) {
        fun at(finger: Int, step: Int): Offset {
            // Finger 0 is offset by π so the two fingers stand opposite each other through c; the
            // angle grows by turn/10 degrees a step.
            val a = Math.toRadians((turn * step / 10.0)) + if (finger == 0) Math.PI else 0.0
            // The radius moves linearly from r to r2; for the pinch in that is 450 px at step 0,
            // 275 px at step 5 and 100 px at step 10.
            val radius = r + (r2 - r) * step / 10f
            // Both fingers shift by dy/10 a step, so dy = -600 has moved them 600 px up by step
            // 10.
            return c + Offset((radius * Math.cos(a)).toFloat(), (radius * Math.sin(a)).toFloat() + dy * step / 10f)
        }
        compose.onRoot().performTouchInput {
            down(0, at(0, 0)); down(1, at(1, 0))
            // Both pointers are updated before each move(), so every step is one event with both
            // fingers moved.
            for (step in 1..10) { updatePointerTo(0, at(0, step)); updatePointerTo(1, at(1, step)); move() }
            up(0); up(1)
        }
        compose.waitForIdle()
    }

    @Test
    fun eachOfTheTenGridGesturesRunsItsStoredAction() {
        // One app per gesture, whose package ends in the gesture's key, e.g.
        // com.example.doubleTap.
        val apps = GridKt.GRID_GESTURES.map { (key, label) -> ComponentName("com.example.$key", "com.example.$key.Main") to label }
        val home = launchGrid(apps = apps)
        // Each gesture key is bound to "OpenApp|" plus the flattened component of its own app.
        SettingsStore.update { s ->
            s.copy(grid = s.grid.copy(gestures = apps.associate { (cn, _) -> cn.packageName.removePrefix("com.example.") to "OpenApp|${key(cn)}" }))
        }
        compose.waitForIdle()
        val c = compose.onRoot().fetchSemanticsNode().boundsInRoot.center
        // The keys must match GRID_GESTURES: getValue throws for a gesture that has no run here,
        // so this test fails until every stored gesture has one.
        val runs = mapOf<String, () -> Unit>(
            "swipeUp" to { compose.onRoot().performTouchInput { swipeUp(c.y + 300f, c.y - 600f) } },
            "swipeDown" to { compose.onRoot().performTouchInput { swipeDown(c.y - 600f, c.y + 300f) } },
            "doubleTap" to { compose.onRoot().performTouchInput { doubleClick(c) } },
            "pinchIn" to { twoFingers(c, 450f, r2 = 100f) },
            "pinchOut" to { twoFingers(c, 100f, r2 = 450f) },
            "twoUp" to { twoFingers(c, 200f, dy = -600f) },
            "twoDown" to { twoFingers(c, 200f, dy = 600f) },
            "rotateCw" to { twoFingers(c, 300f, turn = 80f) },
            "rotateCcw" to { twoFingers(c, 300f, turn = -80f) },
            "home" to { home.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)) },
        )
        // Expected launch counts so far, one for each gesture already run.
        val done = mutableMapOf<String, Int>()
        for ((gesture, _) in GridKt.GRID_GESTURES) {
            runs.getValue(gesture)()
            compose.waitForIdle()
            done[key(ComponentName("com.example.$gesture", "com.example.$gesture.Main"))] = 1
            // Comparing against the whole launch map checks that each gesture opened its own app
            // once and nothing else; the gesture's name is the failure message.
            assertEquals(gesture, done, AppRepo.appPrefs.value.launches)
        }
    }

    @Test
    fun gridIsSeededFromTheListFavouritesDockFirstThenTheDesktop() {
        freshStores(app)
        installApps(app, mail to "Mail", maps to "Maps")
        AppRepo.setFavorites(listOf(key(mail), key(maps)))
        // Both apps are list favourites in this order; with dockCols = 1, the first favourite,
        // Mail, goes to the dock and Maps to the desktop.
        SettingsStore.update { it.copy(onboarded = true, homeMode = HomeMode.Grid, grid = it.grid.copy(dockCols = 1)) }
        // Nothing is written to GridStore first, so the layout gets seeded as the activity starts.
        start()
        val items = GridStore.value.items
        assertTrue(GridStore.value.seeded)
        assertEquals(Box_.Dock, items.single { it.ref == key(mail) }.box)
        assertEquals(Box_.Desktop, items.single { it.ref == key(maps) }.box)
        // Seeding also places a clock item.
        assertTrue(items.any { it.kind == ItemKind.Clock })
        compose.onNodeWithText("Maps").assertExists()
    }

    @Test
    fun tappingAnIconLaunchesItAndSwipingShowsTheNextPage() {
        launchGrid(icon("a", mail), icon("b", maps, page = 1))
        compose.onNodeWithText("Mail").performClick()
        compose.waitForIdle()
        // The tap counts one launch under Mail's key.
        assertEquals(1, AppRepo.appPrefs.value.launches[key(mail)])
        // Maps on page 1 is in the tree but off screen until the swipe left.
        compose.onNodeWithText("Maps").assertIsNotDisplayed()
        compose.onRoot().performTouchInput { swipeLeft() }
        compose.waitForIdle()
        compose.onNodeWithText("Maps").assertIsDisplayed()
    }

    /**
     * This is the center of the text node itself; in the unmerged tree the label has its own
     * bounds, apart from the icon.
     */
    private fun at(text: String) = compose.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center

    /** Long-presses [from], then moves to [to] (resting there [rest] ms) and lifts. */
    private fun drag(from: Offset, to: Offset? = null, rest: Long = 100) {
        compose.onRoot().performTouchInput { down(from) }
        compose.mainClock.advanceTimeBy(1000)
        if (to != null) {
            compose.onRoot().performTouchInput { moveTo(to) }
            // rest lets a target that needs a dwell act before the lift: 900 ms for a merge, 1000
            // ms at the page edge.
            compose.mainClock.advanceTimeBy(rest)
        }
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
    }

    /**
     * single throws when the id is missing or repeated, so each use also checks that the item
     * exists exactly once.
     */
    private fun item(id: String) = GridStore.value.items.single { it.id == id }

    @Test
    fun dragMovesAnIconToAnotherCellAndOntoAnotherIconMakesAFolder() {
        // Maps sits far away, at cell (4, 4) of the same page.
        launchGrid(icon("a", mail), icon("b", maps, x = 4, y = 4))
        val mailAt = at("Mail")
        // Moving 700 px straight down keeps Mail in column 0 and puts it in row 2 or lower.
        drag(mailAt, mailAt + Offset(0f, 700f))
        assertEquals(0, item("a").x)
        assertTrue(item("a").y >= 2)
        // The label sits low in its cell; the icon above it is the merge target.
        drag(at("Mail"), at("Maps") - Offset(0f, 100f), rest = 900)
        // The folder takes Maps' item id and place, with the target app first and the dropped app
        // after, and Mail's own item is removed.
        val folder = item("b")
        assertEquals(ItemKind.Folder, folder.kind)
        // A folder item's ref is its key in the folders map of appPrefs.
        assertEquals(listOf(key(maps), key(mail)), AppRepo.appPrefs.value.folders[folder.ref]!!.apps)
        assertTrue(GridStore.value.items.none { it.id == "a" })
    }

    @Test
    fun dragOntoTheDockAndOntoTheDropBarRemovesOrUninstalls() {
        launchGrid(icon("a", mail), icon("b", maps, x = 2), icon("d", notes, box = Box_.Dock))
        // Dock labels are on so the dock's Notes has a text node whose y marks the dock row.
        SettingsStore.update { it.copy(grid = it.grid.copy(dockLabels = true)) }
        compose.waitForIdle()
        val dockY = at("Notes").y
        // x = 1150 lies near the right edge of the 1233 px wide screen, on the dock row.
        drag(at("Mail"), Offset(1150f, dockY))
        assertEquals(Box_.Dock, item("a").box)
        // (100, 150), near the top left, is the removing end of the drop bar: the item leaves the
        // grid.
        drag(at("Maps"), Offset(100f, 150f))
        assertTrue(GridStore.value.items.none { it.id == "b" })
        // (1150, 150), near the top right, uninstalls: an ACTION_DELETE intent is started for the
        // app.
        drag(at("Notes"), Offset(1150f, 150f))
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun folderOpensLaunchesAndIsTidiedWhenOneAppIsLeft() {
        launchGrid()
        // createFolderDetached returns the new folder's id, which the grid item takes as its ref.
        val id = AppRepo.createFolderDetached("Work", listOf(key(mail), key(maps)))
        // put adds the folder item while the activity is already showing.
        GridStore.put(GridItem("f", ItemKind.Folder, id))
        compose.onNodeWithText("Work").performClick()
        compose.waitForIdle()
        // The unmerged tree reaches the Mail label inside the open folder.
        compose.onNodeWithText("Mail", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertEquals(1, AppRepo.appPrefs.value.launches[key(mail)])
        compose.onNodeWithText("Work").performClick()
        compose.waitForIdle()
        // Maps is dragged out of the open folder to the removing end of the drop bar.
        drag(at("Maps"), Offset(100f, 150f))
        assertEquals(ItemKind.App, item("f").kind)
        // A folder left with one app turns into that app's icon and keeps the item id "f".
        assertEquals(key(mail), item("f").ref)
    }

    @Test
    fun longPressWithoutMovingOpensTheMenuWhoseEditSheetSavesLabelAndHiddenLabel() {
        launchGrid(icon("a", mail))
        val mailAt = at("Mail")
        // The menu is a focusable popup and the sheet holds a focused field: both are worked
        // through their semantics actions on a paused clock.
        holdOnPausedClock(mailAt)
        // The lift goes to the first root, the window the finger went down in; the menu is another
        // root.
        compose.onAllNodes(isRoot())[0].performTouchInput { up() }
        // Edit opens the sheet; the label field is then set to Post, and the switch turns on the
        // hidden label.
        compose.inFocusedDialog(SemanticsActions.OnClick, "Edit") { it() }
        compose.inFocusedDialog(SemanticsActions.SetText) { it(AnnotatedString("Post")) }
        compose.inFocusedDialog(SemanticsActions.OnClick, "switch") { it() }
        compose.inFocusedDialog(SemanticsActions.OnClick, "Save") { it() }
        // Time is advanced by hand before autoAdvance is turned back on and the tree waits for
        // idle.
        compose.mainClock.advanceTimeBy(1000)
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
        assertEquals("Post", item("a").label)
        assertTrue(item("a").hideLabel)
        // With hideLabel set, the new label is not drawn either.
        compose.onNodeWithText("Post").assertDoesNotExist()
    }

    @Test
    fun swipeUpOpensTheDrawerWhereEnterLaunchesTheFirstMatch() {
        launchGrid(icon("a", mail))
        // A 900 px swipe up from the center opens the drawer, which lists Notes even though only
        // Mail is on the grid.
        compose.onRoot().performTouchInput { swipeUp(center.y, center.y - 900f) }
        compose.waitForIdle()
        compose.onNodeWithText("Notes").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("note")
        // Enter launches the first match for "note", which is Notes.
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForIdle()
        assertEquals(1, AppRepo.appPrefs.value.launches[key(notes)])
    }

    /** The overview bar's buttons in order: back, default, widgets, delete, add, forward, done. */
    private fun overviewButton(i: Int) =
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("/", substring = true)))[i].performClick().also { compose.waitForIdle() }

    @Test
    fun overviewStepsPagesSetsTheDefaultPageAddsAndRemovesPages() {
        val home = launchGrid(icon("a", mail), icon("b", maps, page = 1))
        // Double tap is rebound to the overview action, with nothing after the separator.
        SettingsStore.update { it.copy(grid = it.grid.copy(gestures = it.grid.gestures + ("doubleTap" to "Overview|"))) }
        compose.onRoot().performTouchInput { doubleClick(center) }
        compose.waitForIdle()
        // The counter reads the current page over the page count.
        compose.onNodeWithText("1/2").assertExists()
        // Forward, at index 5, moves to the second page: 2/2.
        overviewButton(5)
        compose.onNodeWithText("2/2").assertExists()
        // Set default, at index 1, stores the shown page; defaultPage counts from 0, so the second
        // page is 1.
        overviewButton(1)
        assertEquals(1, SettingsStore.value.grid.defaultPage)
        // Add, at index 4, appends a third page and shows it: 3/3.
        overviewButton(4)
        assertEquals(3, GridStore.value.pages)
        compose.onNodeWithText("3/3").assertExists()
        // Delete, at index 3, asks first; confirming brings the count back to 2.
        overviewButton(3)
        compose.onNodeWithText("Remove page 3?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        assertEquals(2, GridStore.value.pages)
        // Done, at index 6, leaves the overview, and its counter goes with it.
        overviewButton(6)
        compose.onNodeWithText("2/2").assertDoesNotExist()
        // Back on the first page, the home press goes to the default (second) page.
        compose.onRoot().performTouchInput { swipeRight() }
        compose.waitForIdle()
        compose.onNodeWithText("Maps").assertIsNotDisplayed()
        home.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        compose.waitForIdle()
        compose.onNodeWithText("Maps").assertIsDisplayed()
    }

    private fun openDrawer() {
        // A 900 px swipe up from the root's center opens the drawer.
        compose.onRoot().performTouchInput { swipeUp(center.y, center.y - 900f) }
        compose.waitForIdle()
    }

    private fun y(text: String) = at(text).y
    private fun grid(change: (GridConfig) -> GridConfig) {
        // Writes the change to the grid settings and waits for the recomposition.
        SettingsStore.update { it.copy(grid = change(it.grid)) }
        compose.waitForIdle()
    }

    @Test
    fun drawerShowsTabsFoldersAndTheLetterRailAndSortsInItsThreeStyles() {
        launchGrid()
        val work = AppRepo.createFolderDetached("Work", listOf(key(notes)))
        // Two launches make Notes the most used app.
        repeat(2) { AppRepo.launch(AppRepo.byKey(key(notes))!!) }
        // Install times order the apps Mail at 1 000, Notes at 2 000, Maps at 3 000.
        mapOf(mail to 1_000L, notes to 2_000L, maps to 3_000L).forEach { (cn, time) ->
            shadowOf(app.packageManager).getInternalMutablePackageInfo(cn.packageName).firstInstallTime = time
        }
        // Tabs on, one group Travel holding Maps, and Work shown as a drawer folder.
        grid { it.copy(drawerTabs = true, drawerGroups = listOf(DrawerGroup("t", "Travel", listOf(key(maps)))), drawerFolders = listOf(work)) }
        openDrawer()
        // Vertical, by name: a letter head and a rail letter for M and for N; the folder leads.
        compose.onAllNodesWithText("M").assertCountEquals(2)
        compose.onAllNodesWithText("N").assertCountEquals(2)
        assertTrue(y("Work") < y("Mail"))
        // With tabs on, the groups stand as tabs beside All; a tab lists only its group's apps.
        compose.onNodeWithText("Travel").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Maps").assertExists()
        compose.onNodeWithText("Mail").assertDoesNotExist()
        compose.onNodeWithText("Work").assertDoesNotExist()
        // A long press on a tab picks its apps, and the next one starts from that pick.
        fun holdTravel() {
            compose.onNodeWithText("Travel").performTouchInput { down(center) }
            compose.mainClock.advanceTimeBy(1_000)
            compose.onNodeWithText("Travel").performTouchInput { up() }
            compose.waitForIdle()
        }
        holdTravel()
        // The pick starts with Travel's one app, Maps; onLast takes the picker's Notes rather than
        // the drawer's, which brings the count to 2.
        compose.onAllNodesWithText("Notes").onLast().performClick()
        compose.onNodeWithText("Done (2)").performClick()
        compose.waitForIdle()
        holdTravel()
        compose.onNodeWithText("Done (2)").performClick()
        compose.waitForIdle()
        // Back on the All tab for the style and sort checks.
        compose.onNodeWithText("All").performClick()
        compose.waitForIdle()
        // List, by usage, then by install time: one column, no letters.
        grid { it.copy(drawerStyle = DrawerStyle.List, drawerSort = GridSort.Usage) }
        compose.onAllNodesWithText("M").assertCountEquals(0)
        // Notes, launched twice, stands above both apps that have never been launched.
        assertTrue(y("Notes") < y("Mail") && y("Notes") < y("Maps"))
        grid { it.copy(drawerSort = GridSort.Installed) }
        // Newest install first: Maps at 3 000 above Notes at 2 000 above Mail at 1 000.
        assertTrue(y("Maps") < y("Notes") && y("Notes") < y("Mail"))
        // Paged, two cells a page: the folder and Mail, then Maps and Notes on the next page.
        grid { it.copy(drawerStyle = DrawerStyle.Paged, drawerSort = GridSort.Name, drawerCols = 2, drawerRows = 1) }
        compose.onNodeWithText("Mail").assertIsDisplayed()
        // Maps on the second page is not composed at all, not merely off screen.
        compose.onNodeWithText("Maps").assertDoesNotExist()
        compose.onRoot().performTouchInput { swipeLeft() }
        compose.waitForIdle()
        compose.onNodeWithText("Maps").assertIsDisplayed()
        // Back to the first page, where Work is.
        compose.onRoot().performTouchInput { swipeRight() }
        compose.waitForIdle()
        // The drawer folder opens over the drawer.
        compose.onNodeWithText("Work").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Notes").assertIsDisplayed()
    }

    @Test
    fun anIconHeldAtTheEdgeMovesToTheNextPage() {
        launchGrid(icon("a", mail), icon("b", maps, x = 4))
        // (1200, 1200) is near the right edge of the 1233 px wide screen; resting there 1000 ms
        // carries Mail over to the next page.
        drag(at("Mail"), Offset(1200f, 1200f), rest = 1000)
        // Pages count from 0, so page 1 is the second page, and no third page is added.
        assertEquals(1, item("a").page)
        assertEquals(2, GridStore.value.pages)
    }

    @Test
    fun anIconsOwnSwipeUpRunsItsStoredAction() {
        // Mail's own swipe action opens Notes.
        launchGrid(icon("a", mail).copy(swipe = "OpenApp|${key(notes)}"))
        compose.onNodeWithText("Mail").performTouchInput { swipeUp(centerY, centerY - 400f) }
        compose.waitForIdle()
        // Only Notes is launched; the swipe does not count as a tap on Mail.
        assertEquals(mapOf(key(notes) to 1), AppRepo.appPrefs.value.launches)
    }

    @Test
    @Config(shadows = [LauncherAppsShadow::class])
    fun aShortcutChosenInTheItemMenuIsPlacedOnTheHomeScreenAndStartsItsIntent() {
        val launcherApps = shadowOf(app.getSystemService(LauncherApps::class.java))
        launcherApps.setHasShortcutHostPermission(true)
        // The builder takes its package from the test app's context, so mPackageName is
        // overwritten to make the shortcut Mail's.
        launcherApps.addDynamicShortcut(ShortcutInfo.Builder(app, "compose").setShortLabel("Compose")
            .setActivity(mail).setIntent(Intent(Intent.ACTION_VIEW)).build()
            .also { ReflectionHelpers.setField(it, "mPackageName", mail.packageName) })
        launchGrid(icon("a", mail))
        val mailAt = at("Mail")
        // The menu is a focusable popup, worked on a paused clock.
        holdOnPausedClock(mailAt)
        compose.onAllNodes(isRoot())[0].performTouchInput { up() }
        // Choosing the shortcut in the menu pins it.
        compose.inFocusedDialog(SemanticsActions.OnClick, "Compose") { it() }
        compose.mainClock.advanceTimeBy(1000)
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
        val pinned = GridStore.value.items.single { it.kind == ItemKind.Shortcut }
        // A shortcut's ref is its package and id joined by a slash, here com.example.mail/compose.
        assertEquals("com.example.mail/compose" to Box_.Desktop, pinned.ref to pinned.box)
        compose.onNodeWithText("Compose").performClick()
        // Tapping the placed shortcut starts its ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun infiniteScrollWrapsFromTheFirstPageToTheLast() {
        // infinite is set through launchGrid's config, before the activity starts.
        launchGrid(icon("a", mail), icon("b", maps, page = 1)) { it.copy(infinite = true) }
        // On the first page, a swipe right wraps to the last page, page 1, which holds Maps.
        compose.onRoot().performTouchInput { swipeRight() }
        compose.waitForIdle()
        compose.onNodeWithText("Maps").assertIsDisplayed()
    }

    @Test
    fun folderIsRenamedGetsAppsAddedAndAnAppIsDraggedOut() {
        launchGrid()
        val id = AppRepo.createFolderDetached("Work", listOf(key(mail), key(maps)))
        GridStore.put(GridItem("f", ItemKind.Folder, id))
        compose.onNodeWithText("Work").performClick()
        compose.waitForIdle()
        // The folder's title, the clickable node reading Work, opens its rename field.
        compose.onNode(hasText("Work") and hasClickAction()).performClick()
        compose.inFocusedDialog(SemanticsActions.SetText) { it(AnnotatedString("Office")) }
        // The IME action saves the new name to the folder in appPrefs.
        compose.inFocusedDialog(SemanticsActions.OnImeAction) { it() }
        assertEquals("Office", AppRepo.appPrefs.value.folders[id]!!.name)
        compose.onNodeWithContentDescription("Add apps").performClick()
        compose.onNodeWithText("Notes").performClick()
        // Notes joins Mail and Maps, bringing the count to 3, and goes at the end of the list.
        compose.onNodeWithText("Done (3)").performClick()
        compose.waitForIdle()
        assertEquals(listOf(key(mail), key(maps), key(notes)), AppRepo.appPrefs.value.folders[id]!!.apps)
        // (600, 1500) lies outside the open folder, so Maps is dropped onto the desktop.
        drag(at("Maps"), Offset(600f, 1500f))
        assertEquals(listOf(key(mail), key(notes)), AppRepo.appPrefs.value.folders[id]!!.apps)
        val out = GridStore.value.items.single { it.ref == key(maps) }
        // Maps comes out as an app item of its own on the desktop.
        assertEquals(ItemKind.App to Box_.Desktop, out.kind to out.box)
    }

    @Test
    fun aLockedDesktopOnlyOpensTheMenuAndToggleDockHidesTheDock() {
        val home = launchGrid(icon("a", mail), icon("d", notes, box = Box_.Dock))
        // Double tap toggles the dock; dock labels make the dock's Notes visible as text.
        grid { it.copy(dockLabels = true, gestures = it.gestures + ("doubleTap" to "ToggleDock|")) }
        // Touched before the lock: the long press must still read the lock.
        compose.onNodeWithText("Mail").performClick()
        // A long press on empty space opens the desktop menu that holds Lock.
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Lock").performClick()
        compose.waitForIdle()
        // Lock is stored as grid.lockDesktop.
        assertTrue(SettingsStore.value.grid.lockDesktop)
        val mailAt = at("Mail")
        // The menu is a focusable popup: it is worked on a paused clock and read without waiting
        // for idle.
        holdOnPausedClock(mailAt)
        // The held finger moves 700 px down and lifts; unlike in the drag test, Mail stays at cell
        // (0, 0).
        compose.onAllNodes(isRoot())[0].performTouchInput { moveTo(mailAt + Offset(0f, 700f)); up() }
        val menu = compose.newestWindowTexts()
        // The locked menu offers App info but not Edit.
        assertTrue(menu.toString(), "App info" in menu && "Edit" !in menu)
        assertEquals(0 to 0, item("a").x to item("a").y)
        // Back closes the menu before the clock runs on its own again.
        home.get().onBackPressedDispatcher.onBackPressed()
        compose.mainClock.advanceTimeBy(500)
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
        // The first double tap hides the dock and its Notes label; the second brings them back.
        compose.onRoot().performTouchInput { doubleClick(center) }
        compose.waitForIdle()
        compose.onNodeWithText("Notes").assertDoesNotExist()
        compose.onRoot().performTouchInput { doubleClick(center) }
        compose.waitForIdle()
        compose.onNodeWithText("Notes").assertExists()
    }

    @Test
    fun aNotificationShowsItsCountAtTheChosenSpotSizedToTheIcon() {
        launchGrid(icon("a", mail))
        // The service is built, and onListenerConnected is then called by hand.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        service.onListenerConnected()
        val n = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Hi").build()
        // The shadow holds an active notification with id 1 for Mail's package, and
        // onNotificationPosted then reports it.
        Shadow.extract<ShadowNotificationListenerService>(service).addActiveNotification(mail.packageName, 1, n)
        service.onNotificationPosted(service.activeNotifications.last())
        // Count style draws the number 1, and TopStart puts it left of the label's center.
        grid { it.copy(dots = DotStyle.Count, dotSpot = DotSpot.TopStart) }
        val label = compose.onNodeWithText("Mail").fetchSemanticsNode().boundsInRoot
        fun badge() = compose.onNodeWithText("1").fetchSemanticsNode().boundsInRoot
        assertTrue(badge().center.x < label.center.x)
        // The badge's height must stay below half the label's width.
        assertTrue("${badge()} vs $label", badge().height < label.width / 2)
        // TopEnd moves the badge right of the label's center.
        grid { it.copy(dotSpot = DotSpot.TopEnd) }
        assertTrue(badge().center.x > label.center.x)
        // Dot style draws no number.
        grid { it.copy(dots = DotStyle.Dot) }
        compose.onNodeWithText("1").assertDoesNotExist()
        service.onListenerDisconnected()
    }

    @Test
    fun aNewlyInstalledAppIsAddedToTheGrid() {
        launchGrid()
        installApps(app, ComponentName("com.example.cam", "com.example.cam.Main") to "Camera", total = 4)
        // Running the main looper's queued tasks lets the install reach GridStore, which then
        // holds the camera's flattened component.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(GridStore.value.items.any { it.ref == "com.example.cam/com.example.cam.Main" })
    }
}
