/*
 * Robolectric UI tests for hosted Android app widgets and the launcher's own widgets, on both the
 * list home and the grid home. provider() registers a fake widget provider with Robolectric's
 * AppWidgetManager. start() resets the stores, clears WidgetHost's static host, sets the home mode
 * and widget heights, launches MainActivity, and arranges for the next allocated widget id to be
 * 7. The helpers walk the activity's view tree to find TideWidgetView instances, convert their
 * window positions into Compose-root coordinates, and drive touches through the Compose root,
 * idling both the main looper and the Compose clock where a View's own timers must fire. Heights
 * are stored in dp under "widgetHeights" in "tide_settings", keyed by widget id, while views are
 * measured in px at 3x, so 150 dp shows as 450 px. Widgets appear in favourites as "widget:<id>"
 * for app widgets and "tidew:<name>" for Tide's own.
 */
package com.minoto.launcher.ui.home

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.system.TideWidgetView
import com.minoto.launcher.system.WidgetHost
import host.WidgetBindShadow
import host.WidgetConfigureShadow
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetHost

/**
 * Android widgets and Tide's own widgets on the list and grid homes, as MainActivity hosts them, with
 * widget providers registered in Robolectric's AppWidgetManager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [WidgetBindShadow::class, WidgetConfigureShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use fetches the shadow of the current AppWidgetManager instance.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val forecast = ComponentName("com.example.weather", "com.example.weather.Forecast")
    private val notes = ComponentName("com.example.notes", "com.example.notes.NoteWidget")
    /**
     * The same package as the note widget; tests use it as a configure activity, sometimes for a
     * different provider.
     */
    private val notesSetup = ComponentName("com.example.notes", "com.example.notes.Setup")
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Installs a widget provider 110 x 150 dp (3 x 2 cells) big, with an optional configure activity. */
    private fun provider(cn: ComponentName, label: String, configure: ComponentName? = null) =
        AppWidgetProviderInfo().apply {
            provider = cn
            providerInfo = ActivityInfo().apply {
                packageName = cn.packageName
                name = cn.className
                nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { packageName = cn.packageName; uid = Process.myUid() }
            }
            this.configure = configure
            // Sizes are in px; at this screen's 3x density they give the 110 x 150 dp in the
            // comment above.
            minWidth = 330
            minHeight = 450
            targetCellWidth = 3
            targetCellHeight = 2
        }.also {
            // Registered both as an installed provider and for the current user profile, so either
            // kind of lookup finds it.
            widgets.addInstalledProvider(it)
            widgets.addInstalledProvidersForProfile(Process.myUserHandle(), it)
        }

    /** Fresh stores with [favorites] on the list home (or the grid home), then the launcher. */
    private fun start(mode: HomeMode = HomeMode.List, vararg favorites: String, heights: Map<Int, Int> = emptyMap()) {
        freshStores(app)
        installApps(app, ComponentName("com.example.mail", "com.example.mail.Main") to "Mail")
        // WidgetHost keeps its host for the life of the process; a fresh start gets a new one.
        WidgetHost::class.java.getDeclaredField("host").apply { isAccessible = true }.set(null, null)
        AppRepo.setFavorites(favorites.toList())
        // The grid home starts as one empty page marked seeded.
        if (mode == HomeMode.Grid) GridStore.update { GridLayout(pages = 1, items = emptyList(), seeded = true) }
        // heights maps widget id to dp and is written with the other settings before launch.
        SettingsStore.update { it.copy(onboarded = true, homeMode = mode, widgetHeights = heights) }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        // The next allocated id will be 7, which the tests then expect as "widget:7" and as the
        // height key.
        host().setAppWidgetIdToAllocate(7)
    }

    @After
    fun end() {
        scenario.close()
        // As in GridHomeTest: Compose's UI dispatcher can still have its task queued on the main
        // looper here. Robolectric drops it between tests and the dispatcher stays "scheduled", so
        // in later tests the state writes made outside Compose (a hosted widget's long press) are
        // never applied and Compose never gets idle.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The Robolectric shadow of the host that WidgetHost.host returns for this app.
     */
    private fun host(): ShadowAppWidgetHost = Shadow.extract(WidgetHost.host(app))
    /**
     * onActivity runs on the main thread before returning, so a is set by the return.
     */
    private fun activity(): Activity { lateinit var a: Activity; scenario.onActivity { a = it }; return a }
    private fun stored(file: String) = JSONObject(app.getSharedPreferences(file, 0).getString("json", null)!!)
    private fun favorites() = AppRepo.appPrefs.value.favorites
    /**
     * Waits for idle after each click, so store writes and recomposition land before the next
     * assertion.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }

    private fun longPressBackground() = compose.onRoot().performTouchInput { longClick(Offset(centerX, height * 0.35f)) }

    /** The hosted widget views on screen. */
    private fun widgetViews(): List<TideWidgetView> {
        // Recursively flattens the whole decor view tree, including views hosted inside Compose,
        // and keeps only the widget views.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { all(it) }?.toList().orEmpty())
        return all(activity().window.decorView).filterIsInstance<TideWidgetView>()
    }

    /** The bounds of [v] in the compose root, as left, top, right, bottom. */
    private fun bounds(v: View): FloatArray {
        // The view's window position minus that of the content root gives coordinates in the
        // Compose root, where the touch input is injected.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val root = IntArray(2).also { activity().findViewById<View>(android.R.id.content).getLocationInWindow(it) }
        val x = (at[0] - root[0]).toFloat()
        val y = (at[1] - root[1]).toFloat()
        return floatArrayOf(x, y, x + v.width, y + v.height)
    }

    /** Holds a finger on the hosted widget until the widget's own long press fires, then lifts it. */
    private fun longPress(v: TideWidgetView) {
        val b = bounds(v)
        compose.onRoot().performTouchInput { down(Offset((b[0] + b[2]) / 2, (b[1] + b[3]) / 2)) }
        // The View's long-press timer runs on the main looper, so the looper is advanced by a
        // second, and the Compose clock is advanced separately before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        compose.mainClock.advanceTimeBy(1000)
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
    }

    /** Drags from [from] by [by] in small steps and lifts. */
    private fun dragBy(from: Offset, by: Offset) {
        compose.onRoot().performTouchInput {
            down(from)
            // Ten equal steps, so drag detectors see a gradual move rather than one jump.
            repeat(10) { moveBy(by / 10f) }
            up()
        }
        compose.waitForIdle()
    }

    /**
     * Sliders are the nodes with a SetProgress action, indexed in tree order.
     */
    private fun slider(index: Int = 0) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[index]

    @Test
    fun pickerListsProvidersAndAnAllowedBindPutsTheWidgetOnTheListHomeWithItsHeight() {
        provider(forecast, "Forecast")
        // Its app's name differs from the first one's only in case; each keeps its own group.
        provider(ComponentName("com.example.Weather", "com.example.Weather.Radar"), "Radar")
        widgets.setAllowedToBindAppWidgets(true)
        start()
        // The host listens while the activity is started, and it stops once the activity is moved
        // back to CREATED.
        assertTrue(host().isListening)
        longPressBackground()
        click("Widgets")
        click("Add widget")
        compose.onNodeWithText("com.example.weather").assertExists()
        compose.onNodeWithText("Radar").assertExists()
        // With binding allowed, picking the provider binds id 7 at once, with no permission
        // screen.
        click("Forecast")
        // 450 px at 3x is 150 dp.
        assertEquals(listOf("widget:7"), favorites().filter { it.startsWith("widget:") })
        assertEquals(150, stored("tide_settings").getJSONObject("widgetHeights").getInt("7"))
        compose.onNodeWithText("Height: 150 dp").assertExists()
        val view = widgetViews().single()
        assertEquals(7, view.appWidgetId)
        // 150 dp at 3x gives 450 px.
        assertEquals(450, view.height)
        scenario.moveToState(Lifecycle.State.CREATED)
        assertFalse(host().isListening)
    }

    @Test
    fun aBindTheUserRefusesLeavesNothingAndAnApprovedOneIsConfiguredThenPlaced() {
        provider(notes, "Sticky note", notesSetup)
        widgets.setAllowedToBindAppWidgets(false)
        start()
        longPressBackground()
        click("Widgets")
        click("Add widget")
        click("Sticky note")
        // With binding not allowed, the launcher starts ACTION_APPWIDGET_BIND for a result with
        // REQ_BIND, carrying id 7 and the provider.
        val refused = shadowOf(activity()).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, refused.intent.action)
        assertEquals(WidgetHost.REQ_BIND, refused.requestCode)
        assertEquals(7, refused.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals(notes, refused.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, ComponentName::class.java))
        // A cancelled result must leave no widget favourite and no height for id 7.
        shadowOf(activity()).receiveResult(refused.intent, Activity.RESULT_CANCELED, null)
        compose.waitForIdle()
        assertTrue(favorites().none { it.startsWith("widget:") })
        assertFalse(stored("tide_settings").optJSONObject("widgetHeights")?.has("7") ?: false)

        // The second attempt allocates id 8, so it cannot be confused with the refused 7.
        host().setAppWidgetIdToAllocate(8)
        click("Add widget")
        click("Sticky note")
        val approved = shadowOf(activity()).nextStartedActivityForResult
        // The system binds the id when the user approves.
        widgets.bindAppWidgetId(8, notes)
        shadowOf(activity()).receiveResult(approved.intent, Activity.RESULT_OK,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8))
        // After an approved bind, a provider with a configure activity is sent to
        // ACTION_APPWIDGET_CONFIGURE with REQ_CONFIGURE. The widget is placed only after that
        // returns OK, as the checks before and after show.
        val configure = shadowOf(activity()).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.action)
        assertEquals(notesSetup, configure.intent.component)
        assertEquals(WidgetHost.REQ_CONFIGURE, configure.requestCode)
        assertTrue(favorites().none { it.startsWith("widget:") })
        shadowOf(activity()).receiveResult(configure.intent, Activity.RESULT_OK, null)
        compose.waitForIdle()
        assertEquals(listOf("widget:8"), favorites().filter { it.startsWith("widget:") })
    }

    @Test
    fun theListHandleResizesAHostedWidgetAndTheHeightIsKept() {
        provider(forecast, "Forecast")
        // Id 7 is bound before launch, so the list home shows it at the seeded 150 dp.
        widgets.bindAppWidgetId(7, forecast)
        start(HomeMode.List, "widget:7", heights = mapOf(7 to 150))
        val view = widgetViews().single()
        assertEquals(450, view.height)
        longPress(view)
        // The bounds of Done give the height of the edit row under the widget.
        val done = compose.onNodeWithText("Done").fetchSemanticsNode().boundsInRoot
        // The handle sits at the start of the row that ends with Done, under the widget.
        dragBy(Offset(bounds(view)[0] + 72f, done.center.y), Offset(0f, 204f))
        // Forecast has no configure screen to go back to.
        compose.onNodeWithText("Reconfigure").assertDoesNotExist()
        click("Done")
        compose.onNodeWithText("Done").assertDoesNotExist()
        val height = stored("tide_settings").getJSONObject("widgetHeights").getInt("7")
        assertTrue("height $height", height in 190..215)
        // The stored dp height times 3 is the view's height in px.
        assertEquals(height * 3, widgetViews().single().height)
    }

    @Test
    fun aListWidgetBeingEditedIsReconfiguredThroughItsProviderAndRemoved() {
        // Forecast is given a configure activity, so its edit controls offer Reconfigure.
        provider(forecast, "Forecast", notesSetup)
        provider(notes, "Sticky note")
        widgets.bindAppWidgetId(7, forecast)
        widgets.bindAppWidgetId(8, notes)
        start(HomeMode.List, "widget:7", "widget:8", heights = mapOf(7 to 150, 8 to 100))
        // Views are found in favourites order, so first() is widget 7.
        longPress(widgetViews().first())
        click("Reconfigure")
        val configure = shadowOf(activity()).nextStartedActivityForResult
        assertEquals(notesSetup, configure.intent.component)
        // Reconfiguring carries id 7 and uses REQ_RECONFIGURE rather than REQ_CONFIGURE.
        assertEquals(7 to WidgetHost.REQ_RECONFIGURE, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) to configure.requestCode)
        click("Remove")
        // The place the removed widget left shows the next widget's own view.
        assertEquals(listOf(8 to 300), widgetViews().map { it.appWidgetId to it.height })
        assertTrue("widget:7" !in favorites())
        // Removing the widget also drops its stored height.
        assertFalse(stored("tide_settings").getJSONObject("widgetHeights").has("7"))
    }

    @Test
    fun theWidgetManagerMovesResizesAndRemovesHostedWidgets() {
        provider(forecast, "Forecast")
        provider(notes, "Sticky note")
        widgets.bindAppWidgetId(7, forecast)
        widgets.bindAppWidgetId(8, notes)
        start(HomeMode.List, "widget:7", "widget:8", heights = mapOf(7 to 150, 8 to 150))
        longPressBackground()
        click("Widgets")
        // The first down arrow moves widget 7 below widget 8.
        compose.onAllNodesWithText("↓")[0].performClick()
        compose.waitForIdle()
        assertEquals(listOf("widget:8", "widget:7"), favorites().filter { it.startsWith("widget:") })
        // After the swap the first slider belongs to widget 8, and it is set to 300 dp.
        slider(0).performSemanticsAction(SemanticsActions.SetProgress) { it(300f) }
        compose.waitForIdle()
        assertEquals(300, stored("tide_settings").getJSONObject("widgetHeights").getInt("8"))
        compose.onNodeWithText("Height: 300 dp").assertExists()
        // Widget 7 is now the second row, so the second Remove removes it.
        compose.onAllNodesWithText("Remove")[1].performClick()
        compose.waitForIdle()
        assertEquals(listOf("widget:8"), favorites().filter { it.startsWith("widget:") })
        assertFalse(stored("tide_settings").getJSONObject("widgetHeights").has("7"))
        compose.onNodeWithText("Forecast").assertDoesNotExist()
    }

    /**
     * A chip is the node with the label that also has a Selected property; clicking it toggles
     * that Tide widget on or off.
     */
    private fun chip(label: String) = compose.onNode(hasText(label) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected))
        .performClick().also { compose.waitForIdle() }

    @Test
    fun theListHomeAddsTideWidgetsWhoseColoursAreKeptPerWidget() {
        start()
        longPressBackground()
        click("Widgets")
        chip("Agenda")
        chip("Tasks")
        // Agenda then Tasks gives Tasks first, so each newly added Tide widget goes to the front
        // of the favourites.
        assertEquals(listOf("tidew:Tasks", "tidew:CalAgenda"), favorites().filter { it.startsWith("tidew:") })
        chip("Agenda")
        chip("Next up")
        // Turning Agenda off drops CalAgenda, and Next up is added in front, giving CalNext then
        // Tasks.
        assertEquals(listOf("tidew:CalNext", "tidew:Tasks"), favorites().filter { it.startsWith("tidew:") })
        Espresso.pressBack()
        compose.waitForIdle()
        compose.onNodeWithText("Up next").assertExists()
        compose.onNodeWithText("Tasks and reminders live in the Cobalt app.").assertExists()
        // A long press on the Tasks widget's text opens its colour editor.
        compose.onNodeWithText("Tasks and reminders live in the Cobalt app.").performTouchInput { longClick() }
        compose.waitForIdle()
        compose.onNodeWithText("Widget colours").assertExists()
        compose.onNodeWithText("Accent").assertExists()
        slider().performSemanticsAction(SemanticsActions.SetProgress) { it(0.4f) }
        compose.waitForIdle()
        val styles = stored("tide_settings").getJSONObject("widgetStyle")
        // The value 0.4 is stored under "a" in the Tasks widget's own "lTasks" entry, and CalNext
        // gets no entry, so colours are kept per widget.
        assertEquals(0.4, styles.getJSONObject("lTasks").getDouble("a"), 0.001)
        assertFalse(styles.has("lCalNext"))
        compose.onNodeWithText("Opacity 40%").assertExists()
    }

    /**
     * single() fails unless exactly one grid item has that kind.
     */
    private fun gridItem(kind: ItemKind) = GridStore.value.items.single { it.kind == kind }

    @Test
    fun theGridPickerPlacesTideWidgetsAndABoundWidgetInASizedCellThatResizes() {
        provider(forecast, "Forecast")
        widgets.setAllowedToBindAppWidgets(true)
        start(HomeMode.Grid)
        // A long press 15 % down the root opens the grid's menu.
        compose.onRoot().performTouchInput { longClick(Offset(centerX, height * 0.15f)) }
        click("Widgets")
        for (tile in listOf("Tide clock", "Music", "Month", "Agenda", "Next up", "Cobalt tasks", "App widgets")) {
            compose.onNodeWithText(tile).assertExists()
        }
        click("App widgets")
        click("Forecast")
        // Three cells wide and two high, in half-cell units.
        val placed = gridItem(ItemKind.Widget)
        // The placed item stores id 7 as its ref, a size of 6 x 4 and the provider's flattened
        // name.
        assertEquals(listOf("7", "6", "4", forecast.flattenToString()), listOf(placed.ref, "${placed.w}", "${placed.h}", placed.provider))
        val view = widgetViews().single()
        assertEquals(7, view.appWidgetId)
        val before = bounds(view)
        longPress(view)
        click("Resize")
        // The right edge's handle, drawn 10 dp inside the frame, dragged in by one cell.
        val cell = (before[2] - before[0]) / 3
        // The drag starts 30 px, which is 10 dp, inside the right edge and moves left by one cell
        // plus 24 px, which shrinks the width from 6 to 4 half-cells.
        dragBy(Offset(before[2] - 30f, (before[1] + before[3]) / 2), Offset(-(cell + 24f), 0f))
        assertEquals(4 to 4, gridItem(ItemKind.Widget).let { it.w to it.h })
        // A tap near the top of the root, after which the view's new width is measured.
        compose.onRoot().performTouchInput { click(Offset(centerX, 40f)) }
        compose.waitForIdle()
        val after = bounds(widgetViews().single())
        // Two cells wide, within 10 px.
        assertEquals(cell * 2, after[2] - after[0], 10f)
        // A long press 80 % down the root, away from the widget at the top, opens the menu again.
        compose.onRoot().performTouchInput { longClick(Offset(centerX, height * 0.8f)) }
        click("Widgets")
        click("Month")
        // Month is placed at 8 x 8 half-cells, four cells each way.
        assertEquals(8 to 8, gridItem(ItemKind.CalMonth).let { it.w to it.h })
        compose.onNodeWithContentDescription("Previous month").assertExists()
    }

    @Test
    fun aGridWidgetsMenuReconfiguresItAndColoursItsPanelUnderItsOwnKey() {
        provider(forecast, "Forecast", notesSetup)
        widgets.bindAppWidgetId(7, forecast)
        start(HomeMode.Grid)
        // Widget 7 is put on the grid after launch, at x 0, y 2, 6 x 4 half-cells, under item id
        // "w".
        GridStore.put(com.minoto.launcher.data.GridItem("w", ItemKind.Widget, "7", x = 0, y = 2, w = 6, h = 4, provider = forecast.flattenToString()))
        compose.waitForIdle()
        longPress(widgetViews().single())
        // On the grid, Configure opens the provider's configure activity with REQ_RECONFIGURE.
        click("Configure")
        val configure = shadowOf(activity()).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.action)
        assertEquals(7, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals(WidgetHost.REQ_RECONFIGURE, configure.requestCode)
        longPress(widgetViews().single())
        click("Colours")
        // A hosted app widget's colour sheet shows this note and has no Accent control, unlike the
        // Tide Tasks widget.
        compose.onNodeWithText("Only this widget. Other apps draw their own text, so this changes the panel behind it.").assertExists()
        compose.onNodeWithText("Accent").assertDoesNotExist()
        slider().performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        compose.waitForIdle()
        // The grid widget's style is keyed "w7" by its widget id, while the list home's Tasks
        // widget used "lTasks".
        assertEquals(0.5, stored("tide_settings").getJSONObject("widgetStyle").getJSONObject("w7").getDouble("a"), 0.001)
    }
}
