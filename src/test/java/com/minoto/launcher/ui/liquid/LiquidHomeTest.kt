package com.minoto.launcher.ui.liquid

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.ui.theme.TideTheme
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
}
