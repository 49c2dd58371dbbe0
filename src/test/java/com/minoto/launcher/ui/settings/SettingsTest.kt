/*
 * Runs the launcher's settings pages in Robolectric the way a user reaches them and checks each
 * choice in three places: the settings store, the JSON saved in shared preferences, and what the
 * home then shows or does. Most tests start through openSettings, which resets the stores, applies
 * any setup, marks onboarding done, starts MainActivity and opens settings from the home menu's
 * long-press. Inside a page, tap takes the first node with the given text, and onPage opens a
 * page, runs its checks and goes back, so calls can follow one another from the root. Toggles are
 * checked against a fresh LauncherSettings or GridConfig, so the expected value is the default
 * flipped. Tests that change global state, such as the weather URL, the secure notification
 * setting or the Xmas hook flag, set it first and most undo it in finally.
 */
package com.minoto.launcher.ui.settings

import android.app.Application
import android.provider.Settings
import android.content.Intent
import org.robolectric.android.controller.ActivityController
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.performSemanticsAction
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.GridStore
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import com.minoto.launcher.system.NotificationService
import com.minoto.launcher.system.WeatherRepo
import com.minoto.launcher.ui.theme.Fonts
import host.LauncherAppsShadow
import host.WeatherServer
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
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.GlassMode
import com.minoto.launcher.data.IconPacks
import com.minoto.launcher.data.IconShape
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
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [LauncherAppsShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * An empty compose rule: there is no activity until a test builds MainActivity, and the rule
     * then finds the Compose content that activity sets.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val mail = ComponentName("com.example.mail", "com.example.mail.Main")

    /** Starts the launcher and opens settings from the home menu. */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The order matters: freshStores first, so the data setup adds survives, and onboarded set
     * before the activity starts, so the home shows and not onboarding.
     */
    private fun openSettings(setup: () -> Unit = {}): MainActivity {
        freshStores(app)
        setup()
        SettingsStore.update { it.copy(onboarded = true) }
        // Kept in the field so a test can send later intents, such as the HOME intent, to this
        // same activity.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // A long press at the centre of the home opens its menu, where "Tide settings" is an
        // entry.
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Tide settings").performClick()
        return activity
    }

    /**
     * When several nodes share the text, this takes the first one; it scrolls it into view before
     * clicking, since many rows sit below the fold.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text)[0].performScrollTo().performClick()

    /**
     * Reads the settings as they were persisted, a JSON string under "json" in the tide_settings
     * preferences; the !! makes the test fail if nothing has been written.
     */
    private fun stored() = JSONObject(app.getSharedPreferences("tide_settings", 0).getString("json", null)!!)

    @Test
    fun pagesOpenFromTheRootAndBackReturnsToRootThenHome() {
        val activity = openSettings()
        tap("Motion")
        compose.onNodeWithText("Opening an app").assertExists()
        // The first back closes the page and returns to the settings root, where the "Motion" row
        // shows again.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Opening an app").assertDoesNotExist()
        compose.onNodeWithText("Motion").assertExists()
        // A second back closes settings altogether and returns to the home.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertFalse(LauncherUi.settingsOpen.value)
        compose.onNodeWithText("Motion").assertDoesNotExist()
    }

    @Test
    fun searchOpensTheHitsPageAndSwitchesModeForTheOtherModesSetting() {
        openSettings()
        // Typing into the search field lists hits; the "Contrast" hit opens its page straight
        // away, which the "High" option confirms.
        compose.onNode(hasSetTextAction()).performTextInput("contrast")
        tap("Contrast")
        compose.onNodeWithText("High").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("folder preview")
        // This setting belongs to Grid mode; tapping its hint switches the mode, saves "Grid" and
        // opens the setting, where "Preview" shows.
        compose.onNodeWithText("Switch to Grid mode to change this (tap to switch and open)").performClick()
        assertEquals("Grid", stored().getString("homeMode"))
        compose.onNodeWithText("Preview").assertExists()
    }

    /** Opens [title] from the root, runs [check] there, and goes back to the root. */
    private fun onPage(title: String, check: () -> Unit) {
        // Expects a row titled [title] at the root, and returns via the Back button, so the next
        // call starts from the root.
        tap(title)
        check()
        compose.onNodeWithContentDescription("Back").performClick()
    }

    @Test
    fun visibilityLayoutAndAppListPagesShapeTheHome() {
        openSettings { installApps(app, mail to "Mail"); AppRepo.setFavorites(listOf(mail.flattenToString())) }
        // Defaults to compare with: a toggle tapped once must hold the opposite of its default.
        val d = com.minoto.launcher.data.LauncherSettings()
        // Visibility: "Show my wallpaper now" closes settings and leaves only the wallpaper.
        tap("Visibility")
        tap("Show widgets")
        assertEquals(!d.homeWidgets, SettingsStore.value.homeWidgets)
        // This choice closes settings and switches the home to wallpaper only, so the Mail
        // favourite is no longer shown.
        tap("Show my wallpaper now")
        compose.waitForIdle()
        assertFalse(LauncherUi.settingsOpen.value)
        assertTrue(SettingsStore.value.wallpaperOnly)
        compose.onNodeWithText("Mail").assertDoesNotExist()
        // The home button brings the home back.
        controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        compose.waitForIdle()
        compose.onNodeWithText("Mail").assertExists()

        // Settings closed on the way to the wallpaper, so it is opened again from the home menu.
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Tide settings").performClick()
        onPage("Layout") {
            // The first "Bottom" is the list position; the second, two lines down, sets the clock
            // position, stored as headerPos.
            tap("Suggested apps"); tap("Bottom"); tap("Hide status bar")
            compose.onAllNodesWithText("Left")[1].performScrollTo().performClick()   // letter wave side
            compose.onAllNodesWithText("Bottom")[1].performScrollTo().performClick() // clock position
        }
        // "Most used first" is stored as drawerSort "Usage", and "Black" as drawerBgMode "Black".
        onPage("App list") { tap("Most used first"); tap("Black"); tap("Letter headers") }
        onPage("About") { compose.onNodeWithText("Tide 1.0").assertExists() }
        val o = stored()
        // Suggestions is the default flipped, the status bar becomes hidden, and letter headers
        // end up off.
        assertEquals(listOf(!d.showSuggestions, true, false), listOf(o.getBoolean("showSuggestions"), o.getBoolean("hideStatusBar"), o.getBoolean("drawerHeaders")))
        assertEquals(listOf("Bottom", "Left", "Bottom", "Usage", "Black"),
            listOf("listPosition", "alphabetSide", "headerPos", "drawerSort", "drawerBgMode").map { o.getString(it) })
    }

    /** The font family a text node was laid out with. */
    private fun fontOf(node: SemanticsNode): FontFamily? {
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's text layout; the family comes from the first
        // layout's style, and the result is null if no layout is given.
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.firstOrNull()?.layoutInput?.style?.fontFamily
    }

    /**
     * The families of every node that can report a text layout, with duplicates merged, for checks
     * such as whether a given font is drawn anywhere on screen.
     */
    private fun fontsOnScreen() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.GetTextLayoutResult))
        .fetchSemanticsNodes().map { fontOf(it) }.toSet()

    @Test
    fun textAndMotionPicksShowInTheFontsAndTheAppLaunch() {
        val activity = openSettings { installApps(app, mail to "Mail"); AppRepo.setFavorites(listOf(mail.flattenToString())) }
        onPage("Text") {
            // The first "Lora" sets the label font; the "Label font" row itself is then drawn in
            // Lora.
            tap("Lora")
            compose.onAllNodesWithText("Bebas Neue")[1].performScrollTo().performClick() // clock font
            assertEquals(Fonts.family(FontChoice.Lora), fontOf(compose.onNodeWithText("Label font").fetchSemanticsNode()))
        }
        onPage("Motion") {
            // The "Glide" option is stored as openAnim "SlideSide", as the assertion below
            // expects.
            tap("Glide"); tap("Slow")
            tap("Ripple"); compose.onAllNodesWithText("Fast")[1].performScrollTo().performClick() // close speed
            // Each animation is previewed on a tile with its own Replay button.
            assertEquals(2, compose.onAllNodesWithText("Replay").fetchSemanticsNodes().size)
        }
        val o = stored()
        assertEquals(listOf("Lora", "Bebas", "SlideSide", "Slow", "Ripple", "Fast"),
            listOf("font", "clockFont", "openAnim", "openSpeed", "closeAnim", "closeSpeed").map { o.getString(it) })
        // Back at the root, one back press closes settings and shows the home.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        // Home: the clock is drawn in the clock font, and an app opens with the chosen animation.
        assertTrue(Fonts.family(FontChoice.Bebas) in fontsOnScreen())
        compose.onNodeWithText("Mail").performClick()
        // Launching Mail records an activity start with options on the application shadow; this
        // fetches that start.
        val start = shadowOf(app).nextStartedActivityForResult
        assertEquals(mail, start.intent.component)
        // The options bundle carries the enter animation under this key, and it must be the
        // resource for Glide at Slow speed.
        assertEquals(com.minoto.launcher.R.anim.open_glide_slow, start.options.getInt("android:activity.animEnterRes"))
    }

    @Test
    fun headerSearchAndNotificationsPagesAreStoredAndTheWeatherChipShows() {
        // The local server serves the weather data, and use closes it when the block ends.
        WeatherServer().use { server ->
            WeatherRepo.baseUrl = server.url
            try {
                openSettings()
                onPage("Clock & header") {
                    tap("Battery")
                    tap("Weather")
                    // The city field is the page's text input once Weather is on.
                    compose.onNode(hasSetTextAction()).performTextInput("Oslo")
                    // Polls the store until the typed city has been saved, since saving can lag
                    // behind the typing.
                    compose.waitUntil(5_000) { SettingsStore.value.weatherCity == "Oslo" }
                    tap("°F")
                }
                onPage("Notifications") { tap("Count badges"); tap("Music player") }
                onPage("Search") { tap("DuckDuckGo"); tap("Enter opens the top result") }
                val o = stored()
                val d = com.minoto.launcher.data.LauncherSettings()
                // Battery, badges, music player and Enter-to-launch are each their default
                // flipped; weather is on.
                assertEquals(listOf(!d.showBattery, true, !d.notifBadges, !d.showMedia, !d.launchOnEnter),
                    listOf("showBattery", "showWeather", "notifBadges", "showMedia", "launchOnEnter").map { o.getBoolean(it) })
                assertEquals(listOf("Oslo", "F", "DuckDuckGo"), listOf("weatherCity", "tempUnit", "searchEngine").map { o.getString(it) })
                // Home: the header's chips show the battery and Oslo's snow in °F.
                compose.onNodeWithContentDescription("Back").performClick()
                // Waits, for up to ten seconds, until a temperature chip appears, since the
                // weather is fetched from the server after the home shows.
                compose.waitUntil(10_000) { compose.onAllNodesWithText("°", substring = true).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("🌨️ 26°").assertExists()
                // The battery chip, found by its "%", shows only when the battery setting ends up
                // on.
                assertEquals(!d.showBattery, compose.onAllNodesWithText("%", substring = true).fetchSemanticsNodes().isNotEmpty())
            } finally {
                WeatherRepo.baseUrl = null
            }
        }
    }

    @Test
    fun gesturesPageBindsAnAppToDoubleTapAndHomeOpensIt() {
        openSettings { installApps(app, mail to "Mail") }
        onPage("Gestures") {
            tap("Wallpaper only")
            // The Double tap card's action opens a dialog that lists the apps to choose from.
            compose.onAllNodesWithText("Open an app")[2].performScrollTo().performClick() // the Double tap card
            // Matching only inside the dialog keeps any other "Mail" text on screen from being
            // picked.
            compose.onNode(hasText("Mail") and hasAnyAncestor(isDialog())).performClick()
            compose.onNodeWithText("Opens: Mail").assertExists()
        }
        val o = stored()
        // "Wallpaper only" went to swipeDown, and the double tap opens the app stored by its
        // flattened component name.
        assertEquals(listOf("WallpaperOnly", "OpenApp", mail.flattenToString()), listOf("swipeDown", "doubleTap", "doubleTapApp").map { o.getString(it) })
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        // The double tap lands low on the home, at its horizontal centre and 80% of its height.
        compose.onRoot().performTouchInput { doubleClick(Offset(centerX, height * 0.8f)) }
        compose.waitForIdle()
        // The bound gesture started an activity for Mail.
        assertEquals(mail, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun notificationAccessShowsAsGrantedInOnboardingPermissionsAndNotifications() {
        freshStores(app)
        // Lists the app's notification listener as enabled in secure settings, as the system does
        // once notification access is granted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationService::class.java).flattenToString())
        try {
            // Onboarding is left on, so the activity opens on its steps.
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // Onboarding: the notification step is done (ticked and no longer tappable).
            compose.onNodeWithText("Show notifications in your list").assertIsNotEnabled()
            // Finishes onboarding, so the home and its menu become reachable.
            tap("Done")
            compose.onRoot().performTouchInput { longClick(center) }
            compose.onNodeWithText("Tide settings").performClick()
            onPage("Permissions") {
                // A tick sits in the notification access row in place of its Grant button.
                val row = compose.onNodeWithText("Notification access").fetchSemanticsNode().boundsInRoot
                val ticks = compose.onAllNodesWithContentDescription("Granted").fetchSemanticsNodes().map { it.boundsInRoot }
                // Accepts a tick whose vertical centre lies between the label's top and one label
                // height below its bottom, since the tick need not line up with the text exactly.
                assertTrue(ticks.any { it.center.y in row.top..(row.bottom + row.height) })
            }
            onPage("Notifications") { compose.onNodeWithText("✓ Notification access granted").assertExists() }
        } finally {
            // Clears the listener list, so later tests run without notification access.
            Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        }
    }

    @Test
    fun coloursAreStoredAndTheBarsFollowTheTheme() {
        val activity = openSettings()
        tap("Colours")
        // Before any change, the status bar is set for light icon appearance, with dark icons.
        assertTrue(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
        tap("Black"); tap("Coral"); tap("Vibrant"); tap("High")
        val theme = SettingsStore.value.theme
        assertEquals(ThemeMode.Black, theme.mode)
        // The expected seed is the colour the Coral choice stores.
        assertEquals(0xFFE5735C.toInt(), theme.seed)
        // The "High" contrast choice stores a contrast of 1f.
        assertEquals(PaletteStyle.Vibrant to 1f, theme.style to theme.contrast)
        assertEquals("Black", stored().getString("t_mode"))
        // With settings open, the bars follow the theme: dark icons gone once the theme is Black.
        assertFalse(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }

    /** An icon pack's resources: appfilter.xml as its compiled xml, every drawable a colour. */
    private class PackResources(base: Resources, private val filter: String) :
        Resources(base.assets, base.displayMetrics, base.configuration) {
        /**
         * Any xml id lookup and the name "mail_icon" resolve to 1, and every other name resolves
         * to 0, which Resources treats as not found.
         */
        override fun getIdentifier(name: String, type: String, pkg: String?) = if (type == "xml" || name == "mail_icon") 1 else 0
        /**
         * Any drawable id gives a plain colour, so the icon found for Mail is a real drawable.
         */
        override fun getDrawable(id: Int, theme: Theme?): Drawable = ColorDrawable(0xFF00FF00.toInt())
        /**
         * Whatever the id, the parser reads the appfilter text given to the constructor.
         */
        override fun getXml(id: Int): XmlResourceParser {
            val p = Xml.newPullParser().apply { setInput(StringReader(filter)) }
            // Delegates parsing to the pull parser and attributes to an AttributeSet over that
            // same parser; members both interfaces declare are overridden below, since Kotlin
            // needs one body for each.
            return object : XmlResourceParser, XmlPullParser by p, AttributeSet by Xml.asAttributeSet(p) {
                override fun getAttributeCount() = p.attributeCount
                override fun getAttributeName(i: Int): String = p.getAttributeName(i)
                override fun getAttributeValue(i: Int): String = p.getAttributeValue(i)
                override fun getAttributeValue(ns: String?, name: String?): String? = p.getAttributeValue(ns, name)
                override fun getAttributeNamespace(i: Int): String = p.getAttributeNamespace(i)
                override fun getPositionDescription(): String = p.positionDescription
                /**
                 * There is nothing to release for a parser over a string, so close does nothing.
                 */
                override fun close() {}
            }
        }
    }

    @Test
    fun iconsPagePicksAnInstalledPackShapeThemedAndOneColour() {
        val pack = ComponentName("com.example.pack", "com.example.pack.Icons")
        freshStores(app)
        installApps(app, mail to "Mail")
        // Adds the pack as an activity with a label, and the Icons page lists it by that label.
        shadowOf(app.packageManager).addActivityIfNotPresent(pack).nonLocalizedLabel = "Test Pack"
        // The pack declares this intent-filter action, and the Icons page looks for it.
        shadowOf(app.packageManager).addIntentFilterForActivity(pack, IntentFilter("org.adw.launcher.THEMES"))
        // Resources the package manager shadow hands out for the pack's package: an appfilter that
        // maps the Mail component to "mail_icon".
        ShadowPackageManager.resources[pack.packageName] = PackResources(app.resources,
            """<resources><item component="ComponentInfo{com.example.mail/com.example.mail.Main}" drawable="mail_icon"/></resources>""")
        openSettings()
        tap("Icons")
        tap("Test Pack"); tap("Circle"); tap("Themed icons"); tap("Mono")
        val s = SettingsStore.value
        assertEquals("com.example.pack", s.iconPack)
        assertEquals(IconShape.Circle to UniIcon.Mono, s.iconShape to s.uniIcon)
        assertEquals(!com.minoto.launcher.data.LauncherSettings().themedIcons, s.themedIcons)
        // The pack now gives Mail an icon: the appfilter names the drawable, the lookup finds it,
        // and getDrawable returns the colour.
        assertNotNull(IconPacks.forComponent(app, s.iconPack, mail.flattenToString()))
    }

    @Test
    fun glassPageTurnsOnBlur() {
        openSettings()
        tap("Glass")
        tap("Blur")
        // Choosing Blur turns on sea glass as well as setting the glass mode.
        assertTrue(SettingsStore.value.seaGlass)
        assertEquals(GlassMode.Blur, SettingsStore.value.glassMode)
        // The Strength control shows only once a glass mode is chosen.
        compose.onNodeWithText("Strength").assertExists()
    }

    @Test
    fun themesSetsATideWallpaperAndTheSantaHatIconSwapsOnLeaving() {
        // Xmas hooks the lifecycle of the first test's application only; this test's needs its own hook.
        Xmas::class.java.getDeclaredField("xHooked").apply { isAccessible = true }.setBoolean(Xmas, false)
        // The activity is built before the stores are reset and is started only after onboarding
        // is marked done.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        freshStores(app)
        SettingsStore.update { it.copy(onboarded = true) }
        controller.setup()
        compose.onRoot().performTouchInput { longClick(center) }
        // Themes are reached from the home menu itself, not from the settings root.
        compose.onNodeWithText("Themes & wallpapers").performClick()
        tap("Home")
        // Waits until the wallpaper has been applied, and then checks that the system wallpaper
        // holds a bitmap.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Wallpaper set ✓").fetchSemanticsNodes().isNotEmpty() }
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        // The Christmas card's switch beside "Santa-hat icon".
        compose.onNodeWithText("A soft icy glow rising behind the dock.").performScrollTo()
        val top = compose.onNodeWithText("Santa-hat icon").fetchSemanticsNode().boundsInRoot.top
        val bottom = compose.onNodeWithText("Swaps", substring = true).fetchSemanticsNode().boundsInRoot.bottom
        val switches = compose.onAllNodes(isToggleable())
        // Clicks the switch whose vertical centre lies between the "Santa-hat icon" label and the
        // bottom of its "Swaps…" description.
        switches[switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in top..bottom }].performClick()
        assertTrue(Xmas.iconAOn(app))
        // Pausing and stopping the activity counts as leaving the app; after that the IconXmas
        // component must be enabled.
        controller.pause().stop()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.minoto.launcher.IconXmas")))
    }

    @Test
    fun hiddenAppIsUnhidden() {
        freshStores(app)
        installApps(app, mail to "Mail")
        // Mail is hidden before settings open, so it shows on the Hidden apps page with an Unhide
        // button.
        AppRepo.setHidden(mail.flattenToString(), true)
        openSettings()
        tap("Hidden apps")
        tap("Unhide")
        compose.waitForIdle()
        // The app is looked up by its flattened component name; the !! fails the test if it is
        // gone.
        assertFalse(AppRepo.byKey(mail.flattenToString())!!.hidden)
    }

    @Test
    fun permissionsGrantOpensTheSystemScreen() {
        openSettings()
        tap("Permissions")
        // The first Grant button starts an activity, recorded on the application shadow.
        compose.onAllNodesWithText("Grant")[0].performClick()
        assertNotNull(shadowOf(app).nextStartedActivity)
    }

    /** Sets the slider beside the text [label] (in its card) to [value]. */
    private fun slide(label: String, value: Float) =
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress) and hasAnySibling(hasText(label)))
            .performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(value) }

    @Test
    fun gridPagesWriteTheGridConfig() {
        openSettings()
        tap("Grid")
        // A Pages slider set to 3 changes the page count in the grid store, not in the settings
        // grid.
        onPage("Desktop") { tap("Sub-grid"); slide("Pages", 3f) }
        onPage("Dock") { tap("Shadow"); slide("Dock icons", 4f); slide("Icon size", 60f) }
        onPage("App drawer") { tap("Most used row"); tap("Dark") }
        onPage("Folders") { tap("Tap opens the first app") }
        onPage("Icons & labels") { tap("Label shadow") }
        onPage("Grid gestures") { tap("Wallpaper only") }
        val g = SettingsStore.value.grid
        val d = com.minoto.launcher.data.GridConfig()
        assertEquals(listOf(true, true, true, true, !d.labelShadow), listOf(g.subgrid, g.dockShadow, g.drawerFrequent, g.folderTapFirst, g.labelShadow))
        // Some gesture in the grid config now stores an action starting with "WallpaperOnly".
        assertTrue(g.gestures.values.any { it.startsWith("WallpaperOnly") })
        assertTrue(stored().getJSONObject("grid").toString().contains("WallpaperOnly"))
        // The dock columns, dock icon size, drawer background and page count follow the sliders
        // and choices above.
        assertEquals(listOf(4, 60f, BgColor.Dark, 3), listOf(g.dockCols, g.dockIconSize, g.drawerBg, GridStore.value.pages))
    }

    @Test
    fun clockSearchHitOpensTheClockEditor() {
        openSettings()
        // The search hit for the clock size setting is labelled "Clock".
        compose.onNode(hasSetTextAction()).performTextInput("clock size")
        tap("Clock")
        // Opening the hit leads to the clock editor, titled "Clock & date", which may take a
        // moment to appear.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Clock & date").fetchSemanticsNodes().isNotEmpty() }
    }
}
