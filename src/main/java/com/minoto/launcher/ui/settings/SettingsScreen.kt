/*
 * The settings screen: opens at the page named by start (or Root), slides between pages through
 * SettingsScreenPane, and goes back to Root, then out, on Back. RootPage holds the settings search
 * and the rows that lead to every page for the current home mode.
 */
package com.minoto.launcher.ui.settings

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore

/**
 * Everything below reads settings through the State collected here, so a saved change reaches the
 * open page on the next recomposition.
 */
@Composable
fun SettingsScreen(
    activity: Activity,
    start: String?,
    onClose: () -> Unit,
    onEditFavorites: () -> Unit,
    onWidgets: () -> Unit,
    onClockEditor: () -> Unit,
) {
    // collectAsState subscribes this composable to SettingsStore.settings; the State itself, not a
    // one-time read, is passed to the pane so pages see each saved change.
    val settingsState = SettingsStore.settings.collectAsState()
    // "themes", "layout", … name a page; anything else opens the root.
    val pageState = remember(start) {
        // The match is on the enum name and ignores case, so "THEMES" opens Page.Themes, while
        // null or an unknown name falls back to Root; keying remember on start resets the page
        // when a new start arrives.
        mutableStateOf(Page.entries.firstOrNull { it != Page.Root && it.name.equals(start, ignoreCase = true) } ?: Page.Root)
    }
    // Back from any page jumps straight to Root rather than stepping through earlier pages; only
    // on Root does it call onClose.
    BackHandler { if (pageState.value != Page.Root) pageState.value = Page.Root else onClose() }
    // Surface and pane both follow seaGlass: a transparent surface with 0f passed on when it is
    // on, the theme background with 0.96f when it is off.
    val glass = settingsState.value.seaGlass
    Surface(
        Modifier.fillMaxSize(),
        color = if (glass) Color.Transparent else MaterialTheme.colorScheme.background,
    ) {
        // The page State is handed over as a whole so the pane can both read and change the
        // current page.
        SettingsScreenPane(pageState, glass, if (glass) 0f else 0.96f, onEditFavorites, onWidgets, onClose, settingsState, onClockEditor).invoke()
    }
}

/** The root page: search on top; with a query, its hits, otherwise the rows of every page. */
@Composable
fun RootPage(s: LauncherSettings, go: (Page) -> Unit, onEditFavorites: () -> Unit, onWidgets: () -> Unit, onBack: () -> Unit, onClockEditor: () -> Unit) {
    // A plain remember, so the query is lost whenever RootPage leaves composition, such as after
    // opening a page and coming back.
    val query = remember { mutableStateOf("") }
    // Enabled only while there is text; being registered after the screen's handler, it takes the
    // first Back and clears the search, and the next Back reaches SettingsScreen.
    BackHandler(query.value.isNotEmpty()) { query.value = "" }
    OutlinedTextField(
        value = query.value,
        onValueChange = { query.value = it },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        placeholder = { SearchHint() },
        trailingIcon = if (query.value.isNotEmpty()) ({ RootPageQueryLambda(query).invoke() }) else null,
    )
    // Trimming matters because a blank query splits into no words, and searchSettings would then
    // return every hit.
    val q = query.value.trim()
    if (q.isNotEmpty()) {
        // A pick opens its page, and hits marked with section "clock" (Clock and Date) also open
        // the clock editor.
        RootPageSearchResults(searchSettings(q), query, s.homeMode) { page, section -> go(page); if (section == "clock") onClockEditor() }.invoke()
        // Returning here hides the mode card and all page rows while a search is shown.
        return
    }
    ModeSwitchCard(s)
    // Grid rows appear only in Grid mode; the home rows also receive the flag so they can differ
    // by mode.
    val grid = s.homeMode == HomeMode.Grid
    if (grid) RootPageGridRows(go)()
    RootPageHomeRows(go, grid, onWidgets, onEditFavorites)()
    RootPageAppearanceRows(go)()
    RootPageIntegrationRows(go)()
    RootPageMoreRows(go).invoke()
}

