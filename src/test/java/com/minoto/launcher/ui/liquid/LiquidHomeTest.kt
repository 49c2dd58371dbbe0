package com.minoto.launcher.ui.liquid

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.ui.theme.TideTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** No route reaches the Liquid home in this version, so the test composes it itself. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiquidHomeTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun liquidHomeShowsItsClockAndDock() {
        freshStores(app)
        val mail = installApps(app, ComponentName("com.example.mail", "com.example.mail.Main") to "Mail").single()
        LiquidLayoutStore.set(LiquidLayout(listOf(emptyList()), listOf(mail.key), seeded = true))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TideTheme { LiquidHome(activity, Modifier, { _, _ -> }, {}, {}) } }
        // The dock holds the app's icon, once it has loaded.
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Mail").fetchSemanticsNodes().isNotEmpty() }
        // The clock's time and date patterns are empty literals in this version, so the clock shows
        // as its two text lines, the date above the tall time, with empty text.
        val (date, time) = compose.onAllNodes(hasText("")).fetchSemanticsNodes().sortedBy { it.positionInRoot.y }
        assertTrue(time.size.height > date.size.height)
    }

    @Test
    fun anEditDragDropsTheAppWhereItIsLetGoAndTheExtraPageTakesADrop() {
        freshStores(app)
        val apps = installApps(app, *listOf("Mail", "Maps", "Notes").map { ComponentName("com.example.${it.lowercase()}", "com.example.${it.lowercase()}.Main") to it }.toTypedArray())
        val (mail, maps, notes) = listOf("Mail", "Maps", "Notes").map { label -> apps.single { it.label == label }.key }
        LiquidLayoutStore.set(LiquidLayout(listOf(listOf(mail, maps, notes)), emptyList(), seeded = true))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TideTheme { LiquidHome(activity, Modifier, { _, _ -> }, {}, {}) } }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Maps").fetchSemanticsNodes().isNotEmpty() }
        // A long press on a cell starts edit mode.
        compose.onNodeWithText("Mail").performTouchInput { longClick() }
        compose.waitForIdle()
        // Mail, held and moved about one column of four to the right, lands second. The moves come
        // a frame apart, as on a device, so the cell's bounds follow its drag.
        val step = compose.onRoot().fetchSemanticsNode().size.width / 50f
        compose.onNodeWithText("Mail").performTouchInput { down(center) }
        compose.mainClock.advanceTimeBy(1_000)
        repeat(10) { compose.onRoot().performTouchInput { moveBy(Offset(step, 0f)) }; compose.waitForIdle() }
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
        assertEquals(listOf(maps, mail, notes), LiquidLayoutStore.layout.value.pages[0])
        // Cancel puts back the layout from before editing, not from before the last drop.
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(listOf(mail, maps, notes), LiquidLayoutStore.layout.value.pages[0])
        // A drop while the pager shows the empty page past the last makes that page.
        dropEntry(notes, 0, Offset(1f, 1f), PagerState(1) { 2 }, LiquidLayoutStore.layout.value, 4, 0f, 10f, 0f, 10f, 0, 1e6f, 40f, LiquidConfig())
        assertEquals(listOf(listOf(mail, maps), listOf(notes)), LiquidLayoutStore.layout.value.pages)
    }
}
