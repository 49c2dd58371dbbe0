/*
 * Runs MainActivity under Robolectric against a phone calendar provider, a Cobalt provider that
 * the package manager also reports, and a local weather server. Results are checked through
 * Compose semantics, the intents the app starts, and the settings JSON it stores. Each test seeds
 * data first, usually with calendars(), and then calls start(), which resets the stores and builds
 * the activity. Loading is asynchronous, so checks wait on text with await() rather than reading
 * at once. The home and dentist ids are set by calendars(), and stopServer closes any server and
 * clears WeatherRepo.baseUrl after every test.
 */
package com.minoto.launcher.ui.home

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.MainActivity
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.freshStores
import com.minoto.launcher.system.AgendaRepo
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.WeatherRepo
import host.CobaltProvider
import host.PhoneCalendarProvider
import host.WeatherServer
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The calendar as the launcher shows it: header chips, the agenda sheet, the calendar widgets,
 * quick add, the weather chip and the Calendar settings page, over the stand-in calendar and
 * Cobalt providers and the stand-in weather server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgendaTest {
    /**
     * The rule is empty because start() builds the activity through Robolectric; the rule only
     * finds and drives the Compose content that activity shows.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One hour in milliseconds. Every seeded event and expected intent time is built as day plus a
     * number of hours.
     */
    private val hour = 3_600_000L
    private val tomorrow = LocalDate.now().plusDays(1)
    /**
     * The value AgendaRepo.dayStart gives for tomorrow. For example, day + 10 * hour is the
     * Dentist start, and the test expects that same number back as the event's begin time.
     */
    private val day = AgendaRepo.dayStart(tomorrow)
    /**
     * The provider component the package manager lists for Cobalt. Passing it to removeProvider
     * later makes the launcher behave as though Cobalt were not installed.
     */
    private val cobalt = ComponentName(Cobalt.PKG, CobaltProvider::class.java.name)
    /**
     * Filled in by calendars() with the Home calendar's row id; the settings test expects exactly
     * this id in calHidden.
     */
    private var home = 0L
    /**
     * Row id of the Dentist event; the first test checks the view intent's URI against it.
     */
    private var dentist = 0L
    /**
     * Set only by the weather tests, so that stopServer has a server to close.
     */
    private var server: WeatherServer? = null

    @After
    fun stopServer() {
        // The server is closed and the shared WeatherRepo.baseUrl cleared, so a later test never
        // sends requests to a server that is already closed.
        server?.close()
        WeatherRepo.baseUrl = null
    }

    private fun add(uri: Uri, vararg kv: Pair<String, Any?>): Long {
        val v = ContentValues()
        // Only String, Long and Int values are put as themselves. Every other value, null
        // included, is written as a null column.
        for ((k, x) in kv) when (x) { is String -> v.put(k, x); is Long -> v.put(k, x); is Int -> v.put(k, x); else -> v.putNull(k) }
        // The insert returns the new row's URI, and parseId reads the id at its end. The !! throws
        // if the provider returns no URI.
        return ContentUris.parseId(app.contentResolver.insert(uri, v)!!)
    }

    /**
     * The phone's Work and Home calendars with three events tomorrow and one the day after, and
     * Cobalt (installed) with an event tomorrow and a task due today.
     */
    private fun calendars(permission: Boolean = true) {
        // READ_CALENDAR is granted or denied before the activity starts, so the launcher sees the
        // chosen state from its first query.
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        else shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR)
        // Registers the phone calendar provider under CalendarContract.AUTHORITY, so the Calendars
        // and Events URIs below reach it.
        Robolectric.setupContentProvider(PhoneCalendarProvider::class.java, CalendarContract.AUTHORITY)
        val work = add(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME to "Work", Calendars.ACCOUNT_NAME to "me")
        home = add(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME to "Home", Calendars.ACCOUNT_NAME to "me")
        // Every event lasts exactly one hour, from start to start + hour.
        fun event(cal: Long, title: String, start: Long) = add(Events.CONTENT_URI, Events.CALENDAR_ID to cal,
            Events.TITLE to title, Events.DTSTART to start, Events.DTEND to start + hour)
        event(work, "Standup", day + 9 * hour)
        dentist = event(home, "Dentist", day + 10 * hour)
        // Review starts at day + 39 hours, which is 15 hours into the day after tomorrow. It lands
        // under the second day heading of the sheet.
        event(work, "Review", day + 24 * hour + 15 * hour)
        Robolectric.setupContentProvider(CobaltProvider::class.java, Cobalt.AUTHORITY)
        // The provider is also registered with the package manager, so removeProvider(cobalt) can
        // later take it away and the quick add test can see the fallback path.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = Cobalt.AUTHORITY; packageName = cobalt.packageName; name = cobalt.className
        })
        // Focus block runs from 13 to 14 hours after tomorrow's day start, so it sorts after
        // Standup and Dentist.
        add(Cobalt.BASE.buildUpon().appendPath("events").build(),
            "title" to "Focus block", "start" to day + 13 * hour, "end" to day + 14 * hour)
        // Due 23 hours after today's day start, so it counts as a task due today for the header
        // chip and the Next up widget.
        add(Cobalt.BASE.buildUpon().appendPath("tasks").build(), "title" to "Pay rent", "due" to AgendaRepo.dayStart() + 23 * hour)
    }

    /**
     * Stores are reset and favorites set before the activity is built. The settings lambda runs
     * after onboarded = true, so a test could still override that flag.
     */
    private fun start(vararg favorites: String, settings: (LauncherSettings) -> LauncherSettings = { it }): MainActivity {
        freshStores(app)
        AppRepo.setFavorites(favorites.toList())
        SettingsStore.update { settings(it.copy(onboarded = true)) }
        // setup() runs create, start and resume, so the Compose content exists when this returns.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Polls the semantics tree for up to 10 seconds until any node matches. The substring option
     * is for header chips, whose text holds more than the event title.
     */
    private fun await(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Fails with the text in its message if any node matches. It does not wait, so it should
     * follow an await or a waitForIdle.
     */
    private fun absent(text: String, substring: Boolean = false) =
        assertTrue("$text is shown", compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty())

    /**
     * onNodeWithText fails unless exactly one node matches, so each text passed here must be
     * unique on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    /** Clicks the first node with [text], scrolled into view where it lies in a scrolling list. */
    private fun click(text: String) {
        val node = compose.onAllNodesWithText(text)[0]
        // performScrollTo throws when the node has no scrollable parent; runCatching drops that
        // error so the click still runs.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** The header's date, whose tap opens the agenda sheet by default. */
    private fun openAgenda() {
        // The pattern must match the header's date text exactly, in the default locale, for the
        // node to be found.
        compose.onNodeWithText(LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, MMMM d"))).performClick()
        await("Agenda")
    }

    /**
     * Reads the settings JSON that the launcher writes under the key json. The !! throws if
     * nothing has been saved yet.
     */
    private fun stored() = JSONObject(app.getSharedPreferences("tide_settings", 0).getString("json", null)!!)

    private fun openSettings(page: String) {
        // A long press at the centre of the root opens the home menu, which holds the Tide
        // settings entry.
        compose.onRoot().performTouchInput { longClick(center) }
        compose.onNodeWithText("Tide settings").performClick()
        click(page)
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        // waitForIdle lets the screen settle after back, so the next lookup sees the page it
        // returned to.
        compose.waitForIdle()
    }

    /**
     * Turns a local date and time into epoch milliseconds in the system zone; the quick add test
     * uses this for its start time.
     */
    private fun at(d: LocalDate, t: LocalTime) = d.atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun headerAndAgendaSheetListEventsByDayWithCobaltTasksAndOpeningOneStartsTheCalendar() {
        calendars()
        // A header count of 3 means exactly the three tomorrow events become chips, and Review is
        // left out of the header.
        start { it.copy(showEvents = true, showTasks = true, calHeaderCount = 3, calRelative = false) }
        // The header: the next three events (phone and Cobalt) and the tasks due today.
        await("📅 Standup · Tomorrow", substring = true)
        await("📅 Dentist · Tomorrow", substring = true)
        await("📅 Focus block · Tomorrow", substring = true)
        await("☑ 1 task today")

        openAgenda()
        await("Review")
        val after = tomorrow.plusDays(1).format(DateTimeFormatter.ofPattern("EEE d MMM"))
        // Each label's y position is read top to bottom. The list equals its sorted copy only if
        // the headings, events and the Cobalt tasks section appear in this order.
        val order = listOf("Tomorrow", "Standup", "Dentist", "Focus block", after, "Review", "Cobalt tasks", "Pay rent").map { top(it) }
        assertEquals(order.sorted(), order)

        click("Dentist")
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, dentist), view.data)
        // The view intent carries the event's own start, day + 10 * hour, as its begin time.
        assertEquals(day + 10 * hour, view.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    @Test
    fun nextUpAgendaAndMonthWidgetsShowTheCalendar() {
        calendars()
        // An all-day event today in a green calendar, for a dot under today in the month.
        val green = 0xFF00C853.toInt()
        val gym = add(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME to "Gym", Calendars.CALENDAR_COLOR to green)
        // The all-day event starts at today's midnight in UTC, which is how CalendarContract
        // stores all-day events, and it runs for 24 hours.
        val utc = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        add(Events.CONTENT_URI, Events.CALENDAR_ID to gym, Events.TITLE to "Rest day", Events.DTSTART to utc,
            Events.DTEND to utc + 24 * hour, Events.ALL_DAY to 1)
        // Each widget is added as a favorite by its tidew: id, so all three appear on the home
        // screen.
        val activity = start("tidew:CalNext", "tidew:CalAgenda", "tidew:CalMonth")
        // Next up: the first timed event and the tasks due by tonight.
        await("Up next")
        await("1 task due")
        // The agenda widget lists the week's events, phone and Cobalt.
        await("Review")
        listOf("Dentist", "Focus block").forEach { compose.onNodeWithText(it).assertExists() }
        // Standup appears twice: once as the Up next event and once in the agenda widget's list.
        assertEquals(2, compose.onAllNodesWithText("Standup").fetchSemanticsNodes().size)
        // The month widget shows this month, with calendar access there is no prompt.
        val month = YearMonth.now().month.getDisplayName(TextStyle.FULL, Locale.getDefault())
        compose.onNodeWithText(month).assertExists()
        // The day number alone can match other text, so the cell is found by also requiring a
        // click action.
        val cell = compose.onNode(hasText(LocalDate.now().dayOfMonth.toString()) and hasClickAction()).fetchSemanticsNode().boundsInWindow
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // PixelCopy returns its result through a callback on the main looper. Idling that looper
        // lets the copy finish before the pixels are read.
        PixelCopy.request(activity.window, shot, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        val w = cell.width.toInt(); val h = cell.height.toInt()
        // Copies only the cell's rectangle out of the screenshot, with a row stride of w.
        val pixels = IntArray(w * h).also { shot.getPixels(it, 0, w, cell.left.toInt(), cell.top.toInt(), w, h) }
        // The dot is drawn through the card's translucent layer, so it is told by its green hue.
        assertTrue("no event dot under today", pixels.any { Color.green(it) > Color.red(it) + 80 && Color.green(it) > Color.blue(it) + 40 })
        // The prompt to grant calendar access must not appear, because READ_CALENDAR was granted.
        absent("Show your phone calendar here too.")
    }

    @Test
    fun quickAddSavesEventsThroughCobaltTasksAndADateAloneAsAnAllDayCalendarInsert() {
        calendars()
        start()
        openAgenda()
        fun quickAdd(button: String, text: String): Intent {
            click(button)
            await("Save")
            // The last field that accepts text is assumed to be the quick add dialog's input,
            // since the dialog is composed last.
            compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(text)
            click("Save")
            // Each call takes the next started activity, so each quick add must start exactly one
            // intent.
            return shadowOf(app).nextStartedActivity
        }
        await("+ Task")
        // The phrase is split into the title "dentist" and a start of 14:00 tomorrow in local
        // time, checked against at(tomorrow, 14:00).
        val event = quickAdd("+ Event", "dentist tomorrow at 2pm")
        assertEquals("com.cobalt.app.action.ADD_EVENT", event.action)
        assertEquals(Cobalt.PKG, event.`package`)
        assertEquals("dentist", event.getStringExtra("title"))
        assertEquals(at(tomorrow, LocalTime.of(14, 0)), event.getLongExtra("start", 0))
        assertFalse(event.getBooleanExtra("allDay", true))

        val task = quickAdd("+ Task", "buy milk")
        assertEquals("com.cobalt.app.action.ADD_TASK", task.action)
        assertEquals("buy milk", task.getStringExtra("title"))
        // A task with no date in its text is sent without a due extra.
        assertFalse(task.hasExtra("due"))

        // Without Cobalt the event goes to the calendar app's insert screen.
        shadowOf(app.packageManager).removeProvider(cobalt)
        // A date with no time makes an all-day event from day to day + 24 hours. With Cobalt gone,
        // it is sent as an ACTION_INSERT on Events.
        val allDay = quickAdd("+ Event", "Holiday tomorrow")
        assertEquals(Intent.ACTION_INSERT, allDay.action)
        assertEquals(Events.CONTENT_URI, allDay.data)
        assertEquals("Holiday", allDay.getStringExtra(Events.TITLE))
        assertTrue(allDay.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false))
        assertEquals(day, allDay.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(day + 24 * hour, allDay.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    @Test
    fun weatherChipShowsTheHeaderCitysWeatherInCelsiusOrFahrenheitAndTheSheetReadsTheCache() {
        val weather = WeatherServer().also { server = it }
        WeatherRepo.baseUrl = weather.url
        val activity = start()
        openSettings("Clock & header")
        click("Weather")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("London")
        // Moves the test clock on a second, then polls the stored JSON until the city has been
        // saved.
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitUntil(5_000) { stored().optString("weatherCity") == "London" }
        // Two back presses leave the settings page and then settings itself, returning to the
        // header.
        back(activity); back(activity)
        // The stand-in has London at 11.0 °C, rain.
        await("🌧️ 11°")

        openSettings("Clock & header")
        // After switching units, 11.0 °C shows as 52°: 11 × 9/5 + 32 = 51.8, rounded.
        click("°F")
        back(activity); back(activity)
        await("🌧️ 52°")
        // The request count is recorded here so the agenda sheet can be shown to add none.
        assertEquals(4, weather.requests.get())

        openAgenda()
        await("🌧️ 52° · Rain · London")
        // The count is still 4 after the sheet opens, so the sheet's weather line comes from
        // stored data and not from a new request.
        assertEquals(4, weather.requests.get())
    }

    @Test
    fun calendarSettingsHideACalendarShortenTheDaysAndTurnTasksOff() {
        calendars()
        val activity = start()
        openSettings("Calendar")
        await("Home")
        // The switch on the Home calendar's row.
        val row = compose.onNodeWithText("Home").fetchSemanticsNode().boundsInRoot.center.y
        // The one toggleable node whose bounds span that y is the Home switch. single() fails if
        // none or several match.
        compose.onAllNodes(isToggleable()).fetchSemanticsNodes()
            .single { it.boundsInRoot.top < row && it.boundsInRoot.bottom > row }
            .let { compose.onNode(SemanticsMatcher("switch ${it.id}") { n -> n.id == it.id }).performClick() }
        // The first node with a progress action is treated as the days slider, and it is set to 2.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        click("Cobalt tasks")
        val s = stored()
        // calHidden must hold exactly one id: the Home calendar's.
        assertEquals(listOf(home), List(s.getJSONArray("calHidden").length()) { s.getJSONArray("calHidden").getLong(it) })
        assertEquals(2, s.getInt("calDays"))
        assertFalse(s.getBoolean("calTasks"))
        back(activity); back(activity)

        openAgenda()
        await("Standup")
        // Two days: today and tomorrow; the Home calendar's dentist and Cobalt's task are left out.
        listOf("Dentist", "Review", "Cobalt tasks", "Pay rent").forEach { absent(it) }
        compose.onNodeWithText("Focus block").assertExists()
    }

    @Test
    fun withoutCalendarAccessTheSheetAsksForItAndABadCityOrServerShowsNoWeather() {
        calendars(permission = false)
        val weather = WeatherServer().also { server = it }
        WeatherRepo.baseUrl = weather.url
        val activity = start { it.copy(showWeather = true, weatherCity = "Atlantis") }
        // Atlantis is unknown to the weather server: one search, no chip.
        compose.waitUntil(5_000) { weather.requests.get() == 1 }
        compose.waitForIdle()
        absent("°", substring = true)

        openAgenda()
        click("Allow access")
        assertEquals(listOf(Manifest.permission.READ_CALENDAR),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // The server is gone: Cairo, which it knows, cannot be fetched either.
        weather.close()
        SettingsStore.update { it.copy(weatherCity = "Cairo") }
        compose.waitForIdle()
        // The real sleep gives the failed request to the closed server time to finish off the test
        // clock, before the tree is checked again.
        Thread.sleep(500)
        compose.waitForIdle()
        absent("°", substring = true)
        // Permission is still denied, so the access prompt stays on the sheet.
        compose.onNodeWithText("Allow access").assertExists()
    }
}
