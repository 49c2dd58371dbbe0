/*
 * The grid home's app drawer. It lists the visible apps in the configured style (a scrolling grid
 * with a letter rail, side-swiping pages, or a one-column list), sorted by name, usage or install
 * time, after optional frequent apps and drawer folders. Drawer groups show as tabs when enabled.
 * Typing in the search bar swaps the list for matching apps, a calculator result, the search
 * extras, a web search and a store search; Enter launches the first match. Pulling the list down
 * at its top closes the drawer. The panel behind it is drawn by GridHome with drawerPanelColor.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.DrawerGroup
import com.minoto.launcher.data.DrawerStyle
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridSort
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchSpot
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.Calc
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.common.TideDialog
import com.minoto.launcher.ui.drawer.matchScore
import com.minoto.launcher.ui.drawer.rememberEcoResults
import com.minoto.launcher.ui.home.MultiAppPicker
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** The grid drawer: [apps] are the visible apps, [all] every app (folder contents read from it). */
@Composable
fun GridDrawer(
    cfg: GridConfig,
    apps: List<AppInfo>,
    all: List<AppInfo>,
    search: Boolean,
    onClose: () -> Unit,
    onLongPress: (AppInfo, android.graphics.Rect) -> Unit,
    onOpenFolder: (String) -> Unit,
) {
    // Settings snapshot for this composition; the search bar, the web-search row and every entry
    // item read from it.
    val s = LocalSettings.current
    val scheme = MaterialTheme.colorScheme
    val fg = LocalHome.current.text
    val view = LocalView.current
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The State object is kept as well as its value, because entryItems and the folder cells take
    // the State and read the folders from it themselves.
    val prefsDelegate = AppRepo.appPrefs.collectAsState()
    val prefs = prefsDelegate.value
    // The search text lives here, but GridDrawerSearchBarContent gets the whole state and writes
    // it. A blank query shows the normal list, and anything else switches the box below to search
    // results.
    val queryDelegate = remember { mutableStateOf("") }
    val query = queryDelegate.value
    val focus = remember { FocusRequester() }
    // Tabs: null is "All"; the new-tab dialog and the tab whose apps are being picked.
    val tabDelegate = remember { mutableStateOf<String?>(null) }
    // True while the New tab dialog is open; the "+" chip sets it and the dialog's buttons clear
    // it.
    val newGroupDelegate = remember { mutableStateOf(false) }
    // Text of the new tab's name. It is reset to an empty string each time "+" is tapped, so a
    // cancelled name does not carry over.
    val nameDelegate = remember { mutableStateOf("") }
    // Non-null opens MultiAppPicker for that group. A long press on a tab chip sets it, and the
    // picker's save or dismiss clears it.
    val editGroupDelegate = remember { mutableStateOf<DrawerGroup?>(null) }
    // Resolves the selected tab id to its group. It is null when tabs are off, when All is
    // selected, or when the stored id matches no group any more, and in each of those cases the
    // list falls back to every visible app.
    val group = if (cfg.drawerTabs) cfg.drawerGroups.firstOrNull { it.id == tabDelegate.value } else null

    // Apps kept in drawer folders can be left out of the main list.
    val inFolders = if (cfg.drawerFoldersHide) {
        // Keys of apps inside the configured drawer folders. A folder id missing from
        // prefs.folders adds nothing, and the Set makes the filter below a membership test.
        cfg.drawerFolders.flatMap { prefs.folders[it]?.apps ?: emptyList() }.toSet()
    } else emptySet()
    // Recomputed only when one of these keys changes. inFolders is a new Set on each pass, but
    // remember compares keys by equality, so an equal set does not force a re-sort.
    val sorted = remember(apps, prefs.launches, cfg.drawerSort, group, inFolders) {
        // An app stays only if it belongs to the selected tab (any app when on All) and is not
        // kept in a drawer folder.
        val base = apps.filter { (group == null || it.key in group.apps) && it.key !in inFolders }
        when (cfg.drawerSort) {
            // Lower-casing keeps "app" and "App" next to each other instead of sorting every
            // upper-case label first.
            GridSort.Name -> base.sortedBy { it.label.lowercase() }
            // Never-launched apps count as 0 and sink to the end. The sort is stable, so ties keep
            // the incoming order.
            GridSort.Usage -> base.sortedByDescending { prefs.launches[it.key] ?: 0 }
            // Newest install first. Packages whose info cannot be read get 0 from installTime and
            // end up last.
            GridSort.Installed -> base.sortedByDescending { installTime(ctx, it.pkg) }
        }
    }
    // Frequent apps and drawer folders come first (on the All tab only), then the apps, with a
    // letter head before each new first letter when sorted by name.
    val letters = mutableListOf<String>()
    // A mixed list of headings, letter heads, frequent apps, folder ids and AppInfo. The letter
    // and paged styles both work from it, and letters is filled as a side effect while it is
    // built.
    val entries = buildList<Any> {
        // Frequent apps and folders appear only on the All tab, never inside a group tab.
        if (group == null) {
            // Built from apps, not sorted, so it ignores the folder filter. Only apps launched at
            // least once count, capped at one row. For example, with drawerCols = 5 and 8 launched
            // apps, only the 5 most launched appear.
            val freq = if (cfg.drawerFrequent) {
                apps.filter { (prefs.launches[it.key] ?: 0) > 0 }
                    .sortedByDescending { prefs.launches[it.key] ?: 0 }.take(cfg.drawerCols)
            } else emptyList()
            // The Frequent heading appears only when at least one app qualifies.
            if (freq.isNotEmpty()) {
                add(DHead("Frequent"))
                freq.forEach { add(DFreq(it)) }
            }
            // Keeps the configured order and drops ids whose folder no longer exists in prefs.
            val folders = cfg.drawerFolders.filter { it in prefs.folders }
            if (folders.isNotEmpty()) {
                add(DHead("Folders"))
                folders.forEach { add(DFolder(it)) }
            }
            // The All apps heading is added only when a Frequent or Folders section sits above it.
            // With neither, the plain list has no heading.
            if (isNotEmpty()) add(DHead("All apps"))
        }
        sorted.forEach { a ->
            if (cfg.drawerSort == GridSort.Name && cfg.drawerStyle == DrawerStyle.Vertical && a.section != letters.lastOrNull()) {
                // Letter heads are made only for a name-sorted Vertical drawer, and one is made
                // each time the section differs from the previous app's.
                letters.add(a.section)
                add(DLetter(a.section))
            }
            // Each app follows its letter head, if it has one.
            add(a)
        }
    }
    // Search: apps by match score (best first), a calculator result, the extras.
    val results = remember(query, apps) {
        // A blank query gives no results. Otherwise apps scoring above 0 are kept, best score
        // first, and ties keep the visible-app order. Tabs and folders are not applied here.
        if (query.isBlank()) emptyList()
        else apps.map { it to matchScore(it.label, it.pkg, query) }.filter { it.second > 0 }
            .sortedByDescending { it.second }.map { it.first }
    }
    // Evaluated once per query text, and skipped for a blank query so nothing is computed while
    // the field is empty.
    val calc = remember(query) { if (query.isBlank()) null else Calc.eval(query) }
    val extras = rememberEcoResults(query)

    // The List style shares the grid code with a single column. The Paged branch uses drawerCols
    // directly instead.
    val cols = if (cfg.drawerStyle == DrawerStyle.List) 1 else cfg.drawerCols
    // Only the vertical main list uses this state, and the letter rail scrolls it by entry index.
    val gs = rememberLazyGridState()
    // Scrolling the list hides the keyboard and clears the search field's focus.
    val kb = LocalSoftwareKeyboardController.current
    val fm = LocalFocusManager.current
    // Runs for as long as the drawer is composed and restarts only if gs changes.
    LaunchedEffect(gs) { watchFocus(gs, kb, fm) }
    // The FloatRef gives the connection a float it can change across scroll callbacks. A new
    // onClose lambda builds a new connection, and that starts the float again from zero.
    val pull = remember(onClose) { GridDrawerPullScrollConnection(Ref.FloatRef(), onClose) }
    // Span helper that makes a grid item cover the whole line, used for every non-app search row.
    val full: (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope.() -> GridItemSpan) = { GridItemSpan(maxLineSpan) }
    // Wrapped in a lambda so the same bar can be placed above or below the list.
    val bar: @Composable () -> Unit = {
        GridDrawerSearchBarContent(cfg, focus, search, results, s, view, onClose, ctx, queryDelegate)
    }

    Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        // InDock places the bar at the top here too. Bottom is checked separately below, so the
        // bar appears at most once, and any other spot shows no bar.
        if (cfg.drawerSearch == SearchSpot.Top || cfg.drawerSearch == SearchSpot.InDock) bar()
        // Tabs are hidden while searching, because search covers all visible apps whatever tab is
        // selected.
        if (cfg.drawerTabs && query.isBlank()) {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // All has no long-press action; it can't be edited.
                TabChip("All", tabDelegate.value == null, fg, {}) { tabDelegate.value = null }
                // A long press on a tab picks its apps.
                cfg.drawerGroups.forEach { g ->
                    TabChip(g.name, tabDelegate.value == g.id, fg, { editGroupDelegate.value = g }) { tabDelegate.value = g.id }
                }
                // Opens the New tab dialog with an empty name field.
                TabChip("+", false, fg, {}) { nameDelegate.value = ""; newGroupDelegate.value = true }
            }
        }
        // weight(1f) gives the list whatever height is left after the bar and the tabs.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Search rows come in this order: calculator result, matching apps, extras, web
            // search, store search.
            if (query.isNotBlank()) {
                LazyVerticalGrid(
                    GridCells.Fixed(cols), Modifier.fillMaxSize().nestedScroll(pull),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                ) {
                    // Appears only when calc is non-null, and spans the full width under the fixed
                    // key "calc".
                    calc?.let { v -> item(key = "calc", span = full) { ResultRowContent(v, fg, ctx, query) } }
                    resultItems(results, cfg, fg, view, onClose, onLongPress)
                    // Lazy grids reject duplicate keys, so each extra's key must differ from every
                    // other item key, including "calc", "web" and "market".
                    extras.forEach { e -> item(key = e.key, span = full) { SearchExtraRow(e, fg, ctx, onClose) } }
                    item(key = "web", span = full) { SearchEngineRow(s, fg, ctx, onClose, query) }
                    item(key = "market", span = full) { MarketSearchRow(fg, ctx, onClose, query) }
                }
            } else if (cfg.drawerStyle == DrawerStyle.Paged) {
                // Pages of drawerCols × drawerRows cells; folders and frequent apps lead the first.
                val cells = entries.filter { it !is DHead && it !is DLetter }
                // Cells per page is cols × rows, at least 1, because chunked rejects a size of 0.
                // For example, a 4×5 page with 45 cells gives pages of 20, 20 and 5.
                val chunks = cells.chunked((cfg.drawerCols * cfg.drawerRows).coerceAtLeast(1))
                // At least one page, so an empty drawer still shows a blank page. getOrElse fills
                // that page with an empty list.
                val pager = rememberPagerState { chunks.size.coerceAtLeast(1) }
                Column(Modifier.fillMaxSize()) {
                    HorizontalPager(pager, Modifier.weight(1f).fillMaxWidth()) { p ->
                        LazyVerticalGrid(
                            GridCells.Fixed(cfg.drawerCols), Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 8.dp), userScrollEnabled = false,
                        ) {
                            // Each page is a fixed, non-scrolling grid, so horizontal swipes go to
                            // the pager.
                            entryItems(chunks.getOrElse(p) { emptyList() }, fg, scheme, s, cfg, view, onClose, onLongPress, onOpenFolder, prefsDelegate, all)
                        }
                    }
                    // The position is passed as a lambda so it is read while drawing. Halfway from
                    // page 1 to page 2 it gives 1.5.
                    PageIndicatorView(
                        cfg.indicator, chunks.size, { pager.currentPage + pager.currentPageOffsetFraction },
                        Modifier.align(Alignment.CenterHorizontally).padding(vertical = 6.dp),
                    )
                }
            } else {
                // The end padding grows to 28 dp when letter heads exist, leaving room for the 24
                // dp rail.
                LazyVerticalGrid(
                    GridCells.Fixed(cols), Modifier.fillMaxSize().nestedScroll(pull), state = gs,
                    contentPadding = PaddingValues(start = 8.dp, end = if (letters.isEmpty()) 8.dp else 28.dp, top = 4.dp, bottom = 8.dp),
                ) {
                    entryItems(entries, fg, scheme, s, cfg, view, onClose, onLongPress, onOpenFolder, prefsDelegate, all)
                }
                // The rail shows only when the scrubber is on and there are at least two letters
                // to choose between.
                if (cfg.drawerScrubber && letters.size > 1) {
                    LetterRail(letters, fg, Modifier.align(Alignment.CenterEnd)) { l ->
                        val i = entries.indexOfFirst { it is DLetter && it.l == l }
                        // The index is the letter head's position in entries, which is what the
                        // rail scrolls the grid to.
                        if (i >= 0) scope.launch { scrollToItem(gs, i) }
                    }
                }
            }
        }
        // The bottom placement of the same bar.
        if (cfg.drawerSearch == SearchSpot.Bottom) bar()
    }

    if (newGroupDelegate.value) {
        TideDialog(
            onDismissRequest = { newGroupDelegate.value = false },
            confirmButton = { GridDrawerCreateGroupContent(nameDelegate, newGroupDelegate, editGroupDelegate, tabDelegate) },
            dismissButton = { GridDrawerNewGroupContent(newGroupDelegate) },
            title = { Text("New tab") },
            text = { GridDrawerNameFieldContent(nameDelegate) },
        )
    }
    // Saving replaces the apps of the group with the matching id in the stored settings, then
    // closes the picker. Dismissing closes it and changes nothing.
    editGroupDelegate.value?.let { g ->
        MultiAppPicker(
            "Apps in ${g.name}", g.apps,
            { keys ->
                SettingsStore.update { st ->
                    st.copy(grid = st.grid.copy(drawerGroups = st.grid.drawerGroups.map { if (it.id == g.id) it.copy(apps = keys) else it }))
                }
                editGroupDelegate.value = null
            },
            { editGroupDelegate.value = null },
        )
    }
}