/** Hits whose label, words or page title contain every word of [query]. */
internal fun searchSettings(query: String): List<Hit> {
    // Splitting on single spaces leaves empty pieces for runs of spaces, which the filter drops,
    // so "icon  shape" gives ["icon", "shape"].
    val words = query.lowercase().split(' ').filter { it.isNotBlank() }
    return settingsIndex.filter { h ->
        val text = "${h.label} ${h.words} ${h.page.title}".lowercase()
        // A substring test, not a whole-word one: "sea" matches Glass through its word "sea" and
        // Search engine through its label.
        words.all { it in text }
    }
}

/**
 * Searched in this order; the fourth argument, a HomeMode, is given only to the List- and
 * Grid-specific pages, and section "clock" is what makes a pick also open the clock editor.
 */
private val settingsIndex = listOf(
    Hit("Home layout mode", "grid list switch home", Page.Root),
    Hit("Theme mode", "dark light black system night", Page.Colours),
    Hit("Accent colour", "seed color colour palette hue", Page.Colours),
    Hit("Palette style", "tonal vibrant expressive monochrome grey gray", Page.Colours),
    Hit("Contrast", "contrast high medium", Page.Colours),
    Hit("Wallpaper dim", "dim darken wallpaper", Page.Colours),
    Hit("Label font", "font typeface text size weight", Page.Text),
    Hit("Clock font", "clock font typeface", Page.Text),
    Hit("Label colour", "text colour color", Page.Text),
    Hit("Icon pack", "icons pack theme", Page.Icons_),
    Hit("Icon shape", "squircle circle shape", Page.Icons_),
    Hit("Themed icons", "monochrome themed recolour uniform", Page.Icons_),
    Hit("Glass", "blur frost sea liquid glass transparency", Page.Glass),
    Hit("Open animation", "launch app animation speed", Page.Motion),
    Hit("Close animation", "close return animation speed", Page.Motion),
    Hit("Haptics", "vibration feedback", Page.Motion),
    Hit("Clock", "clock size style time", Page.Header, section = "clock"),
    Hit("Date", "date style", Page.Header, section = "clock"),
    Hit("Weather", "weather city temperature celsius fahrenheit", Page.Header),
    Hit("Wallpapers", "wallpaper tide procedural templates christmas xmas", Page.Themes),
    Hit("Calendar", "agenda events calendar widget", Page.Calendar),
    Hit("Cobalt", "tasks focus timer cobalt", Page.Cobalt),
    Hit("Notification previews", "notifications badges dots previews", Page.Notifications),
    Hit("Search engine", "web search contacts keyboard", Page.Search),
    Hit("Hidden apps", "hide unhide hidden", Page.Hidden),
    Hit("Backup", "export import backup restore", Page.Backup),
    Hit("Permissions", "default home notification access accessibility contacts", Page.Permissions),
    Hit("About", "version about", Page.About),
    Hit("Visibility", "show hide icons widgets wallpaper only", Page.Visibility),
    Hit("Favourites layout", "alignment side margin letter wave alphabet", Page.Layout, HomeMode.List),
    Hit("Suggested apps", "suggestions most used", Page.Layout, HomeMode.List),
    Hit("App list", "drawer background sort headers", Page.AppList, HomeMode.List),
    Hit("Gestures", "swipe double tap home button", Page.Gestures, HomeMode.List),
    Hit("Grid size", "columns rows pages desktop", Page.GridDesk, HomeMode.Grid),
    Hit("Dock", "dock icons background", Page.GridDock, HomeMode.Grid),
    Hit("App drawer", "drawer columns tabs groups sort", Page.GridDrawer, HomeMode.Grid),
    Hit("Folders", "folder preview shape", Page.GridFolders, HomeMode.Grid),
    Hit("Icon size", "icon size labels dots", Page.GridIcons, HomeMode.Grid),
    Hit("Grid gestures", "swipe double tap grid", Page.GridGestures, HomeMode.Grid),
    Hit("Grid layout", "import export rebuild reset layout", Page.GridLayout, HomeMode.Grid),
)
