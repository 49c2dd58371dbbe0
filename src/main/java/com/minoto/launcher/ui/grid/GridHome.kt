/*
 * Draws what the home grid shows during a drag: a ghost of the dragged item and a bar of three
 * drop targets across the top. DragGhost picks how to draw the item from its kind. It reads app
 * metadata from a map keyed by the item's ref, and gets folder contents through a callback.
 * DropBar reads the finger position and drag source from DragState to work out which target is
 * hovered and which targets are enabled. It only paints and does not act on a drop.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.theme.LocalHome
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
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.DockReveal
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchSpot
import com.minoto.launcher.ui.common.TideDialog
import com.minoto.launcher.ui.common.WidgetStyleSheet
import com.minoto.launcher.ui.home.LauncherUi
import com.minoto.launcher.ui.home.WallpaperOnlyLayer
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.view.View
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Density
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.GridLayout
import kotlinx.coroutines.Job
import kotlin.math.floor
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.geometry.Offset
import com.minoto.launcher.system.WidgetHost
import kotlin.math.ceil
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Widgets
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import kotlin.math.abs
import androidx.compose.ui.geometry.Rect as GeometryRect

private const val VIRT = 1000

// ── Drag ghost ──────────────────────────────────────────────────────────────

/** The item's icon as drawn under the finger while it is being dragged. */
@Composable
private fun DragGhost(
    item: GridItem,
    iconDp: Float,
    apps: Map<String, AppInfo>,
    folderApps: (String) -> List<AppInfo>,
    cfg: GridConfig,
) {
    val colors = LocalHome.current
    when (item.kind) {
        ItemKind.App -> {
            // When the ref has no entry in apps, the ghost draws nothing at all.
            val a = apps[item.ref]
            if (a != null) {
                // The app's label is passed only while cfg.labels is on; null leaves the label
                // out.
                GridIcon(iconDp, if (cfg.labels) a.label else null, cfg) {
                    AppIcon(a, iconDp, normalize = cfg.normalize)
                }
            }
        }
        // Folders pass an empty string instead of a name when labels are on, and null otherwise.
        ItemKind.Folder -> GridIcon(iconDp, if (cfg.labels) "" else null, cfg) {
            FolderIconView(folderApps(item.ref), iconDp, cfg)
        }
        // Shortcuts are drawn without the GridIcon wrapper, so no label or cfg styling applies to
        // them here.
        ItemKind.Shortcut -> ShortcutIconImage(AppRepo.pinnedShortcut(item.ref), iconDp)
        else -> Box(
            Modifier
                .fillMaxSize()
                .padding(4.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.text.copy(alpha = 0.18f))
                .border(1.5.dp, colors.accent, RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // Any other kind falls back to a tinted rounded box with an accent border and a
            // centred icon.
            Icon(Icons.Filled.Widgets, null, tint = colors.text)
        }
    }
}

// ── Drop targets ────────────────────────────────────────────────────────────

/** The row of drop targets shown at the top of the screen during a drag. */
@Composable
private fun DropBar(state: DragState, widthPx: Float) {
    val colors = LocalHome.current
    // This drives which targets are enabled: non-app items can only use the first one.
    val isApp = state.item.kind == ItemKind.App
    // Index of the target under the finger, or -1 while the finger is below the bar.
    val hovered = if (state.pos.y < with(LocalDensity.current) { 96.dp.toPx() })
        (state.pos.x / (widthPx / 3.0f)).toInt() else -1
    // The bar is split into equal thirds of widthPx. For example, with widthPx 1080 each third is
    // 360, so a finger at x 700 gives 700 / 360 = 1.94, which truncates to index 1, "App info".
    Row(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The order of this list matters, because the hover index and the red colour at index 2
        // both rely on it. The first label reads Cancel when the drag came from the drawer, and
        // Remove otherwise.
        listOf(
            (if (state.src == Src.Drawer) "Cancel" else "Remove") to Icons.Filled.Delete,
            "App info" to Icons.Filled.Info,
            "Uninstall" to Icons.Filled.Delete,
        ).forEachIndexed { i, (label, icon) ->
            // Only the first target accepts items that are not apps.
            val enabled = i == 0 || isApp
            // A target is highlighted only when it is both hovered and enabled. Uninstall turns
            // red and the others take the accent colour, each at 85% alpha.
            val bg = if (hovered == i && enabled) {
                (if (i == 2) Color(0xFFE53935) else colors.accent).copy(alpha = 0.85f)
            } else {
                // Idle enabled targets get a 35% black background, and disabled ones a fainter
                // 12%.
                Color.Black.copy(alpha = if (enabled) 0.35f else 0.12f)
            }
            Row(
                Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(CircleShape)
                    .background(bg),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and text of a disabled target are dimmed to 40% white.
                Icon(
                    icon,
                    null,
                    Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = if (enabled) 1.0f else 0.4f),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    label,
                    color = Color.White.copy(alpha = if (enabled) 1.0f else 0.4f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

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
    val layoutState = GridStore.layout.collectAsState()
    val layout by layoutState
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
    // A lambda, so the indicator reads the current (fractional) page when it draws; in infinite
    // mode the virtual index is folded back into 0 until pages.
    val shownPage = { pagerOffset(pager, infinite, pages) }
    val dockPager = rememberPagerState { cfg.dockPages }

    // Drawer progress from 0 closed to 1 open; drives the drawer's slide, the home fade, and
    // drawerShown.
    val drawerP = remember { Animatable(0f) }
    val drawerSearchState = remember { mutableStateOf(false) }
    var drawerSearch by drawerSearchState
    // The item being dragged and the sheets/overlays that can sit above the grid.
    val dragState = remember { mutableStateOf<DragState?>(null) }
    var drag by dragState
    // Holds the item, its source and the on-screen bounds the menu anchors to; null means no menu.
    val menuState = remember { mutableStateOf<Triple<GridItem, Src, android.graphics.Rect>?>(null) }
    var menu by menuState
    var styleSheet by remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    val openFolderState = remember { mutableStateOf<String?>(null) }
    var openFolder by openFolderState
    var folderFrom by remember { mutableStateOf<Rect?>(null) }
    val resizingState = remember { mutableStateOf<String?>(null) }
    var resizing by resizingState
    val overviewState = remember { mutableStateOf(false) }
    var overview by overviewState
    // Both triples hold three ints; the overview bar sets widgetAt with the current real page
    // first and zeros after it.
    var homeMenu by remember { mutableStateOf<Triple<Int, Int, Int>?>(null) }
    val widgetAtState = remember { mutableStateOf<Triple<Int, Int, Int>?>(null) }
    var widgetAt by widgetAtState
    var editItem by remember { mutableStateOf<GridItem?>(null) }
    // In Swipe mode the dock starts hidden, re-hides when the mode changes, and re-hides on
    // ON_STOP, so it is tucked again each time the screen returns.
    val dockHiddenState = remember { mutableStateOf(cfg.dockReveal == DockReveal.Swipe) }
    var dockHidden by dockHiddenState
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

    val removePageState = remember { mutableStateOf<Int?>(null) }
    var removePage by removePageState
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

    // Actions that GridHome does not handle itself: an app to open, or LauncherRoot's run.
    val onAction: (GestureAction, String) -> Unit = { action, arg ->
        if (action == GestureAction.OpenApp) AppRepo.byKey(arg)?.let { AppRepo.launch(it) } else run(action, settings)
    }
    // Runs the action stored for one of the grid gesture slots (GridKt.GRID_GESTURES).
    val gestureRef = rememberUpdatedState { key: String ->
        gesture(cfg, settings, view, onAction, scope, drawerSearchState, drawerP, drawerShown, openFolderState, menuState,
            resizingState, overviewState, pager, infinite, pages, dockHiddenState, widgetAtState, key)
    }
    // Collected once at launch, so it goes through rememberUpdatedState to always see current
    // state; it closes the drawer and every overlay before running the action.
    val actRef = rememberUpdatedState { action: GestureAction ->
        if (drawerShown) scope.launch { drawerSearch = false; drawerP.animateTo(0f) }
        openFolder = null
        menu = null
        resizing = null
        overview = false
        widgetAt = null
        // Grid actions (drawer, search, default page, overview, dock, widgets) are handled here;
        // the rest go to run.
        act(settings, cfg, onAction, scope, drawerSearchState, drawerP, drawerShown, openFolderState, menuState,
            resizingState, overviewState, pager, infinite, pages, dockHiddenState, widgetAtState, action, "")
    }
    // Home press: closes drawer and overlays and re-tucks a dock shown by a swipe; with nothing open it runs
    // the "home" grid gesture (the default page unless set otherwise).
    val homeRef = rememberUpdatedState {
        val anyOpen = drawerShown || openFolder != null || menu != null || resizing != null || overview || widgetAt != null
        if (drawerShown) scope.launch { drawerSearch = false; drawerP.animateTo(0f) }
        openFolder = null
        menu = null
        resizing = null
        overview = false
        widgetAt = null
        if (cfg.dockReveal == DockReveal.Swipe) dockHidden = true
        if (!anyOpen) gestureRef.value("home")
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
    val armedMergeState = remember { mutableStateOf<String?>(null) }
    var armedMerge by armedMergeState
    // Ends the drag through drop (which clears the drag and any armed merge, and places, merges
    // or removes the item); the menu closes only if the item actually moved, so a long press
    // without movement keeps it open.
    val dropRef = rememberUpdatedState { d: DragState ->
        drop(density, view, byKey, cfg, dockPager, gridRect, pager, cellW, cellH, armedMergeState, dragState,
            menuState, context, prefsState, dockHiddenState, dockRectState, pages, d)
        drag = null
        armedMerge = null
        if (d.moved) menu = null
    }
    // Recomputed when the states it reads or the grid's measures change; null with no drag, before
    // any movement, or over the dock.
    val hoverTarget by remember(gridRect, cellW, cellH, pages) {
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
                            d.pos = change.position
                            d.moved = true
                        }
                    }
                }
            }
    ) {
        // Home content fades out as the drawer rises, and is left out while only the wallpaper shows.
        val homeAlpha = 1f - drawerP.value.coerceIn(0f, 1f)
        // Overview shrinks the pages to 74% with an animation.
        val ov by animateFloatAsState(if (overview) 0.74f else 1f, label = "ov")
        if (!settings.wallpaperOnly) Column(Modifier.fillMaxSize().graphicsLayer { alpha = homeAlpha }.statusBarsPadding()) {
            // Tapping the search bar opens the drawer in search mode.
            val searchBar: @Composable () -> Unit = {
                GridHomeSearchBar(cfg, scope, drawerP, context, drawerSearchState)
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
                        }, onDoubleTap = { gestureRef.value("doubleTap") }, onLongPress = { at ->
                            // A long press on empty space opens the home menu for that cell; on an
                            // item it is the item's own long press (a drag) and is left to it.
                            val page = real(pages, pager.currentPage)
                            val col = ((at.x - padH) / cellW).toInt().coerceIn(0, cfg.unitsX - 1)
                            val row = ((at.y - padV) / cellH).toInt().coerceIn(0, cfg.unitsY - 1)
                            val onItem = GridStore.value.items.any {
                                it.box == Box_.Desktop && it.page == page && col in it.x until it.x + it.w && row in it.y until it.y + it.h
                            }
                            if (!onItem && drag == null) homeMenu = Triple(page, col, row)
                        })
                    }
                    .pointerInput(cfg.gestures) {
                        multiTouch(
                            onPinch = { inward -> gestureRef.value(if (inward) "pinchIn" else "pinchOut") },
                            onTwo = { up -> gestureRef.value(if (up) "twoUp" else "twoDown") },
                            onRotate = { cw -> gestureRef.value(if (cw) "rotateCw" else "rotateCcw") },
                        )
                    }
                    .pointerInput(cfg.gestures) {
                        var total = 0f
                        // An upward drag beyond a tenth of the screen height counts; on a 2000px
                        // screen that is more than 200px, and total is negative when moving up.
                        detectVerticalDragGestures(
                            onDragStart = { total = 0f },
                            onDragEnd = {
                                // A firm upward swipe reveals a tucked dock first, otherwise it runs the
                                // swipe-up gesture (the drawer by default); a firm downward one runs
                                // swipe-down.
                                if (total < -screenH / 10f) {
                                    if (tuckedState.value) dockHidden = false
                                    else gestureRef.value("swipeUp")
                                } else if (total > screenH / 10f) {
                                    gestureRef.value("swipeDown")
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
                        // The pager learns of the new page on the next composition, so the scroll
                        // waits for it.
                        scope.launch {
                            snapshotFlow { pager.pageCount }.first { it > pages }
                            pager.animateScrollToPage(if (infinite) pager.currentPage + 1 else pages)
                        }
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
                GridDock(cfg, dockPager, dockRectState, byKey, icon, onDrag = { drag = it }, onMenu = { menu = it },
                    onOpenFolder = { id, from -> folderFrom = from; openFolder = id })
            }
            // Without a dock, a tucked dock leaves a handle to reveal it; otherwise a small spacer
            // clears the navigation bar.
            if (!showDock) {
                if (tucked) DockHandle({ dockHidden = false })
                else Spacer(Modifier.navigationBarsPadding().height(6.dp))
            }
        }
        // Wallpaper only: a tap or Back leaves it, a double tap runs the grid's gesture and a long
        // press opens the home menu on the current page.
        if (settings.wallpaperOnly) {
            WallpaperOnlyLayer(Unit, { gestureRef.value("doubleTap") }, { homeMenu = Triple(real(pages, pager.currentPage), 0, 0) })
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
                    { app: AppInfo, r: android.graphics.Rect ->
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        drawerSearch = false
                        openFolder = null
                        scope.launch { drawerP.snapTo(0f) }
                        // The app is picked up from the drawer and lands as a new item.
                        drag = appDrag(app, Src.Drawer, r)
                    },
                    { id: String -> folderFrom = null; openFolder = id },
                )
            }
        }
        // The open folder window closes itself, or closes after a long press with haptic feedback.
        openFolder?.let { id ->
            FolderWindowView(id, cfg, byKey, folderFrom, { openFolder = null }) { app: AppInfo, r: android.graphics.Rect ->
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                openFolder = null
                // Dragged out of the folder; placed() takes it out of the folder when it lands.
                drag = appDrag(app, Src.Folder(id), r)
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
            if (d.moved) DropBar(d, view.width.toFloat())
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
                {
                    // Remove: out of its folder, or off the desktop or dock.
                    menu = null
                    if (src is Src.Folder) {
                        AppRepo.setFolderApps(src.id, (prefs.folders[src.id]?.apps ?: emptyList()) - item.ref)
                        tidyFolder(cfg, src.id)
                    } else {
                        removeItem(cfg, context, item)
                    }
                },
                { menu = null; resizing = item.id },
                { menu = null; GridStore.addApp(cfg, item.ref, real(pages, pager.currentPage)) },
                { menu = null; onClockEditor() },
                { s: ShortcutInfo ->
                    // A shortcut chosen in the menu is pinned (the package's other pins kept) and
                    // placed on the current page as a shortcut icon.
                    menu = null
                    AppRepo.pinShortcut(s)
                    val (p, x, y) = GridStore.firstFree(cfg, 2, 2, real(pages, pager.currentPage))
                    GridStore.put(GridItem(GridStore.newId(), ItemKind.Shortcut, "${s.`package`}/${s.id}", Box_.Desktop, p, x, y))
                },
                { menu = null; GridStore.edit(item.id) { it.copy(noPad = !it.noPad) } },
                { menu = null; item.ref.toIntOrNull()?.let { WidgetHost.reconfigure(activity, it) } },
                { menu = null; openSettings(null) },
                {
                    // Keyed as the cells read their style: "w" + widget id for a hosted widget, whose own
                    // app draws its text, "g" + item id for a built-in one.
                    menu = null
                    styleSheet = if (item.kind == ItemKind.Widget) "w${item.ref}" to false else "g${item.id}" to true
                },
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
            { homeMenu = null; openSettings("themes") },
            { homeMenu = null; openSettings(null) },
            { homeMenu = null; overview = true },
            {
                // A new empty folder at the pressed cell (or the nearest free one), opened to add apps.
                homeMenu = null
                val (p, x, y) = at
                val spot = GridStore.nearestFree(GridStore.value.items, p, Box_.Desktop, x / 2 * 2, y / 2 * 2, 2, 2, cfg.unitsX, cfg.unitsY, 2)
                    ?.let { Triple(p, it.first, it.second) } ?: GridStore.firstFree(cfg, 2, 2, p)
                val id = AppRepo.createFolderDetached("Folder", emptyList())
                GridStore.put(GridItem(GridStore.newId(), ItemKind.Folder, id, Box_.Desktop, spot.first, spot.second, spot.third))
                folderFrom = null
                openFolder = id
            },
            { SettingsStore.update { it.copy(grid = it.grid.copy(lockDesktop = !it.grid.lockDesktop)) } },
            { homeMenu = null; SettingsStore.update { it.copy(homeMode = HomeMode.List) } },
        )
    }
    // A built-in kind is placed near the chosen spot; a system widget is bound first and placed by
    // pickWidgetDone once WidgetHost reports its id.
    widgetAt?.let { at ->
        GridWidgetPicker(
            { widgetAt = null },
            { kind: ItemKind -> widgetAt = null; addTide(cfg, pager, pages, scope, infinite, kind, at) },
            { info: AppWidgetProviderInfo ->
                widgetAt = null
                WidgetHost.gridPlace = { id, placed ->
                    pickWidgetDone(context, slotW, cfg, slotH, at, pager, pages, scope, infinite, id, placed)
                }
                WidgetHost.add(activity, info)
            },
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
            confirmButton = { GridHomeDeletePageContent(layoutState, p, context, cfg, removePageState) },
            dismissButton = { TextButton({ removePage = null }) { Text("Cancel") } },
            title = { Text("Remove page ${p + 1}?") },
            text = { Text(if (onPage == 0) "This page is empty." else "Its $onPage item(s) will be removed from the home screen (apps stay installed).") },
        )
    }
}

/*
 * Helpers for home-grid items that read and write per-item holders through their value (an active
 * flag and on-screen bounds), then use those bounds to launch apps or shortcuts, start drags or
 * place overlays. Bounds are stored by onItemPositioned and read back at launch or drag time, so a
 * launch or drag uses the last bounds recorded. Encoded gesture strings are parsed into a
 * GestureAction and passed to act, which handles drawer, sheet, tray, page and drag actions here
 * and sends the rest to onAction. closeOverlays clears every open overlay holder, and addTide
 * stores a new full-width item in GridStore, then pages to it.
 */
private fun isItemActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setItemActive(state: MutableState<Boolean>, active: Boolean) {
    state.value = active
}

/** Reads bounds that onItemPositioned must already have stored. */
private fun itemBounds(state: MutableState<Rect>): Rect {
    return state.value
}

private fun setItemBounds(state: MutableState<Rect>, bounds: Rect) {
    state.value = bounds
}

/**
 * Recomputes the bounds from the layout coordinates each time the item is positioned, so later
 * launches and drags see where the item is now.
 */
private fun onItemPositioned(boundsState: MutableState<Rect>, coordinates: LayoutCoordinates) {
    setItemBounds(boundsState, coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true))
}

/** Runs an action encoded as "ACTION|argument". */
internal fun runEncodedAction(
    encoded: String, settings: LauncherSettings,
    config: GridConfig, onAction: (GestureAction, String) -> Unit, scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>,
    drawerP: Animatable<Float, AnimationVector1D>, drawerOpen: Boolean, refState: MutableState<String?>, dragDropState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, sourceState: MutableState<String?>,
    sheetState: MutableState<Boolean>, pager: PagerState, wrapPages: Boolean, pageCount: Int, trayState: MutableState<Boolean>, dragPendingState: MutableState<Triple<Int, Int, Int>?>
) {
    // Linear scan of the enum values, where the first name equal to encoded.substringBefore('|') wins;
    // if nothing matches, action is left null.
    val actions = GestureAction.values()
    val length = actions.size
    var index = 0
    var action: GestureAction?
    while (true) {
        if (index >= length) {
            action = null
            break
        }
        action = actions[index]
        if (action.name == encoded.substringBefore('|')) {
            break
        }
        index++
    }
    // An unknown action name becomes GestureAction.None rather than failing, and the argument
    // comes from encoded.substringAfter('|', "").
    act(
        settings, config, onAction, scope, drawerVisibleState, drawerP, drawerOpen, refState, dragDropState, sourceState,
        sheetState, pager, wrapPages, pageCount, trayState, dragPendingState,
        action ?: GestureAction.None, encoded.substringAfter('|', "")
    )
}

internal fun launchItemApp(info: AppInfo, view: View, boundsState: MutableState<Rect>) {
    // The stored bounds, converted by toRect, are passed as the source rectangle of the launch.
    AppRepo.launch(info, view, toRect(itemBounds(boundsState)))
}

private fun dragAppItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    // All the drag helpers below make this same call, handing the last recorded bounds to
    // startDrag as the item's starting rectangle.
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun onAppActiveChange(activeState: MutableState<Boolean>, active: Boolean) {
    setItemActive(activeState, active)
}

internal fun showItemOverlay(
    size: Float, metrics: Density, item: GridItem, boundsState: MutableState<Rect>,
    rectState: MutableState<Rect>, refState: MutableState<String?>
) {
    // The overlay is metrics.density * size wide and high, centred horizontally on the item and
    // starting at its top; e.g. f()=2, size=40, centre x=100 and top 50 give left 60, right 140,
    // bottom 130.
    val left = itemBounds(boundsState).center.x - metrics.density * size / 2.0f
    val top = itemBounds(boundsState).top
    val centerX = itemBounds(boundsState).center.x
    val right = metrics.density * size / 2.0f + centerX
    val boundsTop = itemBounds(boundsState).top
    val bottom = metrics.density * size + boundsTop
    setDragRect(rectState, Rect(left, top, right, bottom))
    // Storing the item's ref marks it as pending, which closeOverlays later clears.
    setPendingRef(refState, item.ref)
}

private fun openFolderOrApp(
    singleApp: Boolean, apps: List<*>, view: View, onFallback: () -> Unit,
    boundsState: MutableState<Rect>
) {
    // With singleApp true the first entry is cast to AppInfo, so the list must be non-empty and
    // start with an AppInfo; otherwise the caller's fallback runs.
    if (singleApp) {
        AppRepo.launch(apps.first() as AppInfo, view, toRect(itemBounds(boundsState)))
    } else {
        onFallback()
    }
}

private fun dragFolderItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun onFolderActiveChange(activeState: MutableState<Boolean>, active: Boolean) {
    setItemActive(activeState, active)
}

internal fun launchItemShortcut(info: ShortcutInfo?, boundsState: MutableState<Rect>) {
    // A null shortcut does nothing at all.
    if (info != null) {
        AppRepo.launchShortcut(info, toRect(itemBounds(boundsState)))
    }
}

private fun dragShortcutItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun onShortcutActiveChange(activeState: MutableState<Boolean>, active: Boolean) {
    setItemActive(activeState, active)
}

private fun dragWidgetItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun dragTideItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

/**
 * Empty callback for interactions that need no response.
 */
private fun doNothing() {
}

private fun dragEmptyItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun dragFallbackItem(
    item: GridItem, src: Src, boundsState: MutableState<Rect>,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, dragOffsetState: MutableState<DragState?>,
    scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, dropState: MutableState<String?>
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

/** Hide the drawer, then animate it back to closed. */
internal fun closeDrawer(scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>,) {
    // Visibility is cleared at once, while the animation of drawerP to 0 over tween(220) runs in
    // the launched coroutine, so this returns before the animation ends.
    setDrawerVisible(drawerVisibleState, false)
    scope.launch {
        drawerP.animateTo(0f, tween(220))
    }
}

/** Dismiss every open overlay. True when something was open. */
private fun closeOverlays(drawerOpen: Boolean, scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, refState: MutableState<String?>, dragDropState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, sourceState: MutableState<String?>, sheetState: MutableState<Boolean>,): Boolean {
    // Returns true if the sheet was open or any earlier holder was cleared; e.g. with only a
    // pending source set, closedAny becomes true and the sheet branch copies it into closed.
    var closed = true
    var closedAny = false
    if (drawerOpen) {
        closeDrawer(scope, drawerVisibleState, drawerP)
        closedAny = true
    }
    if (pendingRef(refState) != null) {
        setPendingRef(refState, null)
        closedAny = true
    }
    if (getDragDrop(dragDropState) != null) {
        setDragDrop(dragDropState, null)
        closedAny = true
    }
    if (pendingSource(sourceState) != null) {
        setPendingSource(sourceState, null)
        closedAny = true
    }
    if (isSheetOpen(sheetState)) {
        setSheetOpen(sheetState, false)
    } else {
        closed = closedAny
    }
    return closed
}

/** Run a gesture action on the home screen; actions not handled here go to [onAction]. */
   private fun act(settings: LauncherSettings, config: GridConfig, onAction: (GestureAction, String) -> Unit, scope: CoroutineScope, drawerVisibleState: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, drawerOpen: Boolean, refState: MutableState<String?>, dragDropState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, sourceState: MutableState<String?>, sheetState: MutableState<Boolean>, pager: PagerState, wrapPages: Boolean, pageCount: Int, trayState: MutableState<Boolean>, dragPendingState: MutableState<Triple<Int, Int, Int>?>, action: GestureAction, arg: String) {
       // Branches on ordinal, so the branches depend on GestureAction's declaration order;
       // reordering the enum changes which action each number runs.
       when (action.ordinal) {
           6 -> openDrawer(scope, drawerVisibleState, drawerP, false)
           // Same as ordinal 6 except the keyboard flag comes from settings.autoKeyboard instead
           // of false.
           3 -> openDrawer(scope, drawerVisibleState, drawerP, settings.autoKeyboard)
           9 -> {
               // Overlays are closed first and the result is ignored, so going to the default page
               // happens whether or not anything was open.
               closeOverlays(drawerOpen, scope, drawerVisibleState, drawerP, refState, dragDropState, sourceState, sheetState)
               goPage(scope, pager, wrapPages, pageCount, config.defaultPage)
           }

           10 -> setSheetOpen(sheetState, true)
           // Flips the tray's current state, so repeated calls alternate open and closed.
           11 -> setTrayOpen(trayState, !isTrayOpen(trayState))
           // Stores Triple(-1, 0, 0) as the pending drag value.
           17 -> setDragPending(dragPendingState, Triple(-1, 0, 0))
           else -> onAction(action, arg)
       }
   }

/** Add a full-width tide of the given kind near the requested slot, else in the first free slot, then go to its page. */
   private fun addTide(config: GridConfig, pager: PagerState, pageCount: Int, scope: CoroutineScope, wrapPages: Boolean, kind: ItemKind, target: Triple<Int, Int, Int>) {
       // The new item spans every horizontal unit of the grid.
       val m = config.unitsX
       val n = when (kind) {
           ItemKind.CalMonth -> 8
           ItemKind.CalAgenda, ItemKind.Tasks -> 6
           else -> 4
       }.coerceAtMost(config.unitsY)
       val store = GridStore
       val current = store.value
       // A negative target.d means no slot was asked for, so the nearest-free search is skipped.
       val near = if (target.first >= 0) {
           GridStore.nearestFree(
               current.items, target.first,
               Box_.Desktop, 0, target.third, m, n, config.unitsX, config.unitsY, 2
           )
       } else null
       // A nearest match keeps the requested target.d and takes the other two coordinates from the
       // result; with no match, the first free slot is taken on the page given by real(pageCount,
       // pager.j()).
       val slot = near?.let { Triple(target.first, it.first, it.second) }
           ?: store.firstFree(config, m, n, real(pageCount, pager.currentPage))
       // The item gets a fresh id from the store and an empty string in its third field.
       store.put(
           GridItem(
               store.newId(),
               kind,
               "",
               Box_.Desktop,
               slot.first,
               slot.second,
               slot.third,
               m, n
           )
       )
       // Pages to the slot's first coordinate so the new item is in view.
       goPage(scope, pager, wrapPages, pageCount, slot.first)
   }

private fun centredRect(halfWidth: Float, halfHeight: Float, point: FloatArray): Rect {
    val factor = 2f
    val width = halfWidth * factor
    val height = halfHeight * factor
    // The halves are doubled and half the full size is taken back off the point, so the rect is
    // centred on it; e.g. halves 10 and 5 at (50, 50) give origin (40, 45) and size 20 by 10.
    return Rect(Offset(point[0] - width / factor, point[1] - height / factor), Size(width, height))
}

/*
 * Handles the end of a drag on a launcher home grid and the Compose state that drag reads and
 * writes. `drop` routes a finished drag to removal, app info, uninstall, a dock slot, a merge, or
 * a desktop cell. It reads the shared item list from `GridStore` and commits through `placed`,
 * `mergeInto` or `removeItem`. `iconUnder` finds the icon under the pointer for merging. `goPage`
 * and `pagerOffset` map between virtual page indices of an infinite pager and real pages, and the
 * remaining functions are thin getters and setters over Compose state holders.
 */
/**
 * Clears the merge target and drag state before deciding, so every exit path, including the toasts
 * and a drop outside all zones, leaves no drag in progress.
 */
private fun drop(density: Density, view: View, apps: Map<String, AppInfo>, config: GridConfig, dockPager: PagerState,
                 bounds: Rect, pager: PagerState, cellW: Float, cellH: Float, mergeTarget: MutableState<String?>,
                 dragState: MutableState<DragState?>,
                 dragDrop: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, context: Context,
                 prefs: State<AppPrefs>, dockHidden: MutableState<Boolean>, dockBounds: MutableState<Rect>,
                 pages: Int, state: DragState) {
    // The hovered id is read before it is cleared, because a merge happens only when the icon
    // under the pointer is this previously hovered target.
    val hovered = getMergeTarget(mergeTarget)
    setMergeTarget(mergeTarget, null)
    setDragState(dragState, null)
    if (!state.moved) {
        // A drop without movement opens the item's menu at its original bounds.
        setDragDrop(
            dragDrop,
            Triple(state.item, state.src, toRect(Rect(state.start - state.grab, Size(state.wPx, state.hPx)))),
        )
        return
    }
    val pos = state.pos
    // The top bar is the band above 96dp; this zone is checked before the dock and the grid, so it
    // wins when zones overlap.
    val onTopBar = pos.y < with(density) { 96.dp.toPx() }
    val items = GridStore.value.items
    // The stored copy is preferred so the item's current position and size are used; the dragged
    // snapshot is the fallback when the id is gone or now has a different kind.
    val item = items.firstOrNull { it.id == state.item.id }?.takeIf { it.kind == state.item.kind } ?: state.item
    if (onTopBar) {
        // The top bar is split in thirds: remove, app info, uninstall.
        val slot = (pos.x / (view.width / 3f)).toInt()
        // Only app items resolve to an `AppInfo`, so app info and uninstall do nothing for folders
        // or shortcuts.
        val info = if (item.kind == ItemKind.App) apps[item.ref] else null
        when (slot) {
            0 -> when (val src = state.src) {
                Src.Desktop, Src.Dock -> removeItem(config, context, item)
                is Src.Folder -> {
                    // Removes the ref from the folder's app list, then lets `tidyFolder` handle
                    // the folder that is left.
                    AppRepo.setFolderApps(src.id, (getPrefs(prefs).folders[src.id]?.apps ?: emptyList()) - item.ref)
                    tidyFolder(config, src.id)
                }
                Src.Drawer -> Unit
            }
            1 -> if (info != null) AppRepo.openAppInfo(info)
            else -> if (info != null) AppRepo.uninstall(context, info)
        }
    } else {
        if (config.dock && !getDockHidden(dockHidden) && getDockBounds(dockBounds).contains(pos)) {
            if (!item.isIcon) {
                toast(context, "Only icons and folders fit in the dock")
                return
            }
            // Example: with dock left 0, width 1000 and dockCols 5, each column is 200px wide, so
            // x = 450 gives column 2. This is stored as x = 4 because dock items are two units
            // wide.
            val col = floor((pos.x - getDockBounds(dockBounds).left) /
                (getDockBounds(dockBounds).width / config.dockCols)).toInt().coerceIn(0, config.dockCols - 1)
            val dockPage = dockPager.currentPage
            val occupant = items.firstOrNull {
                it.box == Box_.Dock && it.page == dockPage && it.x == col * 2 && it.id != item.id
            }
            // Moving within the same dock page swaps places with the item in the target slot.
            if (occupant != null && state.src == Src.Dock &&
                items.any { it.id == item.id && it.box == Box_.Dock && it.page == dockPage }
            ) {
                // Swap: the occupant takes the dragged item's old x, and the dragged item takes
                // the target column. This applies only when the dragged item already sits on this
                // dock page.
                val current = items.first { it.id == item.id }
                GridStore.put(occupant.copy(x = current.x, y = 0))
                placed(prefs, config, state, item.copy(box = Box_.Dock, page = dockPage, x = col * 2, y = 0, w = 2, h = 2))
                return
            }
            val slotX = if (occupant == null) {
                col * 2
            } else {
                // A slot taken by an item from elsewhere sends the drop to the nearest free 2×2
                // spot within the dock's `dockCols * 2` by 2 units. A null result means no room is
                // left.
                GridStore.nearestFree(items, dockPage, Box_.Dock, col * 2, 0, 2, 2, config.dockCols * 2, 2, 2, item.id)?.first
            }
            if (slotX == null) {
                toast(context, "The dock is full")
                return
            }
            placed(prefs, config, state, item.copy(box = Box_.Dock, page = dockPage, x = slotX, y = 0, w = 2, h = 2))
            return
        }
        // Drops count as on the grid within a 24px margin on the left, right, bottom and top. A
        // drop outside both the dock and this padded area places nothing.
        val left = bounds.left - 24f
        val top = bounds.top
        val right = bounds.right + 24f
        val bottom = bounds.bottom + 24f
        if (pos.x >= left && pos.x < right && pos.y >= top - 24f && pos.y < bottom) {
            val page = real(pages, pager.currentPage)
            // The subgrid snaps to single units; otherwise positions snap to 2-unit cells.
            val step = if (config.subgrid) 1 else 2
            // The size is clamped to the grid so that the `coerceIn` upper bounds below never fall
            // under 0.
            val w = minOf(item.w, config.unitsX)
            val h = minOf(item.h, config.unitsY)
            val grabbed = pos - state.grab
            // The grab offset is removed so the item's top-left corner is snapped. Example: an
            // offset of 250px from the left edge with cellW 100 and step 2 gives 1.25, which
            // rounds to 1, so x = 2.
            var x = ((grabbed.x - bounds.left) / cellW / step).roundToInt() * step
            var y = ((grabbed.y - top) / cellH / step).roundToInt() * step
            x = x.coerceIn(0, config.unitsX - w)
            y = y.coerceIn(0, config.unitsY - h)
            if (item.isIcon) {
                val target = iconUnder(pager, bounds, cellW, cellH, pages, state)
                // If `mergeInto` returns false, the drop falls through to normal placement.
                if (target != null && target.id == hovered && mergeInto(prefs, config, target, state)) {
                    return
                }
            }
            // With overlap enabled, the item is placed at the snapped cell even over other items.
            if (!config.overlap) {
                if (GridStore.occupied(items, page, Box_.Desktop, x, y, w, h, item.id)) {
                    val free = GridStore.nearestFree(items, page, Box_.Desktop, x, y, w, h, config.unitsX,
                        config.unitsY, step, item.id)
                    if (free == null) {
                        toast(context, "No room on this page")
                        return
                    }
                    x = free.first
                    y = free.second
                }
            }
            placed(prefs, config, state, item.copy(box = Box_.Desktop, page = page, x = x, y = y, w = w, h = h))
        }
    }
}

/**
 * Uses the raw pointer position, not the grab-adjusted one. Only dragged apps merge, and only into
 * apps or folders on the current desktop page. The pointer must be in the central 60% of the
 * target: for x = 4 and w = 2, the column must fall in [4.4, 5.6).
 */
private fun iconUnder(pager: PagerState, bounds: Rect, cellW: Float, cellH: Float, pages: Int, dragging: DragState): GridItem? {
    if (dragging.item.kind != ItemKind.App) return null
    val page = real(pages, pager.currentPage)
    val x = (dragging.pos.x - bounds.left) / cellW
    val y = (dragging.pos.y - bounds.top) / cellH
    return GridStore.value.items.firstOrNull { i ->
        i.box == Box_.Desktop && i.page == page && i.id != dragging.item.id &&
            (i.kind == ItemKind.App || i.kind == ItemKind.Folder) &&
            x >= i.x + i.w * 0.2f && x < i.x + i.w * 0.8f &&
            y >= i.y + i.h * 0.2f && y < i.y + i.h * 0.8f
    }
}

/**
 * Gives no merge candidate until the drag has moved, or while the pointer is over the dock bounds.
 */
private fun iconIdUnder(dragTarget: MutableState<DragState?>, dockBounds: MutableState<Rect>, pager: PagerState,
                        bounds: Rect, cellW: Float, cellH: Float, pages: Int): String? {
    val d = getDragState(dragTarget) ?: return null
    return if (d.moved && !getDockBounds(dockBounds).contains(d.pos)) {
        iconUnder(pager, bounds, cellW, cellH, pages, d)?.id
    } else null
}

private fun getHoveredId(state: State<String?>): String? = state.value

/**
 * An infinite pager gets a page count 1000 times larger, so it can scroll a long way in either
 * direction.
 */
private fun thousand(infinite: Boolean, pages: Int): Int = if (infinite) pages * 1000 else pages

internal fun getLayout(state: State<GridLayout>): GridLayout = state.value

private fun getPrefs(prefs: State<AppPrefs>): AppPrefs = prefs.value

private fun getInstalledApps(state: State<List<AppInfo>>): List<AppInfo> {
    return state.value
}

/**
 * Returns the fractional page position. Infinite mode wraps it into [0, pages): with 5 pages, -0.5
 * becomes 4.5 and 5003.25 becomes 3.25.
 */
private fun pagerOffset(pager: PagerState, infinite: Boolean, pages: Int): Float {
    val off = pager.currentPage + pager.currentPageOffsetFraction
    return if (infinite) ((off % pages) + pages) % pages else off
}

private fun dockPages(it: GridConfig) = it.dockPages

internal fun getDragState(state: MutableState<DragState?>): DragState? = state.value

private fun setDragState(state: MutableState<DragState?>, dragState: DragState?) {
    state.value = dragState
}

/**
 * Stores the measured height in pixels.
 */
private fun onMeasured(state: MutableFloatState, it: LayoutCoordinates) {
    setMeasuredHeight(state, it.size.height.toFloat())
}

private fun getDragDrop(state: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>): Triple<GridItem, Src, android.graphics.Rect>? =
    state.value

internal fun setDragDrop(
    state: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>,
    dragDrop: Triple<GridItem, Src, android.graphics.Rect>?,
) {
    state.value = dragDrop
}

private fun <A, B> getPlacement(state: MutableState<Pair<A, B>?>): Pair<A, B>? = state.value

private fun getLocked(state: MutableState<Boolean>): Boolean = state.value

private fun setLocked(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun getShown(state: MutableState<Boolean>): Boolean = state.value

private fun setShown(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun isSheetOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setSheetOpen(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun isTrayOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setTrayOpen(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun setDrawerVisible(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun setDragPending(state: MutableState<Triple<Int, Int, Int>?>, at: Triple<Int, Int, Int>?) {
    state.value = at
}

private fun setDragRect(state: MutableState<Rect>, rect: Rect) {
    state.value = rect
}

private fun pendingRef(state: MutableState<String?>): String? = state.value

private fun setPendingRef(state: MutableState<String?>, ref: String?) {
    state.value = ref
}

private fun pendingSource(state: MutableState<String?>): String? = state.value

private fun setPendingSource(state: MutableState<String?>, id: String?) {
    state.value = id
}

private fun getDockBounds(state: MutableState<Rect>): Rect = state.value

private fun getDockHidden(state: MutableState<Boolean>): Boolean = state.value

private fun getMergeTarget(state: MutableState<String?>): String? = state.value

private fun setMergeTarget(state: MutableState<String?>, id: String?) {
    state.value = id
}

private fun setMeasuredHeight(state: MutableFloatState, height: Float) {
    state.floatValue = height
}

/** Open the drawer; [keyboard] asks its search field to take focus. */
internal fun openDrawer(scope: CoroutineScope, searchFocus: MutableState<Boolean>, drawerP: Animatable<Float, AnimationVector1D>, keyboard: Boolean) {
    setDrawerVisible(searchFocus, keyboard)
    scope.launch { drawerP.animateTo(1f) }
}

/**
 * Drops the dragged app onto [target]: an app becomes a new folder holding both, a folder takes the
 * app in. The dragged item then leaves the desktop, dock or folder it came from. False when nothing
 * merges (the app is already there, or the target is no icon), so the drop is placed as usual.
 */
private fun mergeInto(prefs: State<AppPrefs>, config: GridConfig, target: GridItem, state: DragState): Boolean {
    val ref = state.item.ref
    when (target.kind) {
        ItemKind.App -> {
            if (target.ref == ref) return false
            val id = AppRepo.createFolderDetached("Folder", listOf(target.ref, ref))
            GridStore.put(target.copy(kind = ItemKind.Folder, ref = id, label = null))
        }
        ItemKind.Folder -> {
            val apps = getPrefs(prefs).folders[target.ref]?.apps ?: return false
            if (ref in apps) return false
            AppRepo.setFolderApps(target.ref, apps + ref)
        }
        else -> return false
    }
    when (val src = state.src) {
        Src.Desktop, Src.Dock -> GridStore.remove(state.item.id)
        is Src.Folder -> {
            AppRepo.setFolderApps(src.id, (getPrefs(prefs).folders[src.id]?.apps ?: emptyList()) - ref)
            tidyFolder(config, src.id)
        }
        Src.Drawer -> Unit
    }
    return true
}

private fun floatValueOf(state: State<Float>): Float = state.value

/**
 * Passes every argument to `drop` unchanged.
 */
private fun onDropEvent(density: Density, view: View, apps: Map<String, AppInfo>, config: GridConfig,
                        dockPager: PagerState, bounds: Rect, pager: PagerState, cellW: Float, cellH: Float,
                        mergeTarget: MutableState<String?>, dragState: MutableState<DragState?>,
                        dragDrop: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, context: Context,
                        prefs: State<AppPrefs>, dockHidden: MutableState<Boolean>, dockBounds: MutableState<Rect>,
                        pages: Int, d: DragState) {
    drop(density, view, apps, config, dockPager, bounds, pager, cellW, cellH, mergeTarget, dragState, dragDrop,
        context, prefs, dockHidden, dockBounds, pages, d)
}

internal fun gesture(it: GridConfig, prefs: LauncherSettings, view: View, navigate: (GestureAction, String) -> Unit,
                     scope: CoroutineScope, dialog: MutableState<Boolean>, drawer: Animatable<Float, AnimationVector1D>,
                     folderOpen: Boolean, settingsOpen: MutableState<String?>, shortcutsForId: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>,
                     dragDrop: MutableState<String?>, locked: MutableState<Boolean>, pager: PagerState, inDock: Boolean,
                     pages: Int, currentPage: MutableState<Boolean>, dockTarget: MutableState<Triple<Int, Int, Int>?>, dir: String) {
    // The first value is the action and the second is its argument. Haptic feedback fires only for
    // a real action, but `act` is still called when the action is None.
    val g = it.gesture(dir)
    if (prefs.haptics && g.first != GestureAction.None) {
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
    }
    act(
        prefs, it, navigate, scope, dialog, drawer, folderOpen, settingsOpen, shortcutsForId,
        dragDrop, locked, pager, inDock, pages, currentPage, dockTarget, g.first, g.second,
    )
}

/**
 * Refs that no longer match an installed app are dropped, as are hidden apps. An unknown folder id
 * gives an empty list.
 */
internal fun folderApps(prefs: State<AppPrefs>, apps: Map<String, AppInfo>, id: String): List<AppInfo> {
    val folder = getPrefs(prefs).folders[id] ?: return emptyList()
    return folder.apps.mapNotNull { apps[it] }.filterNot { it.hidden }
}

/**
 * An explicit item label always wins. Otherwise the label comes from the app, the folder or the
 * pinned shortcut, with "Folder" or an empty string when the lookup fails.
 */
internal fun labelOf(map: Map<String, AppInfo>, prefs: State<AppPrefs>, item: GridItem): String = item.label ?: when (item.kind) {
    ItemKind.App -> map[item.ref]?.label ?: ""
    ItemKind.Folder -> getPrefs(prefs).folders[item.ref]?.name ?: "Folder"
    ItemKind.Shortcut -> AppRepo.pinnedShortcut(item.ref)?.shortLabel?.toString() ?: ""
    else -> ""
}

internal fun goPage(scope: CoroutineScope, pager: PagerState, infinite: Boolean, pages: Int, want: Int): Job =
    scope.launch {
        val current = pager.currentPage
        // In an infinite pager, stay within the current cycle of pages.
        val target = if (infinite) {
            // Example: with 5 pages, current 5003 and a real page of 3, cycleStart is 5000. A want
            // of 7 is coerced to 4, so the target is 5004.
            val cycleStart = current - real(pages, current)
            want.coerceIn(0, pages - 1) + cycleStart
        } else {
            // Out-of-range requests are clamped to the first or last page rather than rejected.
            want.coerceIn(0, pages - 1)
        }
        pager.animateScrollToPage(target)
    }

/*
 * Helpers for the launcher's home grid: they place a newly picked widget, commit dropped items,
 * remove items, begin drags, collapse small folders and draw the cell backdrop. Grid positions and
 * sizes are in half-cell units, so a one-cell widget has w and h of 2. GridStore holds the layout,
 * and AppRepo holds folder contents and shortcut pins. When an item leaves a folder or a folder
 * item is removed, both stores are updated, and tidyFolder then collapses or deletes folders that
 * have become too small.
 */
/** Places a freshly picked widget: near the drop point when there is one, else in the first free spot. */
private fun pickWidgetDone(
    context: Context,
    cellWidthDp: Float,
    config: GridConfig,
    cellHeightDp: Float,
    drop: Triple<Int, Int, Int>,
    pager: PagerState,
    pageCount: Int,
    scope: CoroutineScope,
    loop: Boolean,
    widgetId: Int,
    info: AppWidgetProviderInfo?,
) {
    // Provider minimum sizes are in pixels, so dividing by density turns them into dp to match
    // cellWidthDp and cellHeightDp; without provider info a 110 minimum is used.
    val density = context.resources.displayMetrics.density
    val minWidth = (info?.minWidth ?: 110) / density
    val minHeight = (info?.minHeight ?: 110) / density
    val sdk = Build.VERSION.SDK_INT
    // targetCellWidth and targetCellHeight exist only from API 31; a value of zero or less means
    // unset and falls back to the minimum size.
    val targetCellWidth = if (sdk >= 31 && info != null) info.targetCellWidth else 0
    val targetCellHeight = if (sdk >= 31 && info != null) info.targetCellHeight else 0
    // Sizes are in half-cell units.
    val w = (if (targetCellWidth <= 0) ceil(minWidth / cellWidthDp).toInt() else targetCellWidth)
        .coerceIn(1, config.cols) * 2
    // Example: minHeight 110dp with cellHeightDp 80 gives ceil(1.375) = 2 cells, which is clamped
    // to the row count and becomes h = 4 units.
    val h = (if (targetCellHeight <= 0) ceil(minHeight / cellHeightDp).toInt() else targetCellHeight)
        .coerceIn(1, config.rows) * 2
    val layout = GridStore.value
    // A negative drop.first means there was no drop point; otherwise drop holds page, x and y, and
    // the free x,y that nearestFree returns is paired with that page.
    val spot = if (drop.first >= 0) {
        GridStore.nearestFree(
            layout.items, drop.first, Box_.Desktop, drop.second, drop.third, w, h,
            config.unitsX, config.unitsY, 2,
        )?.let { Triple(drop.first, it.first, it.second) }
    } else {
        null
    }
    // The fallback searches from the pager's current page, mapped through real so that a wrapped
    // pager index points to an existing page.
    val (page, x, y) = spot ?: GridStore.firstFree(config, w, h, real(pageCount, pager.currentPage))
    GridStore.put(
        GridItem(
            GridStore.newId(), ItemKind.Widget, widgetId.toString(), Box_.Desktop, page, x, y, w, h,
            provider = info?.provider?.flattenToString(),
        )
    )
    // Moves the pager to the page where the widget was put.
    goPage(scope, pager, loop, pageCount, page)
}

/**
 * Commits a dropped item. If the drag began inside a folder, the dragged app's ref is also taken
 * out of that folder's app list, and tidyFolder may turn the folder into a single app or remove
 * it.
 */
private fun placed(prefs: State<AppPrefs>, config: GridConfig, state: DragState, item: GridItem) {
    GridStore.put(item)
    val folder = state.src as? Src.Folder
    if (folder != null) {
        AppRepo.setFolderApps(
            folder.id,
            (prefs.value.folders[folder.id]?.apps ?: emptyList()) - state.item.ref,
        )
        tidyFolder(config, folder.id)
    }
}

/** A drag of [app] picked up at [r] (window px) in the drawer or a folder; it lands as a new app item. */
private fun appDrag(app: AppInfo, src: Src, r: android.graphics.Rect): DragState {
    val start = Offset(r.exactCenterX(), r.exactCenterY())
    return DragState(
        GridItem(GridStore.newId(), ItemKind.App, app.key), src,
        start - Offset(r.left.toFloat(), r.top.toFloat()), r.width().toFloat(), r.height().toFloat(), start,
    )
}

/** Maps a pager index onto a real page, wrapping negative indices. */
private fun real(pageCount: Int, page: Int): Int = Math.floorMod(page, pageCount)

/** Window rect of an item; dock items take one dock slot per two x units. */
private fun rectOf(
    config: GridConfig,
    grid: Rect,
    cellWidth: Float,
    cellHeight: Float,
    dockRect: MutableState<Rect>,
    item: GridItem,
): Rect =
    if (item.box == Box_.Dock) {
        // Each dock slot is an equal share of the dock width. Integer division of x by 2 picks the
        // slot, so x = 5 lands in slot 2, and the rect spans the full dock height.
        val slot = dockRect.value.width / config.dockCols
        Rect(
            item.x / 2 * slot + dockRect.value.left,
            dockRect.value.top,
            (item.x / 2 + 1) * slot + dockRect.value.left,
            dockRect.value.bottom,
        )
    } else {
        // Example: x = 2 and w = 4 give a left edge at 2*cellWidth and a right edge at
        // 6*cellWidth, offset by the grid origin.
        Rect(
            item.x * cellWidth + grid.left,
            item.y * cellHeight + grid.top,
            (item.w + item.x) * cellWidth + grid.left,
            (item.h + item.y) * cellHeight + grid.top,
        )
    }

private fun removeItem(config: GridConfig, context: Context, item: GridItem) {
    GridStore.remove(item.id)
    when (item.kind) {
        ItemKind.Folder -> {
            // Runs after the remove, so only other folder items showing the same folder count.
            // Folder data is deleted only when none remain and the folder is not a drawer folder.
            val stillShown = GridStore.value.items.any { it.kind == ItemKind.Folder && it.ref == item.ref }
            if (!stillShown && item.ref !in config.drawerFolders) {
                AppRepo.deleteFolderIfUnused(item.ref)
            }
        }
        ItemKind.Shortcut -> AppRepo.unpinShortcut(item.ref)
        // A widget's ref holds its id as text; a ref that is not a number skips releasing it from
        // the host.
        ItemKind.Widget -> item.ref.toIntOrNull()?.let { WidgetHost.removeFromGrid(context, it) }
        else -> {}
    }
}

/** Long press on an item: a locked desktop only opens the menu, otherwise a drag begins. */
internal fun startDrag(
    config: GridConfig,
    settings: LauncherSettings,
    view: View,
    pointer: FloatArray,
    menu: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>,
    drag: MutableState<DragState?>,
    scope: CoroutineScope,
    drawerOpen: MutableState<Boolean>,
    drawerOffset: Animatable<Float, AnimationVector1D>,
    openFolder: MutableState<String?>,
    item: GridItem,
    src: Src,
    bounds: Rect,
) {
    // The lock applies only to desktop and dock items; drawer and folder items can still be
    // dragged.
    val locked = config.lockDesktop && (src == Src.Desktop || src == Src.Dock)
    if (settings.haptics) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
    if (locked) {
        menu.value = Triple(item, src, toRect(bounds))
        return
    }
    val start = Offset(pointer[0], pointer[1])
    // The grab offset is the pointer minus the item's top-left corner, which keeps the item at the
    // same spot under the finger while it moves.
    drag.value = DragState(item, src, start - Offset(bounds.left, bounds.top), bounds.width, bounds.height, start)
    if (src == Src.Drawer) {
        closeDrawer(scope, drawerOpen, drawerOffset)
    }
    if (src is Src.Folder) {
        openFolder.value = null
    }
    menu.value = null
}

/** A grid folder left with one app turns into that app; an empty one is removed. */
private fun tidyFolder(config: GridConfig, folderId: String) {
    // Drawer folders are never collapsed or removed here.
    if (folderId in config.drawerFolders) return
    val apps = AppRepo.appPrefs.value.folders[folderId]?.apps ?: emptyList()
    if (apps.size > 1) return
    // Every grid item showing this folder is handled. With one app left, the item is replaced in
    // place by that app, keeping its id and position and clearing the label; with none left, it is
    // removed.
    for (item in GridStore.value.items.filter { it.kind == ItemKind.Folder && it.ref == folderId }) {
        if (apps.size == 1) {
            GridStore.put(item.copy(kind = ItemKind.App, ref = apps[0], label = null))
            continue
        }
        GridStore.remove(item.id)
    }
    AppRepo.deleteFolderIfUnused(folderId)
}

private fun toast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/**
 * Draws rows×cols equally weighted rounded cells, faintly tinted with the theme text color, as a
 * backdrop for the grid.
 */
@Composable
private fun GridLines(config: GridConfig) {
    val colors = LocalHome.current
    Column(Modifier.fillMaxSize()) {
        repeat(config.rows) {
            Row(Modifier.weight(1f).fillMaxWidth()) {
                repeat(config.cols) {
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(3.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(colors.text.copy(alpha = 0.05f))
                    )
                }
            }
        }
    }
}

/*
 * Draws two edit-mode overlays for the grid home screen: a pill-shaped bar of page controls and a
 * frame for resizing one grid item. OverviewBar holds no state; it shows a zero-based page index
 * as a one-based count and passes every click to a callback. ResizeFrame keeps the item's four
 * edges as fractional cell coordinates in local state and converts them to pixels from the item's
 * on-screen bounds and the cell size. Four edge handles drag those edges within grid limits, and
 * the buttons below the frame call onCancel or onDone.
 */
/**
 * The arrow and delete buttons are disabled at the range limits, so callbacks never fire there,
 * for example onRight on the last page or onDelete when only one page exists.
 */
@Composable
private fun OverviewBar(
    page: Int,
    pages: Int,
    isDefault: Boolean,
    onLeft: () -> Unit,
    onRight: () -> Unit,
    onDefault: () -> Unit,
    onDelete: () -> Unit,
    onAdd: () -> Unit,
    onWidgets: () -> Unit,
    onDone: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onLeft, enabled = page > 0) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            // filled icon marks the default page
            IconButton(onClick = onDefault) {
                Icon(if (isDefault) Icons.Filled.Home else Icons.Outlined.Home, contentDescription = null)
            }
            // page is zero-based, so page 0 of 3 reads "1/3".
            Text("${page + 1}/$pages", style = MaterialTheme.typography.labelLarge)
            IconButton(onClick = onWidgets) {
                Icon(Icons.Filled.Menu, contentDescription = null)
            }
            IconButton(onClick = onDelete, enabled = pages > 1) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
            IconButton(onClick = onAdd) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
            // Disabled once page equals pages - 1, for example page 2 when pages is 3.
            IconButton(onClick = onRight, enabled = page < pages - 1) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
            IconButton(onClick = onDone) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        }
    }
}

/**
 * bounds is the item's current pixel rectangle, and cellW and cellH are one cell's size in pixels;
 * all edge math works in cells and converts to pixels only for layout.
 */
@Composable
private fun ResizeFrame(
    item: GridItem, config: GridConfig, bounds: Rect, cellW: Float, cellH: Float,
    onDone: () -> Unit, onCancel: () -> Unit,
) {
    val colors = LocalHome.current
    val density = LocalDensity.current
    // edges of the frame in grid cells
    var left by remember(item.id) { mutableFloatStateOf(item.x.toFloat()) }
    // Keyed by item.id, so the edges reset to the item's stored position when a different item is
    // resized and survive recompositions for the same item.
    var top by remember(item.id) { mutableFloatStateOf(item.y.toFloat()) }
    var right by remember(item.id) { mutableFloatStateOf((item.x + item.w).toFloat()) }
    var bottom by remember(item.id) { mutableFloatStateOf((item.y + item.h).toFloat()) }
    // sub-grid items may shrink down to a single cell
    val minSpan = if (config.subgrid) 1 else 2
    // pixel position of grid cell (0, 0)
    val originX = bounds.left - item.x * cellW
    // Moves back from the item's top-left corner by its cell position; bounds.left 300, item.x 2
    // and cellW 100 give originX 100.
    val originY = bounds.top - item.y * cellH
    // Screen width in pixels, dp times density, used only to clamp the button row.
    val screenW = LocalConfiguration.current.screenWidthDp * density.density

    // a tap outside the frame finishes resizing
    Box(Modifier.fillMaxSize().pointerInput(Unit) { ResizeFrameDoneEffect(this, onDone) })
    // The edges are stored in whole grid units (whole cells unless the sub-grid is on) when a
    // handle is let go.
    val commit = {
        val snap = { v: Float -> (v / minSpan).roundToInt() * minSpan }
        GridStore.edit(item.id) { it.copy(x = snap(left), y = snap(top), w = snap(right) - snap(left), h = snap(bottom) - snap(top)) }
    }

    Box(
        Modifier
            .offset { IntOffset((originX + left * cellW).roundToInt(), (originY + top * cellH).roundToInt()) }
            .size(
                with(density) { ((right - left) * cellW).toDp() },
                with(density) { ((bottom - top) * cellH).toDp() },
            )
            .border(2.dp, colors.accent, RoundedCornerShape(16.dp)),
    ) {
        // Each handle consumes its drag changes so they don't reach the tap catcher or parent
        // gestures; the detector restarts when item.id changes.
        @Composable
        fun BoxScope.Handle(alignment: Alignment, onDrag: (Offset) -> Unit) {
            Box(
                Modifier
                    .align(alignment)
                    .size(20.dp)
                    .background(colors.accent, CircleShape)
                    .pointerInput(item.id) {
                        // amount is the pixel movement since the last event; each handler divides
                        // it by the cell size, so edges move smoothly in fractions of a cell.
                        ResizeHandleDragEffect(this, commit, onDrag)
                    },
            )
        }

        // Left stays between 0 and right - minSpan; with right 5 and minSpan 2 it can go no
        // further than 3. maxOf keeps the upper bound at least 0, so coerceIn never gets an empty
        // range.
        Handle(Alignment.CenterStart) { delta ->
            left = (left + delta.x / cellW).coerceIn(0f, maxOf(0f, right - minSpan))
        }
        // Right stays between left + minSpan and the grid's width in units; maxOf lifts the upper bound to
        // the lower one when left + minSpan exceeds the columns, which keeps coerceIn from
        // throwing.
        Handle(Alignment.CenterEnd) { delta ->
            right = (right + delta.x / cellW).coerceIn(left + minSpan, maxOf(left + minSpan, config.unitsX.toFloat()))
        }
        // Same rule as the left edge, on the vertical axis with bottom.
        Handle(Alignment.TopCenter) { delta ->
            top = (top + delta.y / cellH).coerceIn(0f, maxOf(0f, bottom - minSpan))
        }
        // Same rule as the right edge, bounded by the grid's rows of units.
        Handle(Alignment.BottomCenter) { delta ->
            bottom = (bottom + delta.y / cellH).coerceIn(top + minSpan, maxOf(top + minSpan, config.unitsY.toFloat()))
        }
    }

    // cancel / confirm buttons below the frame, kept on screen horizontally
    Row(
        Modifier.offset {
            // Aligns the row's start with the frame's left edge and clamps that start to 0 through
            // screen width.
            val x = (originX + left * cellW).coerceIn(0f, maxOf(0f, screenW))
            // Places the row 8dp below the frame's current bottom edge, so it follows the bottom
            // handle while dragging.
            IntOffset(x.roundToInt(), (originY + bottom * cellH + with(density) { 8.dp.toPx() }).roundToInt())
        },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Cancel goes only to the caller's onCancel; edges already let go stay stored.
        Surface(onClick = onCancel, shape = CircleShape, color = MaterialTheme.colorScheme.errorContainer) {
            Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.padding(12.dp))
        }
        // Confirm calls the same onDone as a tap outside the frame.
        Surface(onClick = onDone, shape = CircleShape, color = MaterialTheme.colorScheme.primary) {
            Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.padding(12.dp))
        }
    }
}

/*
 * Records a bound widget's id in a grid item's stored settings, turns two-finger gestures into
 * pinch, rotation or vertical swipe callbacks fired once every finger lifts, and converts a
 * Compose float rect into an integer Android rect.
 */
// Stores the bound widget id on the grid item.
private fun GridItem.indexWidget(widgetId: Int, info: AppWidgetProviderInfo) {
    // The id is kept as a string and replaces the item's earlier ref.
    GridStore.edit(id) { it.copy(ref = widgetId.toString()) }
}

// Tracks a two-finger gesture and, once all fingers are lifted, reports a pinch, a rotation
// or a vertical two-finger swipe.
private suspend fun androidx.compose.ui.input.pointer.PointerInputScope.multiTouch(
    onPinch: (Boolean) -> Unit,
    onTwo: (Boolean) -> Unit,
    onRotate: (Boolean) -> Unit
) {
    awaitEachGesture {
        // The Initial pass sees events before child handlers, and requireUnconsumed = false lets
        // tracking start even when a child already took the down.
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        var zoom = 1f
        var rotation = 0f
        var pan = Offset.Zero
        var multi = false
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val pressed = event.changes.count { it.pressed }
            if (pressed >= 2) {
                // A zero centroid size means the fingers coincide, so zoom and rotation are
                // skipped.
                if (event.calculateCentroidSize(useCurrent = true) > 0f) {
                    zoom *= event.calculateZoom()
                    rotation += event.calculateRotation()
                }
                pan += event.calculatePan()
                event.changes.forEach { it.consume() }
                multi = true
            } else if (multi) {
                // Once two fingers were seen, leftover single-finger moves are consumed so
                // children don't react to them.
                event.changes.forEach { it.consume() }
            }
            if (pressed == 0) {
                if (!multi) return@awaitEachGesture
                val threshold = 80.dp.toPx()
                // Checks run in order, so a pinch beats a rotation or a swipe: zoom 0.7 with
                // rotation 50 reports onPinch(true).
                when {
                    zoom < 0.72f -> onPinch(true)
                    zoom > 1.38f -> onPinch(false)
                    abs(rotation) > 40f -> onRotate(rotation > 0f)
                    pan.y < -threshold -> onTwo(true)
                    pan.y > threshold -> onTwo(false)
                }
                return@awaitEachGesture
            }
        }
    }
}

private fun toRect(rect: GeometryRect): android.graphics.Rect =
    android.graphics.Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
