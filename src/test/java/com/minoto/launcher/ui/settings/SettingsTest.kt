package com.minoto.launcher.ui.settings

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Xml
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.ui.test.isToggleable

import androidx.compose.ui.test.onNodeWithContentDescription
import com.minoto.launcher.data.AnimSpeed
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.DrawerBg
import com.minoto.launcher.data.DrawerSort
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GlassMode
import com.minoto.launcher.data.IconPacks
import com.minoto.launcher.data.IconShape
import com.minoto.launcher.data.OpenAnim
import com.minoto.launcher.data.SearchEngine
import com.minoto.launcher.data.UniIcon
import com.minoto.launcher.installApps
import com.minoto.launcher.ui.theme.PaletteStyle
import com.minoto.launcher.ui.theme.ThemeMode
import com.minoto.launcher.ui.theme.Xmas
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.ui.home.LauncherUi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings as the user reaches them: long-press home → "Tide settings", then a page row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the launcher and opens settings from the home menu. */
    private fun openSettings(): MainActivity {
        freshStores(app)
        SettingsStore.update { it.copy(onboarded = true) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Tide settings").performClick()
        return activity
    }

    private fun tap(text: String) = compose.onAllNodesWithText(text)[0].performScrollTo().performClick()

    private fun stored() = JSONObject(app.getSharedPreferences("tide_settings", 0).getString("json", null)!!)

    @Test
    fun pagesOpenFromTheRootAndBackReturnsToRootThenHome() {
        val activity = openSettings()
        tap("Motion")
        compose.onNodeWithText("Opening an app").assertExists()
        activity.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Opening an app").assertDoesNotExist()
        compose.onNodeWithText("Motion").assertExists()
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertFalse(LauncherUi.settingsOpen.value)
        compose.onNodeWithText("Motion").assertDoesNotExist()
    }

    @Test
    fun searchOpensTheHitsPageAndSwitchesModeForTheOtherModesSetting() {
        openSettings()
        compose.onNode(hasSetTextAction()).performTextInput("contrast")
        tap("Contrast")
        compose.onNodeWithText("High").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("folder preview")
        compose.onNodeWithText("Switch to Grid mode to change this (tap to switch and open)").performClick()
        assertEquals("Grid", stored().getString("homeMode"))
        compose.onNodeWithText("Preview").assertExists()
    }

    /** Opens [title] from the root, runs [check] there, and goes back to the root. */
    private fun onPage(title: String, check: () -> Unit) {
        tap(title)
        check()
        compose.onNodeWithContentDescription("Back").performClick()
    }

    @Test
    fun listModePagesStoreWhatIsPicked() {
        openSettings()
        onPage("Layout") { tap("Suggested apps") }
        onPage("App list") { tap("Most used first"); tap("Black") }
        onPage("Text") { tap("Lora") }
        onPage("Motion") { tap("Glide"); tap("Slow") }
        onPage("Clock & header") { tap("Battery") }
        onPage("Notifications") { tap("Count badges") }
        onPage("Search") { tap("DuckDuckGo"); tap("Enter opens the top result") }
        onPage("Visibility") { tap("Show widgets") }
        onPage("Gestures") { tap("Wallpaper only") }
        onPage("About") { compose.onNodeWithText("Tide 1.0").assertExists() }
        val s = SettingsStore.value
        assertEquals(!com.minoto.launcher.data.LauncherSettings().showSuggestions, s.showSuggestions)
        assertEquals(DrawerSort.Usage, s.drawerSort)
        assertEquals(DrawerBg.Black, s.drawerBgMode)
        assertEquals(FontChoice.Lora, s.font)
        assertEquals(OpenAnim.SlideSide to AnimSpeed.Slow, s.openAnim to s.openSpeed)
        assertEquals(!com.minoto.launcher.data.LauncherSettings().showBattery, s.showBattery)
        assertEquals(!com.minoto.launcher.data.LauncherSettings().notifBadges, s.notifBadges)
        assertEquals(SearchEngine.DuckDuckGo, s.searchEngine)
        assertEquals(!com.minoto.launcher.data.LauncherSettings().launchOnEnter, s.launchOnEnter)
        assertEquals(!com.minoto.launcher.data.LauncherSettings().homeWidgets, s.homeWidgets)
        assertEquals(GestureAction.WallpaperOnly, s.swipeDown)
        assertEquals("Lora", stored().getString("font"))
    }

    @Test
    fun coloursAreStoredAndTheBarsFollowTheTheme() {
        val activity = openSettings()
        tap("Colours")
        assertTrue(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
        tap("Black"); tap("Coral"); tap("Vibrant"); tap("High")
        val theme = SettingsStore.value.theme
        assertEquals(ThemeMode.Black, theme.mode)
        assertEquals(0xFFE5735C.toInt(), theme.seed)
        assertEquals(PaletteStyle.Vibrant to 1f, theme.style to theme.contrast)
        assertEquals("Black", stored().getString("t_mode"))
        // With settings open, the bars follow the theme: dark icons gone once the theme is Black.
        assertFalse(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }

    /** An icon pack's resources: appfilter.xml as its compiled xml, every drawable a colour. */
    private class PackResources(base: Resources, private val filter: String) :
        Resources(base.assets, base.displayMetrics, base.configuration) {
        override fun getIdentifier(name: String, type: String, pkg: String?) = if (type == "xml" || name == "mail_icon") 1 else 0
        override fun getDrawable(id: Int, theme: Theme?): Drawable = ColorDrawable(0xFF00FF00.toInt())
        override fun getXml(id: Int): XmlResourceParser {
            val p = Xml.newPullParser().apply { setInput(StringReader(filter)) }
            return object : XmlResourceParser, XmlPullParser by p, AttributeSet by Xml.asAttributeSet(p) {
                override fun getAttributeCount() = p.attributeCount
                override fun getAttributeName(i: Int): String = p.getAttributeName(i)
                override fun getAttributeValue(i: Int): String = p.getAttributeValue(i)
                override fun getAttributeValue(ns: String?, name: String?): String? = p.getAttributeValue(ns, name)
                override fun getAttributeNamespace(i: Int): String = p.getAttributeNamespace(i)
                override fun getPositionDescription(): String = p.positionDescription
                override fun close() {}
            }
        }
    }

    @Test
    fun iconsPagePicksAnInstalledPackShapeThemedAndOneColour() {
        val mail = ComponentName("com.example.mail", "com.example.mail.Main")
        val pack = ComponentName("com.example.pack", "com.example.pack.Icons")
        freshStores(app)
        installApps(app, mail to "Mail")
        shadowOf(app.packageManager).addActivityIfNotPresent(pack).nonLocalizedLabel = "Test Pack"
        shadowOf(app.packageManager).addIntentFilterForActivity(pack, IntentFilter("org.adw.launcher.THEMES"))
        ShadowPackageManager.resources[pack.packageName] = PackResources(app.resources,
            """<resources><item component="ComponentInfo{com.example.mail/com.example.mail.Main}" drawable="mail_icon"/></resources>""")
        openSettings()
        tap("Icons")
        tap("Test Pack"); tap("Circle"); tap("Themed icons"); tap("Mono")
        val s = SettingsStore.value
        assertEquals("com.example.pack", s.iconPack)
        assertEquals(IconShape.Circle to UniIcon.Mono, s.iconShape to s.uniIcon)
        assertEquals(!com.minoto.launcher.data.LauncherSettings().themedIcons, s.themedIcons)
        assertNotNull(IconPacks.forComponent(app, s.iconPack, mail.flattenToString()))
    }

    @Test
    fun glassPageTurnsOnBlur() {
        openSettings()
        tap("Glass")
        tap("Blur")
        assertTrue(SettingsStore.value.seaGlass)
        assertEquals(GlassMode.Blur, SettingsStore.value.glassMode)
        compose.onNodeWithText("Strength").assertExists()
    }

    @Test
    fun themesSetsATideWallpaperAndTheSantaHatIconSwapsOnLeaving() {
        // Xmas hooks the lifecycle of the first test's application only; this test's needs its own hook.
        Xmas::class.java.getDeclaredField("xHooked").apply { isAccessible = true }.setBoolean(Xmas, false)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        freshStores(app)
        SettingsStore.update { it.copy(onboarded = true) }
        controller.setup()
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Themes & wallpapers").performClick()
        tap("Home")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Wallpaper set ✓").fetchSemanticsNodes().isNotEmpty() }
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        // The Christmas card's switch beside "Santa-hat icon".
        compose.onNodeWithText("A soft icy glow rising behind the dock.").performScrollTo()
        val top = compose.onNodeWithText("Santa-hat icon").fetchSemanticsNode().boundsInRoot.top
        val bottom = compose.onNodeWithText("Swaps", substring = true).fetchSemanticsNode().boundsInRoot.bottom
        val switches = compose.onAllNodes(isToggleable())
        switches[switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in top..bottom }].performClick()
        assertTrue(Xmas.iconAOn(app))
        controller.pause().stop()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.minoto.launcher.IconXmas")))
    }

    @Test
    fun hiddenAppIsUnhidden() {
        val mail = ComponentName("com.example.mail", "com.example.mail.Main")
        freshStores(app)
        installApps(app, mail to "Mail")
        AppRepo.setHidden(mail.flattenToString(), true)
        openSettings()
        tap("Hidden apps")
        tap("Unhide")
        compose.waitForIdle()
        assertFalse(AppRepo.byKey(mail.flattenToString())!!.hidden)
    }

    @Test
    fun permissionsGrantOpensTheSystemScreen() {
        openSettings()
        tap("Permissions")
        compose.onAllNodesWithText("Grant")[0].performClick()
        assertNotNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun gridPagesWriteTheGridConfig() {
        openSettings()
        tap("Grid")
        onPage("Desktop") { tap("Sub-grid") }
        onPage("Dock") { tap("Shadow") }
        onPage("App drawer") { tap("Most used row") }
        onPage("Folders") { tap("Tap opens the first app") }
        onPage("Icons & labels") { tap("Label shadow") }
        onPage("Grid gestures") { tap("Wallpaper only") }
        val g = SettingsStore.value.grid
        val d = com.minoto.launcher.data.GridConfig()
        assertEquals(listOf(true, true, true, true, !d.labelShadow), listOf(g.subgrid, g.dockShadow, g.drawerFrequent, g.folderTapFirst, g.labelShadow))
        assertTrue(g.gestures.values.any { it.startsWith("WallpaperOnly") })
        assertTrue(stored().getJSONObject("grid").toString().contains("WallpaperOnly"))
    }
}