/** One app of the drawer: icon and label (a row in the List style); a tap launches, a long press drags. */
@Composable
internal fun GridDrawerCell(
    cfg: GridConfig,
    fg: Color,
    view: View,
    onClose: () -> Unit,
    onLongPress: (AppInfo, android.graphics.Rect) -> Unit,
    info: AppInfo,
    modifier: Modifier = Modifier,
) {
    // Set by itemGestures while a finger is down. Only the grid branch passes it on to GridIcon.
    var pressed by remember { mutableStateOf(false) }
    // Rewritten in place on each layout pass, so a tap or long press reads the latest bounds.
    val bounds = remember { android.graphics.Rect() }
    // The position callback comes before the gestures, so the bounds are filled by the time a tap
    // arrives. The long press hands over a copy, so later layout passes can't change the Rect the
    // caller keeps.
    val m = modifier
        .onGloballyPositioned {
            val r = it.boundsInWindow()
            // Window-space float bounds are truncated to whole pixels for the platform Rect.
            bounds.set(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
        }
        .itemGestures(info.key, { launch(view, onClose, info, bounds) }, { onLongPress(info, android.graphics.Rect(bounds)) }, null, { pressed = it })
    if (cfg.drawerStyle == DrawerStyle.List) {
        Row(m.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            AppIcon(info, cfg.drawerIconSize)
            Spacer(Modifier.width(14.dp))
            // List rows use a label 3 sp larger than the grid's labelSize.
            Text(info.label, color = fg, fontSize = (cfg.labelSize + 3).sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    } else {
        // The label is null when drawer labels are off. Passing the app's own package lets the
        // icon show its notifications.
        GridIcon(
            cfg.drawerIconSize, if (cfg.drawerLabels) info.label else null, cfg, pressed,
            labelColor = fg, notifPkgs = listOf(info.pkg), modifier = m.padding(vertical = 8.dp),
        ) { AppIcon(info, cfg.drawerIconSize) }
    }
}

/** A drawer folder: its preview and name; a tap opens it. */
@Composable
internal fun GridDrawerFolderCell(
    cfg: GridConfig,
    fg: Color,
    onOpenFolder: (String) -> Unit,
    prefs: State<AppPrefs>,
    all: List<AppInfo>,
    id: String,
) {
    // A folder id with no stored folder draws nothing.
    val folder = prefs.value.folders[id] ?: return
    // The key lookup is rebuilt only when the full app list changes.
    val byKey = remember(all) { all.associateBy { it.key } }
    // Keys with no matching app are dropped and so are hidden apps, in folder order. Contents come
    // from all, so apps left out of the visible list can still appear.
    val contained = folder.apps.mapNotNull { byKey[it] }.filter { !it.hidden }
    GridIcon(
        cfg.drawerIconSize, if (cfg.drawerLabels) folder.name else null, cfg,
        labelColor = fg, modifier = Modifier.padding(vertical = 8.dp).clickable { onOpenFolder(id) },
    ) { FolderIconView(contained, cfg.drawerIconSize, cfg) }
}

/** A full-width search row: icon, title and a dimmer subtitle. */
@Composable
internal fun ExtraRow(icon: ImageVector, title: String, sub: String, fg: Color, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = fg)
        Spacer(Modifier.width(14.dp))
        Column {
            Text(title, color = fg, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // An empty subtitle leaves the row with a single line.
            if (sub.isNotEmpty()) Text(sub, color = fg.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** A small upper-case section title. */
@Composable
internal fun SectionLabel(title: String, fg: Color) {
    Text(
        title, Modifier.padding(start = 12.dp, top = 16.dp, bottom = 4.dp),
        color = fg.copy(alpha = 0.6f), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.sp,
    )
}

/** Launches [info] (from [bounds] when known, for the open animation), then closes the drawer. */
internal fun launch(view: View, onClose: () -> Unit, info: AppInfo, bounds: android.graphics.Rect?) {
    // With bounds, the launch can start its opening animation from the icon's rectangle.
    if (bounds != null) AppRepo.launch(info, view, bounds) else AppRepo.launch(info)
    // The drawer closes after every launch, with or without bounds.
    onClose()
}

/** The letter at [y] on a rail [hPx] high: highlighted, ticked and reported once per change. */
internal fun pick(
    letters: List<String>, onLetter: (String) -> Unit, view: View, hPx: MutableFloatState, yPx: MutableFloatState,
    active: MutableState<String?>, y: Float,
) {
    // Does nothing until the rail has a measured height, which also keeps the division below from
    // using 0.
    if (letters.isEmpty() || hPx.floatValue <= 0f) return
    yPx.floatValue = y
    // Maps y linearly over the rail. For example, with hPx = 400, 8 letters and y = 130, 130 / 400
    // × 8 = 2.6 gives index 2. A y above or below the rail clamps to the first or last letter.
    val l = letters[(y / hPx.floatValue * letters.size).toInt().coerceIn(0, letters.size - 1)]
    // Only a change of letter ticks and scrolls, so dragging within one letter's band does nothing
    // more.
    if (l != active.value) {
        active.value = l
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        onLetter(l)
    }
}

/** The grid drawer's panel colour: its background choice at the drawer opacity. */
fun drawerPanelColor(s: LauncherSettings, scheme: ColorScheme, lightText: Boolean): Color {
    val g = s.grid
    // Auto picks between the same two fixed colours as Dark and Light, based on lightText.
    val base = when (g.drawerBg) {
        // Soft follows the wallpaper's text colour: a dark panel under light text.
        BgColor.Auto -> if (lightText) Color(0xFF0A0D12) else Color(0xFFF5F7FA)
        BgColor.Theme -> scheme.surfaceContainer
        BgColor.Dark -> Color(0xFF0A0D12)
        BgColor.Light -> Color(0xFFF5F7FA)
        BgColor.Accent -> scheme.primary
        BgColor.Custom -> Color(g.drawerCustom)
    }
    // The drawer opacity replaces the colour's own alpha, so a Custom colour's alpha has no
    // effect.
    return base.copy(alpha = g.drawerOpacity)
}

/**
 * A rail 80 % of the box's height and 24 dp wide. Both pointer handlers share the same height,
 * position and active-letter state, and both are keyed on letters, so a new letter list restarts
 * them.
 */
@Composable
private fun LetterRail(letters: List<String>, fg: Color, modifier: Modifier, onLetter: (String) -> Unit) {
    val view = LocalView.current
    // The measured rail height in px. It stays 0 until the first layout, and pick ignores touches
    // until then.
    val hPx = remember { mutableFloatStateOf(0f) }
    val yPx = remember { mutableFloatStateOf(0f) }
    val active = remember { mutableStateOf<String?>(null) }
    Column(
        modifier.fillMaxHeight(0.8f).width(24.dp)
            .onSizeChanged { hPx.floatValue = it.height.toFloat() }
            .pointerInput(letters) { detectTapGestures(onPress = { GridDrawerLetterRailDrag(this, it, letters, onLetter, view, hPx, yPx, active) }) }
            .pointerInput(letters) { GridDrawerLetterRailGesture(this, letters, onLetter, view, hPx, yPx, active) },
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        letters.forEach { l ->
            val on = l == active.value
            // The active letter is drawn bold in the primary colour, and the rest are dimmed to 70
            // %.
            Text(
                l, color = if (on) MaterialTheme.colorScheme.primary else fg.copy(alpha = 0.7f),
                fontSize = 11.sp, fontWeight = if (on) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

/**
 * The pointer input is keyed on the label and both callbacks, so new lambdas restart the detector
 * instead of leaving the old ones captured.
 */
@Composable
private fun TabChip(label: String, selected: Boolean, fg: Color, onLongPress: () -> Unit, onTap: () -> Unit) {
    Text(
        label,
        Modifier.clip(CircleShape)
            .background(if (selected) fg.copy(alpha = 0.18f) else Color.Transparent)
            .pointerInput(label, onLongPress, onTap) { detectTapGestures(onTap = { onTap() }, onLongPress = { onLongPress() }) }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = fg, fontSize = 14.sp, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/**
 * getPackageInfo throws for a package it can't find. That failure, like any other, becomes 0,
 * which puts the app last in the install-time sort.
 */
private fun installTime(ctx: Context, pkg: String): Long =
    runCatching { ctx.packageManager.getPackageInfo(pkg, 0).firstInstallTime }.getOrDefault(0L)
