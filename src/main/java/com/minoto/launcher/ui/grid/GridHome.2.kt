/*
 * Composes a paged grid home screen: a horizontal pager of desktop pages laid out on a unit grid,
 * an optional dock that can be tucked away, an app drawer that slides up over everything, and
 * overlays for folders, item menus, resizing, page overview, widget picking and page removal.
 * Layout and app data flow in from GridStore and AppRepo, while all UI state lives in remembered
 * locals of this single composable. A root pointer loop watches every touch in the Initial pass to
 * move or drop the dragged item. Derived hover state and timed effects arm folder merges and
 * scroll pages at the screen edges. Requests from GridUi.actions and GridUi.home close open
 * overlays before acting.
 */
package com.minoto.launcher.ui.grid

import android.app.Activity
import android.app.WallpaperManager
import android.appwidget.AppWidgetProviderInfo
import android.content.pm.ShortcutInfo
import android.provider.Settings
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.DockReveal
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchSpot
import com.minoto.launcher.ui.common.TideDialog
import com.minoto.launcher.ui.common.WidgetStyleSheet
import com.minoto.launcher.ui.home.LauncherUi
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The configurable grid home screen (home style) — paged desktop + dock + folders. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridHome(
    activity: Activity,
    modifier: Modifier,
    run: (GestureAction, LauncherSettings) -> Unit,
    openSettings: (String?) -> Unit,
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
    onClockEditor: () -> Unit,
) {
    // Settings come from the composition local; cfg, the grid part, drives sizes, paging, dock and
    // search placement below.
    val settings = LocalSettings.current
    val cfg = settings.grid
    val c = LocalHome.current
    val context = LocalContext.current
    val view = LocalView.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // Each emission of GridStore.layout recomposes the screen with the new pages and items.
    val layout by GridStore.layout.collectAsState()
    val apps by AppRepo.apps.collectAsState()
    // The State object itself is kept so the drag ghost's folder lambda can read the current prefs
    // when it runs rather than a value captured at composition.
    val prefsState = AppRepo.appPrefs.collectAsState()
    val prefs by prefsState
    // Maps item refs to AppInfo; rebuilt only when the app list changes, and passed to pages,
    // dock, folders and the drag ghost.
    val byKey = remember(apps) { apps.associateBy { it.key } }
    // The drawer receives both this visible subset and the full list.
    val allApps = remember(apps) { apps.filter { !it.hidden } }
    // System "remove animations" setting; when on, the dock only fades in and out.
    val reduce = remember {
        // Read once, since remember has no keys, so a change to the system setting is only seen
        // when this composable is recreated.
        Settings.Global.getFloat(
            context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        ) == 0f
    }

    // Once apps are loaded, seed the grid and fill the dock once.
    val loaded by AppRepo.loaded.collectAsState()
    // Reads AppRepo values directly so the dock fill sees current apps and launch counts when
    // loading completes; seeding runs before the dock fill.
    LaunchedEffect(loaded) {
        if (loaded) {
            GridStore.seedFromList(cfg)
            GridStore.fillDockOnce(cfg, AppRepo.apps.value, AppRepo.appPrefs.value.launches)
        }
    }

    // Never below 1, so the mod and coerceIn ranges below are never empty; a layout reporting 0
    // pages still shows one.
    val pages = layout.pages.coerceAtLeast(1)
    // Looping needs at least two pages; with one page the pager is finite.
    val infinite = cfg.infinite && pages > 1
    val base = cfg.defaultPage.coerceIn(0, pages - 1)
    // An infinite pager starts 500 laps in so both directions have room; with 3 pages and default
    // page 1, start is 1501 and 1501 mod 3 = 1.
    val start = if (infinite) base + pages * 500 else base
    val pager = rememberPagerState(initialPage = start) {
        if (infinite) Int.MAX_VALUE else pages
    }
    // A lambda, so the indicator reads the current page when it draws; in infinite mode the
    // virtual index is folded back into 0 until pages.
    val shownPage = { if (infinite) pager.currentPage.mod(pages) else pager.currentPage }
    val dockPager = rememberPagerState { cfg.dockPages }

    // Drawer progress from 0 closed to 1 open; drives the drawer's slide, the home fade, and
    // drawerShown.
    val drawerP = remember { Animatable(0f) }
    var drawerSearch by remember { mutableStateOf(false) }
    // The item being dragged and the sheets/overlays that can sit above the grid.
    var drag by remember { mutableStateOf<DragState?>(null) }
    // Holds the item, its source and the on-screen bounds the menu anchors to; null means no menu.
    var menu by remember { mutableStateOf<Triple<GridItem, Src, android.graphics.Rect>?>(null) }
    var styleSheet by remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    var openFolder by remember { mutableStateOf<String?>(null) }
    var folderFrom by remember { mutableStateOf<Rect?>(null) }
    var resizing by remember { mutableStateOf<String?>(null) }
    var overview by remember { mutableStateOf(false) }
    // Both triples hold three ints; the overview bar sets widgetAt with the current real page
    // first and zeros after it.
    var homeMenu by remember { mutableStateOf<Triple<Int, Int, Int>?>(null) }
    var widgetAt by remember { mutableStateOf<Triple<Int, Int, Int>?>(null) }
    var editItem by remember { mutableStateOf<GridItem?>(null) }
    // In Swipe mode the dock starts hidden, re-hides when the mode changes, and re-hides on
    // ON_STOP, so it is tucked again each time the screen returns.
    var dockHidden by remember { mutableStateOf(cfg.dockReveal == DockReveal.Swipe) }
    LaunchedEffect(cfg.dockReveal) { dockHidden = cfg.dockReveal == DockReveal.Swipe }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        if (cfg.dockReveal == DockReveal.Swipe) dockHidden = true
    }
    // Tucked only when a dock exists, its reveal mode is not Always, and it is currently hidden.
    val tucked = cfg.dock && cfg.dockReveal != DockReveal.Always && dockHidden
    // Gesture handlers keyed on cfg.gestures do not restart on every recomposition, so they read
    // these holders to get the current tucked state and reveal mode.
    val tuckedState = rememberUpdatedState(tucked)
    val revealState = rememberUpdatedState(cfg.dockReveal)

    var removePage by remember { mutableStateOf<Int?>(null) }
    // Bounds of the page area in root coordinates, written by onGloballyPositioned; Rect.Zero
    // until first layout.
    var area by remember { mutableStateOf(Rect.Zero) }
    // Kept as a State object so GridDock and rectOf receive it; hover and edge-scroll ignore
    // pointers that fall inside it.
    val dockRectState = remember { mutableStateOf(Rect.Zero) }
    val dockRect by dockRectState
    // Starts at 1 rather than 0 so the swipe threshold is defined before layout.
    var screenH by remember { mutableFloatStateOf(1f) }
    // A plain array, so writing the pointer position on every event triggers no recomposition.
    val lastPointer = remember { floatArrayOf(0f, 0f) }

    val padH = with(density) { cfg.padH.dp.toPx() }
    val padV = with(density) { cfg.padV.dp.toPx() }
    // The page area inset by the configured horizontal and vertical padding; cells are measured
    // inside it.
    val gridRect = remember(area, padH, padV) {
        Rect(area.left + padH, area.top + padV, area.right - padH, area.bottom - padV)
    }
    // Falls back to 1 before layout to avoid dividing by zero later; a 1000px grid with 8 units
    // gives 125px cells.
    val cellW = if (gridRect.width > 0f) gridRect.width / cfg.unitsX else 1f
    val cellH = if (gridRect.height > 0f) gridRect.height / cfg.unitsY else 1f
    // One icon slot spans two grid units each way.
    val slotW = with(density) { (cellW * 2).toDp() }.value
    val slotH = with(density) { (2 * cellH).toDp() }.value
    // Rough label block height: 1.25 times the label size per line plus 6; size 12 with 2 lines
    // gives 36.
    val labelH = if (cfg.labels) cfg.labelSize * 1.25f * cfg.labelLines + 6f else 0f
    // Icon is the smallest of the configured size, 86% of slot width and 92% of the slot height
    // left after the label, but at least 16; iconSize 56, slotW 80 (68.8) and slotH 100 with
    // labelH 21 (72.7) gives 56.
    val icon = minOf(cfg.iconSize, minOf(slotW * 0.86f, (slotH - labelH) * 0.92f)).coerceAtLeast(16f)

    // True while animating toward open or while still visibly open, so back presses and taps also
    // close a drawer that is mid-animation.
    val drawerShown = drawerP.targetValue > 0.5f || drawerP.value > 0.02f
    // Publishes the drawer's target state to LauncherUi.drawerOpen whenever the target changes.
    LaunchedEffect(drawerP.targetValue) { LauncherUi.drawerOpen.value = drawerP.targetValue > 0.5f }

    // Collected once at launch, so it goes through rememberUpdatedState to always see current
    // state; it closes the drawer and every overlay before running the action.
    val actRef = rememberUpdatedState { action: GestureAction ->
        if (drawerShown) scope.launch { drawerSearch = false; drawerP.animateTo(0f) }
        openFolder = null
        menu = null
        resizing = null
        overview = false
        widgetAt = null
        run(action, settings)
    }
    // Home press: closes drawer and overlays, re-tucks a tucked dock, and animates to the default
    // page, mapped to its virtual index when looping.
    val homeRef = rememberUpdatedState {
        if (drawerShown) scope.launch { drawerSearch = false; drawerP.animateTo(0f) }
        openFolder = null
        menu = null
        resizing = null
        overview = false
        widgetAt = null
        if (tucked) dockHidden = true
        val home = cfg.defaultPage.coerceIn(0, pages - 1)
        scope.launch { pager.animateScrollToPage(if (infinite) home + pages * 500 else home) }
    }
    // Started once for the composable's lifetime; the holders supply the latest lambdas.
    LaunchedEffect(Unit) { GridUi.actions.collect { actRef.value(it) } }
    LaunchedEffect(Unit) { GridUi.home.collect { homeRef.value() } }

    // Enabled only while something is open; each press closes one layer, in the order drawer,
    // menu, folder, resize frame, overview.
    BackHandler(drawerShown || openFolder != null || menu != null || resizing != null || overview) {
        when {
            drawerShown -> scope.launch { drawerSearch = false; drawerP.animateTo(0f) }
            menu != null -> menu = null
            openFolder != null -> openFolder = null
            resizing != null -> resizing = null
            overview -> overview = false
        }
    }

    // Restarts when wallpaper scrolling, page count or looping changes, and returns at once if
    // scrolling is off.
    LaunchedEffect(cfg.wallpaperScroll, pages, infinite) {
        if (!cfg.wallpaperScroll) return@LaunchedEffect
        val wm = WallpaperManager.getInstance(context)
        snapshotFlow { pager.currentPage + pager.currentPageOffsetFraction }.collect { p ->
            val shown = if (infinite) p.mod(pages.toFloat()) else p
            // Fraction along the pages; 4 pages at position 1.5 gives 0.5, positions past the last
            // page clamp to 1, and a single page stays centred at 0.5.
            val x = if (pages > 1) (shown / (pages - 1)).coerceIn(0f, 1f) else 0.5f
            wm.setWallpaperOffsets(view.windowToken, x, 0.5f)
        }
    }

    // After a 600ms pause over one target it arms for a merge; moving to another target resets it.
    var armedMerge by remember { mutableStateOf<String?>(null) }
    // Ends the drag and clears any armed merge; the menu closes only if the item actually moved,
    // so a long press without movement keeps it open.
    val dropRef = rememberUpdatedState { d: DragState ->
        drag = null
        armedMerge = null
        if (d.moved) menu = null
    }
    // Recomputed only when the states it reads change; null with no drag, before any movement, or
    // over the dock.
    val hoverTarget by remember {
        derivedStateOf {
            val d = drag
            if (d == null || !d.moved || dockRect.contains(d.pos)) {
                null
            } else {
                val page = real(pages, pager.currentPage)
                // Cell under the pointer itself, not the item's corner; with cellW 125, a pointer
                // 260px into the grid is column 2, matching an item at x 2 with w 2.
                val col = ((d.pos.x - gridRect.left) / cellW).toInt()
                val row = ((d.pos.y - gridRect.top) / cellH).toInt()
                // First desktop item on the current page, other than the dragged one, whose span
                // covers that cell.
                GridStore.value.items.firstOrNull {
                    it.box == Box_.Desktop && it.page == page && it.id != d.item.id &&
                        col in it.x until it.x + it.w && row in it.y until it.y + it.h
                }?.id
            }
        }
    }
    // Each change of target cancels the pending delay and clears the arm, so a merge arms only
    // after 600ms on the same target.
    LaunchedEffect(hoverTarget) {
        armedMerge = null
        if (hoverTarget != null) {
            delay(600)
            armedMerge = hoverTarget
        }
    }

    // Single-app folders left over from older layouts are tidied once.
    var tidied by remember { mutableStateOf(false) }
    // Keyed on whether any folders exist; the tidied flag limits the pass to once per composable
    // lifetime, and each distinct folder ref holding exactly one app goes to tidyFolder.
    LaunchedEffect(prefs.folders.isNotEmpty()) {
        if (!tidied && prefs.folders.isNotEmpty()) {
            tidied = true
            GridStore.value.items.filter { it.kind == ItemKind.Folder }.map { it.ref }.distinct().forEach { id ->
                if (prefs.folders[id]?.apps?.size == 1) tidyFolder(cfg, id)
            }
        }
    }

    // Drag hugging the side edges scrolls the pager so a dragged item can jump pages.
    // The edge is checked every 90ms and must be held for 6 ticks before the pager moves.
    LaunchedEffect(drag != null) {
        // dir is the edge currently held (-1 left, 1 right, 0 none) and ticks counts consecutive
        // checks on it.
        var dir = 0
        var ticks = 0
        // Keyed on drag != null, so the loop starts when a drag begins and exits when it ends.
        if (drag == null) return@LaunchedEffect
        delay(90)
        while (true) {
            // Re-reads drag each tick for the latest position and stops once it is cleared.
            val d = drag ?: return@LaunchedEffect
            if (d.moved && !dockRect.contains(d.pos)) {
                // Edge zone is 28dp from either side of the view.
                val edge = with(density) { 28.dp.toPx() }
                val side = when {
                    d.pos.x < edge -> -1
                    d.pos.x > view.width - edge -> 1
                    else -> 0
                }
                // Switching sides restarts the count, so each side needs six straight ticks, about
                // 540ms.
                if (side != dir) {
                    ticks = 0
                    dir = side
                }
                // On the sixth tick the pager moves one page toward the held edge and the count
                // restarts for the next page.
                if (side != 0 && ++ticks >= 6) {
                    val cur = pager.currentPage
                    var scroll = true
                    // Only applies to a finite pager already on its last page moving right.
                    if (side > 0 && !infinite && cur >= pages - 1) {
                        // Past the last page: add one only if this page holds something besides the dragged item.
                        if (GridStore.value.items.any { it.box == Box_.Desktop && it.page == cur && it.id != d.item.id }) {
                            GridStore.addPage()
                            // A new page is appended, then 60ms pass before scrolling onto it.
                            delay(60)
                        } else {
                            scroll = false
                        }
                    }
                    ticks = 0
                    // Moving left from page 0 on a finite pager is skipped; otherwise the pager
                    // scrolls one page toward the edge.
                    if (scroll && (side >= 0 || infinite || cur != 0)) {
                        pager.animateScrollToPage(cur + side)
                    }
                }
            } else {
                // Leaving the edge zone, sitting over the dock or not having moved yet resets the
                // count.
                ticks = 0
            }
            // Checked again because the scroll above suspends while the drag may end.
            if (drag == null) return@LaunchedEffect
            delay(90)
        }
    }

    Box(
        modifier.fillMaxSize()
            .onGloballyPositioned { screenH = it.size.height.toFloat() }
            .pointerInput(Unit) {
                // The Initial pass sees events before children handle them, and nothing is
                // consumed here, so children still get their gestures.
                awaitPointerEventScope {
                    while (true) {
                        // Only the first pointer of each event is tracked.
                        val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull() ?: continue
                        lastPointer[0] = change.position.x
                        lastPointer[1] = change.position.y
                        val d = drag ?: continue
                        // Releasing drops the item; any position change marks the drag as moved
                        // and closes the menu.
                        if (!change.pressed) {
                            dropRef.value(d)
                        } else if (change.position != d.pos) {
                            menu = null
                            drag = d.copy(pos = change.position, moved = true)
                        }
                    }
                }
            }
    ) {
        // Home content fades out as the drawer rises.
        val homeAlpha = 1f - drawerP.value.coerceIn(0f, 1f)
        // Overview shrinks the pages to 74% with an animation.
        val ov by animateFloatAsState(if (overview) 0.74f else 1f, label = "ov")
        Column(Modifier.fillMaxSize().graphicsLayer { alpha = homeAlpha }.statusBarsPadding()) {
            // Tapping the search bar opens the drawer in search mode.
            val searchBar: @Composable () -> Unit = {
                SearchBar(cfg) { scope.launch { drawerSearch = true; drawerP.animateTo(1f) } }
            }
            if (cfg.search == SearchSpot.Top) searchBar()
            if (cfg.indicatorTop) {
                PageIndicatorView(
                    cfg.indicator, pages, shownPage,
                    Modifier.align(Alignment.CenterHorizontally).padding(vertical = 6.dp),
                )
            }
            // Page area: its root bounds set area, and overview scales it.
            Box(
                Modifier.weight(1f).fillMaxWidth()
                    .onGloballyPositioned { area = it.boundsInRoot() }
                    .graphicsLayer { scaleX = ov; scaleY = ov }
                    .pointerInput(cfg.gestures) {
                        // A tap on empty space closes the menu, folder, resize frame, widget
                        // picker and drawer.
                        detectTapGestures(onTap = {
                            menu = null
                            openFolder = null
                            resizing = null
                            widgetAt = null
                            if (drawerShown) scope.launch { drawerSearch = false; drawerP.animateTo(0f) }
                        })
                    }
                    .pointerInput(cfg.gestures) {
                        var total = 0f
                        // An upward drag beyond a tenth of the screen height counts; on a 2000px
                        // screen that is more than 200px, and total is negative when moving up.
                        detectVerticalDragGestures(
                            onDragStart = { total = 0f },
                            onDragEnd = {
                                // A firm upward swipe reveals a tucked dock first, otherwise it opens the drawer.
                                if (total < -screenH / 10f) {
                                    if (tuckedState.value) dockHidden = false
                                    else scope.launch { drawerP.animateTo(1f) }
                                }
                            },
                        ) { _, dy -> total += dy }
                    }
            ) {
                // Scrolling is disabled during a drag or resize; one page on each side stays
                // composed, and pages are keyed by index.
                HorizontalPager(
                    state = pager,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = 1,
                    userScrollEnabled = drag == null && resizing == null,
                    key = { it },
                ) { page ->
                    pageGrid(
                        real(pages, page), cfg, layout, byKey, icon, cellW, cellH, revealState.value, overview,
                        onOpenFolder = { id, from -> folderFrom = from; openFolder = id },
                        onMenu = { menu = it },
                        onDrag = { drag = it },
                        onClockTap = onClockTap,
                        onDateTap = onDateTap,
                    )
                }
                // Drop preview: the cell frame the dragged item would snap to.
                val ghost = drag?.takeIf { d ->
                    d.moved && d.pos.x >= gridRect.left - 24f && d.pos.x < gridRect.right + 24f &&
                        d.pos.y >= gridRect.top - 24f && d.pos.y < gridRect.bottom + 24f
                }
                // The drop frame shows only when the pointer is within 24px of the grid edges.
                if (ghost != null) {
                    // Without subgrid, positions snap to even units, that is, whole icon slots.
                    val step = if (cfg.subgrid) 1 else 2
                    val w = ghost.item.w.coerceAtMost(cfg.unitsX)
                    val h = ghost.item.h.coerceAtMost(cfg.unitsY)
                    // The item's top-left corner, the pointer minus where it was grabbed.
                    val at = ghost.pos - ghost.grab
                    // With at.x 310px in, cellW 125 and step 2: 2.48 / 2 = 1.24, rounded to 1,
                    // times 2 gives column 2; clamped so the item fits, e.g. at most 6 for w 2 of
                    // 8 units.
                    val col = (((at.x - gridRect.left) / cellW / step).roundToInt() * step).coerceIn(0, cfg.unitsX - w)
                    val row = (((at.y - gridRect.top) / cellH / step).roundToInt() * step).coerceIn(0, cfg.unitsY - h)
                    val shape = RoundedCornerShape(18.dp)
                    // Offset uses padH and padV instead of gridRect because this box is placed
                    // relative to the page area.
                    Box(
                        Modifier.offset { IntOffset((padH + col * cellW).roundToInt(), (padV + row * cellH).roundToInt()) }
                            .size(with(density) { (w * cellW).toDp() }, with(density) { (h * cellH).toDp() })
                            .clip(shape)
                            .background(c.text.copy(alpha = 0.14f))
                            .border(1.5.dp, c.text.copy(alpha = 0.5f), shape)
                    )
                }
            }
            // Overview bar: navigation, set default, remove, add page, add widget and close, all
            // on the real current page.
            if (overview) {
                OverviewBar(
                    real(pages, pager.currentPage),
                    pages,
                    real(pages, pager.currentPage) == cfg.defaultPage,
                    {
                        // Stepping back stops at the first page on a finite pager; the forward
                        // button likewise stops at the last.
                        if (infinite || pager.currentPage > 0) {
                            scope.launch { pager.animateScrollToPage(pager.currentPage - 1) }
                        }
                    },
                    {
                        if (infinite || pager.currentPage < pages - 1) {
                            scope.launch { pager.animateScrollToPage(pager.currentPage + 1) }
                        }
                    },
                    { GridStore.setDefaultPage(real(pages, pager.currentPage)) },
                    { removePage = real(pages, pager.currentPage) },
                    {
                        // After adding, a finite pager scrolls to index pages, which is the new
                        // last page, since pages still holds the old count; 3 pages scroll to
                        // index 3.
                        GridStore.addPage()
                        scope.launch { pager.animateScrollToPage(if (infinite) pager.currentPage + 1 else pages) }
                    },
                    { widgetAt = Triple(real(pages, pager.currentPage), 0, 0) },
                    { overview = false },
                )
            }
            // The bottom indicator and search bar are hidden in overview.
            if (!cfg.indicatorTop && !overview) {
                PageIndicatorView(
                    cfg.indicator, pages, shownPage,
                    Modifier.align(Alignment.CenterHorizontally).padding(vertical = 6.dp),
                )
            }
            if (cfg.search == SearchSpot.Bottom && !overview) searchBar()
            // In-dock search appears here only when no dock is shown to hold it.
            if (cfg.search == SearchSpot.InDock && (!cfg.dock || dockHidden) && !overview) searchBar()
            // The dock also requires settings.dockIcons.
            val showDock = cfg.dock && !dockHidden && !overview && settings.dockIcons
            // With animations removed the dock only fades; otherwise it also slides by its own
            // height.
            val enter = if (reduce) fadeIn() else fadeIn() + slideInVertically { it }
            val exit = if (reduce) fadeOut() else fadeOut() + slideOutVertically { it }
            androidx.compose.animation.AnimatedVisibility(showDock, enter = enter, exit = exit) {
                GridDock(cfg, dockPager, dockRectState, byKey, icon, onDrag = { drag = it }, onMenu = { menu = it })
            }
            // Without a dock, a tucked dock leaves a handle to reveal it; otherwise a small spacer
            // clears the navigation bar.
            if (!showDock) {
                if (tucked) DockHandle({ dockHidden = false })
                else Spacer(Modifier.navigationBarsPadding().height(6.dp))
            }
        }
        // The drawer is composed only while visible or about to open.
        if (drawerP.value > 0.001f || drawerP.targetValue > 0f) {
            // Slides up from below: at t 0.25 it sits 75% of its height down.
            val t = drawerP.value.coerceIn(0f, 1f)
            val panel = drawerPanelColor(LocalSettings.current, MaterialTheme.colorScheme, LocalHome.current.lightText)
            Box(
                Modifier.fillMaxSize()
                    .graphicsLayer { translationY = (1f - t) * size.height }
                    .clip(RectangleShape)
                    .background(panel)
                    .pointerInput(Unit) {
                        // Keep touches on the drawer from reaching the home screen below.
                        awaitPointerEventScope {
                            // Every event is consumed so touches on the drawer never reach the
                            // home screen.
                            while (true) awaitPointerEvent().changes.forEach { it.consume() }
                        }
                    }
            ) {
                // Callbacks: close the drawer; on an app long press give haptic feedback, close
                // any folder and snap the drawer shut without animating; open a folder with no
                // origin rect.
                GridDrawer(
                    cfg, allApps, apps, drawerSearch,
                    { drawerSearch = false; scope.launch { drawerP.animateTo(0f) } },
                    { _: AppInfo, _: android.graphics.Rect ->
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        drawerSearch = false
                        openFolder = null
                        scope.launch { drawerP.snapTo(0f) }
                    },
                    { id: String -> folderFrom = null; openFolder = id },
                )
            }
        }
        // The open folder window closes itself, or closes after a long press with haptic feedback.
        openFolder?.let { id ->
            FolderWindowView(id, cfg, byKey, folderFrom, { openFolder = null }) { _: AppInfo, _: Rect ->
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                openFolder = null
            }
        }
        // If the resized item is gone or not on the desktop, the resize state is cleared during
        // composition.
        resizing?.let { id ->
            val item = layout.items.firstOrNull { it.id == id }
            if (item != null && item.box == Box_.Desktop) {
                ResizeFrame(
                    item, cfg, rectOf(cfg, gridRect, cellW, cellH, dockRectState, item), cellW, cellH,
                    { resizing = null },
                    { resizing = null },
                )
            } else {
                resizing = null
            }
        }
        // The ghost is drawn at the pointer minus the grab offset so the grabbed point stays under
        // the finger; the drop bar appears only after moving.
        drag?.let { d ->
            if (d.moved) DropBar(d, view.width)
            Box(
                Modifier.offset { IntOffset((d.pos.x - d.grab.x).roundToInt(), (d.pos.y - d.grab.y).roundToInt()) }
                    .size(with(density) { d.wPx.toDp() }, with(density) { d.hPx.toDp() })
                    .graphicsLayer { alpha = 0.9f },
                contentAlignment = Alignment.Center,
            ) {
                // Folder contents are read through prefsState when the ghost asks for them.
                DragGhost(d.item, icon, byKey, { id: String -> folderApps(prefsState, byKey, id) }, cfg)
            }
        }
        // The menu triple is destructured; app info is looked up only for app items.
        menu?.let { (item, src, bounds) ->
            val info = if (item.kind == ItemKind.App) byKey[item.ref] else null
            ItemMenu(
                item, src, bounds, cfg, info,
                { menu = null },
                { menu = null; editItem = item },
                { menu = null },
                { menu = null; resizing = item.id },
                { menu = null },
                { menu = null; onClockEditor() },
                { _: ShortcutInfo -> menu = null },
                { menu = null },
                { menu = null },
                { menu = null; openSettings(null) },
                { menu = null; styleSheet = item.id to true },
            )
        }
        // Style sheet for the item chosen from the menu, flagged as a widget.
        styleSheet?.let { (id, isWidget) -> WidgetStyleSheet(id, isWidget, { styleSheet = null }) }
    }
    // The home menu, widget picker, edit sheet and removal dialog are composed after the root Box.
    homeMenu?.let { at ->
        GridHomeMenu(
            cfg,
            { homeMenu = null },
            { homeMenu = null; widgetAt = at },
            { homeMenu = null; openSettings(null) },
            { homeMenu = null; openSettings(null) },
            { homeMenu = null; overview = true },
            { homeMenu = null; folderFrom = null; openFolder = null },
            { homeMenu = null },
            { homeMenu = null },
        )
    }
    widgetAt?.let {
        GridWidgetPicker(
            { widgetAt = null },
            { _: ItemKind -> widgetAt = null },
            { _: AppWidgetProviderInfo -> widgetAt = null },
        )
    }
    editItem?.let { GridItemEditSheet(it, cfg, { editItem = null }) }
    // Confirm removing a desktop page.
    removePage?.let { p ->
        val onPage = layout.items.count { it.box == Box_.Desktop && it.page == p }
        // Counts the page's desktop items for the message; the title shows the page 1-based, so
        // index 0 reads as page 1.
        TideDialog(
            onDismissRequest = { removePage = null },
            confirm = { TextButton({ GridStore.removePage(p); removePage = null }) { Text("Remove") } },
            dismiss = { TextButton({ removePage = null }) { Text("Cancel") } },
            title = { Text("Remove page ${p + 1}?") },
            supporting = { Text(if (onPage == 0) "This page is empty." else "Its $onPage item(s) will be removed from the home screen (apps stay installed).") },
        )
    }
}
