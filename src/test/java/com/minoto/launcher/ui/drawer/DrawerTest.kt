/*
 * Drives the launcher's list drawer under Robolectric with Compose test input. Each test calls
 * start to reset the stores, install apps and mark onboarding done. It then calls launchAndOpen to
 * launch MainActivity and swipe up into the drawer. Contact, calendar and Cobalt providers are
 * registered beforehand where a test needs them. Queries go through the search field, and results
 * are read from AppRepo.appPrefs launch counts, the started intents, the clipboard and node
 * positions in pixels.
 */
package com.minoto.launcher.ui.drawer

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ProviderInfo
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.DrawerSort
import com.minoto.launcher.data.SearchEngine
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.Cobalt
import host.CobaltProvider
import host.LauncherAppsShadow
import host.PhoneCalendarProvider
import host.PhoneContactsProvider
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** The list drawer as a user opens it from the list home: a swipe up, or the letter wave. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerTest {
    /**
     * An empty rule: ActivityScenario supplies the activity, and the rule finds the Compose
     * content it shows.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The search field is found by its set-text action; onNode fails unless exactly one node
     * matches.
     */
    private val field = hasSetTextAction()

    /**
     * Package and class come from the lowercased name, e.g. "Mail" gives
     * com.example.mail/com.example.mail.Main.
     */
    private fun cn(name: String) = ComponentName("com.example.${name.lowercase()}", "com.example.${name.lowercase()}.Main")

    /** Installs apps with these labels and starts the launcher on its list home, onboarding done. */
    private fun start(vararg labels: String): List<AppInfo> {
        freshStores(app)
        // A label's first word names the component, so "Visual Code Studio" installs as
        // com.example.visual.
        val apps = installApps(app, *labels.map { cn(it.substringBefore(' ')) to it }.toTypedArray())
        SettingsStore.update { it.copy(onboarded = true) }
        return apps
    }

    private fun launchAndOpen() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.onRoot().performTouchInput { swipeUp() }
        compose.waitForIdle()
    }

    /** Which of these texts stand left of the letter wave, top to bottom. */
    private fun headers(vararg letters: String) = letters.flatMap { l ->
        compose.onAllNodesWithText(l).fetchSemanticsNodes().filter { it.boundsInRoot.left < 600f }.map { l to it.boundsInRoot.top }
    }.sortedBy { it.second }.map { it.first }

    /**
     * Each call takes the next recorded activity start off Robolectric's queue, so two calls in a
     * row return two different starts.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun appsStandInLetterSectionsUnderMostUsedSortedByNameOrUsage() {
        val apps = start("Mail", "Maps", "Camera", "Visual Code Studio")
        // Two launches make Visual Code Studio the most used app.
        repeat(2) { AppRepo.launch(apps.first { it.label.startsWith("Visual") }) }
        launchAndOpen()
        // Visual Code Studio shows twice, in the MOST USED block and under V. Sorted by height the
        // list is MOST USED, Visual Code Studio, C, M, V, Visual Code Studio, and distinct drops
        // the second row.
        assertEquals(listOf("MOST USED", "Visual Code Studio", "C", "M", "V"),
            headers("MOST USED", "Visual Code Studio", "C", "M", "V").distinct())

        SettingsStore.update { it.copy(drawerSort = DrawerSort.Usage) }
        compose.waitForIdle()
        // Sorting by usage puts the V section, whose app has two launches, ahead of C and M, which
        // keep their name order.
        assertEquals(listOf("V", "C", "M"), headers("C", "M", "V"))
    }

    @Test
    fun touchingALetterOnTheWaveJumpsToThatSection() {
        start("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India", "Juliett", "Kilo",
            "Lima", "Mike", "November", "Oscar", "Papa", "Quebec", "Romeo", "Sierra", "Tango", "Uniform", "Victor")
        launchAndOpen()
        // onNodeWithText needs a single match, so the K touched here is the letter on the wave; a
        // down and an up at its center make a tap.
        compose.onNodeWithText("K").performTouchInput { down(center); up() }
        compose.waitForIdle()
        // The K header stands at the top of the list, not scrolled above it.
        val list = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Kilo"))).fetchSemanticsNode()
        // The header is the K left of the 600 px line; the wave's K stands on the right of a
        // screen that is 411 dp × 3, about 1233 px, wide.
        val header = compose.onAllNodesWithText("K").fetchSemanticsNodes().single { it.boundsInRoot.left < 600f }
        // A y at or below the list's top edge means the header is fully in view.
        assertTrue(header.positionInRoot.y >= list.boundsInRoot.top)
    }

    @Test
    fun pullingDownAtTheTopClosesTheDrawer() {
        start("Mail", "Camera")
        launchAndOpen()
        // The drag starts at the top edge of the Camera row and pulls 900 px down while the list
        // is already at its top.
        compose.onNodeWithText("Camera").performTouchInput { swipeDown(top, top + 900f) }
        compose.waitForIdle()
        // The field's hint no longer exists once the drawer has closed.
        compose.onNodeWithText("Search apps, contacts, web").assertDoesNotExist()
    }

    @Test
    fun typingFiltersByInitialsAndEnterLaunchesTheFirst() {
        val apps = start("Mail", "Maps", "Visual Code Studio")
        launchAndOpen()
        // "vcs" matches Visual Code Studio by the initials of its words, so Mail drops out.
        compose.onNode(field).performTextInput("vcs")
        compose.onNodeWithText("Mail").assertDoesNotExist()
        // The IME action launches the first match, which adds one launch under its key and closes
        // the drawer.
        compose.onNode(field).performImeAction()
        compose.waitForIdle()
        assertEquals(1, AppRepo.appPrefs.value.launches[apps.first { it.label.startsWith("Visual") }.key])
        compose.onNodeWithText("Search apps, contacts, web").assertDoesNotExist()
    }

    @Test
    fun aSumShowsItsResultAndTappingCopiesIt() {
        start("Mail")
        launchAndOpen()
        // 12*(3+4) is 12*7, which gives 84.
        compose.onNode(field).performTextInput("12*(3+4)")
        compose.onNodeWithText("= 84").performClick()
        // The clip holds the bare number, without the "= " shown in the row.
        assertEquals("84", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun emptyQueryListsAllAppsWithoutExtrasAndAMalformedSumGivesNoResult() {
        start("Mail", "Camera")
        launchAndOpen()
        compose.onNodeWithText("Mail").assertExists()
        compose.onNodeWithText("Camera").assertExists()
        // The store row needs a query; MOST USED is absent because neither app has been launched
        // here.
        compose.onNodeWithText("Install new apps").assertDoesNotExist()
        compose.onNodeWithText("MOST USED").assertDoesNotExist()
        compose.onNode(field).performTextInput("12*(3+")
        // An unfinished sum still counts as a query, so the store row appears, but there is no "=
        // " result row.
        compose.onNodeWithText("Install new apps").assertExists()
        compose.onNodeWithText("= ", substring = true).assertDoesNotExist()
    }

    @Test
    fun webSearchUsesTheChosenEngineAndStoreSearchTheMarket() {
        start("Mail")
        // The engine is set before launch, so the drawer opens with DuckDuckGo already chosen.
        SettingsStore.update { it.copy(searchEngine = SearchEngine.DuckDuckGo) }
        launchAndOpen()
        compose.onNode(field).performTextInput("tide app")
        compose.onNodeWithText("Search \u201ctide app\u201d").performClick()
        // The space in the query is encoded as %20 in the engine's q parameter.
        assertEquals(Uri.parse("https://duckduckgo.com/?q=tide%20app"), started().data)
        // The drawer is opened again and the query typed anew before the store row is used.
        compose.onRoot().performTouchInput { swipeUp() }
        compose.onNode(field).performTextInput("tide app")
        compose.onNodeWithText("Find \u201ctide app\u201d in the store").performClick()
        val store = started()
        assertEquals(Intent.ACTION_VIEW to Uri.parse("market://search?q=tide%20app"), store.action to store.data)
    }

    @Test
    fun matchingContactsAppearAndOpen() {
        // The provider answers at ContactsContract's authority, so the insert below reaches it.
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The new row's id is the last segment of the returned URI; together with the lookup key
        // it forms the URI the click must open.
        val id = app.contentResolver.insert(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Contacts.DISPLAY_NAME, "Ana Silva"); put(ContactsContract.Contacts.LOOKUP_KEY, "lk-ana")
        })!!.lastPathSegment!!.toLong()
        start("Mail")
        // Contact search is switched on and READ_CONTACTS granted before the drawer opens.
        SettingsStore.update { it.copy(searchContacts = true) }
        launchAndOpen()
        compose.onNode(field).performTextInput("silva")
        // Contact rows are polled for up to 5 000 ms rather than expected after one idle.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Ana Silva").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Ana Silva").performClick()
        assertEquals(ContactsContract.Contacts.getLookupUri(id, "lk-ana"), started().data)
    }

    @Test
    fun matchingCalendarEventsAndCobaltTasksAppear() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        Robolectric.setupContentProvider(PhoneCalendarProvider::class.java, CalendarContract.AUTHORITY)
        Robolectric.setupContentProvider(CobaltProvider::class.java, Cobalt.AUTHORITY)
        // The Cobalt provider is also listed in the package manager under Cobalt.PKG, so its
        // authority resolves to that package.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            packageName = Cobalt.PKG; name = "host.CobaltProvider"; authority = Cobalt.AUTHORITY
        })
        val cal = app.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Home")
        })!!.lastPathSegment!!.toLong()
        // Tomorrow's day start: 36 000 000 ms is 10 h and 39 600 000 ms is 11 h, so the event runs
        // from 10:00 to 11:00.
        val day = AgendaRepo.dayStart(LocalDate.now().plusDays(1))
        app.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, cal); put(CalendarContract.Events.TITLE, "Dentist")
            put(CalendarContract.Events.DTSTART, day + 36_000_000L); put(CalendarContract.Events.DTEND, day + 39_600_000L)
        })
        // A Cobalt task is inserted under BASE plus the tasks path, with only a title.
        app.contentResolver.insert(Cobalt.BASE.buildUpon().appendPath("tasks").build(),
            ContentValues().apply { put("title", "Pay the dentist") })
        start("Mail")
        launchAndOpen()
        // The lowercase query is meant to match both the event "Dentist" and the task "Pay the
        // dentist".
        compose.onNode(field).performTextInput("dentist")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Pay the dentist").fetchSemanticsNodes().isNotEmpty() }
        // The event is checked only after the task row has shown up.
        compose.onNodeWithText("Dentist").assertExists()
    }

    @Test
    @Config(shadows = [LauncherAppsShadow::class])
    fun swipingAMostUsedRowRightExpandsItInPlaceWithItsShortcutsThatStartTheirIntent() {
        val apps = start("Mail", "Camera")
        // One launch puts Mail in the MOST USED block, so Mail is listed twice.
        AppRepo.launch(apps.first { it.label == "Mail" })
        val launcherApps = shadowOf(app.getSystemService(LauncherApps::class.java))
        // LauncherApps serves shortcuts only to a holder of the shortcut host permission.
        launcherApps.setHasShortcutHostPermission(true)
        // ShortcutInfo.Builder takes its package from the context, the test app, so mPackageName
        // is overwritten to make the shortcut Mail's.
        launcherApps.addDynamicShortcut(ShortcutInfo.Builder(app, "compose").setShortLabel("Compose")
            .setActivity(cn("Mail")).setIntent(Intent(Intent.ACTION_VIEW)).build()
            .also { ReflectionHelpers.setField(it, "mPackageName", cn("Mail").packageName) })
        launchAndOpen()
        // The most used block's Mail row, just under its caption, and the C header below the block.
        fun top(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().map { it.positionInRoot.y }
        val caption = top("MOST USED").single()
        val mails = top("Mail")
        // Of the Mail rows, the one nearest below the caption is the MOST USED row, not the one in
        // the M section; it is swiped 600 px right.
        compose.onAllNodesWithText("Mail")[mails.indexOf(mails.filter { it > caption }.min())]
            .performTouchInput { swipeRight(left, left + 600f) }
        val header = top("C").min()
        // The Compose shortcut must appear between the caption and the first C header, inside the
        // block.
        compose.waitUntil(5_000) { top("Compose").any { it in caption..header } }
        compose.onAllNodesWithText("Compose")[0].performClick()
        // Tapping the shortcut starts its ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun longPressingAnAppOpensItsMenu() {
        start("Mail", "Camera")
        launchAndOpen()
        // A long press, not a tap, on the row opens the app menu with Rename.
        compose.onNodeWithText("Mail").performTouchInput { longClick() }
        compose.onNodeWithText("Rename").assertExists()
    }
}
