/*
 * Draws a single home-grid item by switching on its kind and wiring each branch's tap, long-press
 * and swipe handlers to shared helpers. Every branch builds on one base modifier that records the
 * item's window bounds, so launching, item menus and folder popups all use the same rectangle. A
 * long press always calls startDrag with identical arguments, and a swipe goes through runEncodedAction
 * only when the item defines one. The many state holders are not read here; they are passed
 * through unchanged to those helpers.
 */
package com.minoto.launcher.ui.grid

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import com.minoto.launcher.data.AppPrefs
import androidx.compose.runtime.State
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.common.LocalWidgetKey
import com.minoto.launcher.ui.home.Header
import com.minoto.launcher.ui.home.MediaCard
import android.appwidget.AppWidgetProviderInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.WStyle
import com.minoto.launcher.system.WidgetHost
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.common.panelColor
import com.minoto.launcher.ui.common.styleOf
import com.minoto.launcher.ui.common.widgetGlassOn
import com.minoto.launcher.ui.theme.HomeColors
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.roundToInt
import android.content.ContextWrapper
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.DockReveal
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.SearchSpot
import com.minoto.launcher.system.SystemActions

/** Renders one item of any kind: an app, a folder, a shortcut, a widget, the header or the media card. */
@Composable
private fun ItemView(
    config: GridConfig, map: Map<String, AppInfo>, haptic: View, settings: LauncherSettings,
    gridGeometry: FloatArray, scope: CoroutineScope, gridState: Animatable<Float, AnimationVector1D>, density: Density, activity: Activity,
    editing: Boolean, sheet: PagerState, autoReorder: Boolean, page: Int, onAction: (GestureAction, String) -> Unit,
    dragState: MutableState<Boolean>, editState: MutableState<String?>, menuState: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>,
    drawerState: MutableState<String?>, searchState: MutableState<Boolean>, panelState: MutableState<Boolean>,
    overlayState: MutableState<Triple<Int, Int, Int>?>, menuAnchor: MutableState<DragState?>, folders: State<AppPrefs>, folderState: MutableState<Rect>,
    onClockClick: () -> Unit, onDateClick: () -> Unit,
    item: GridItem, src: Src, cell: Float, label: Boolean, labelPx: Float = config.labelSize,
    labelColor: Color? = null,
) {
    // Set by the last itemGestures callback while a finger is down and passed to GridIcon; only
    // the icon kinds use it.
    var pressed by remember { mutableStateOf(false) }
    // Stays Rect.Zero until the first layout pass, so anything triggered before layout receives a
    // zero rectangle.
    val boundsState = remember { mutableStateOf(Rect.Zero) }
    var bounds by boundsState
    val base = Modifier.onGloballyPositioned { bounds = it.boundsInWindow() }
    // Null when the item has no swipe action, so itemGestures gets no swipe handler. The lambda is
    // rebuilt on each composition, so it captures the current editing flag and page.
    val onSwipe = item.swipe?.let { swipe ->
        {
            runEncodedAction(swipe, settings, config, onAction, scope, dragState, gridState, editing, editState, menuState,
                drawerState, searchState, sheet, autoReorder, page, panelState, overlayState)
        }
    }
    // The app, folder and shortcut branches share GridIcon; the widget, header, media and fallback
    // branches handle long press only.
    when (item.kind) {


        // Renders nothing when the ref is missing from the map or the app is hidden. A custom item
        // label overrides the app label, and passing false for label drops the text entirely.
        ItemKind.App -> map[item.ref]?.takeIf { !it.hidden }?.let { info ->
            GridIcon(cell, if (label) (item.label ?: info.label) else null, config, pressed, labelPx, labelColor,
                listOf(info.pkg),
                base.fillMaxSize().itemGestures(item.id, { launchItemApp(info, haptic, boundsState) }, {
                    startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                        scope, dragState, gridState, editState, item, src, bounds)
                }, onSwipe, { pressed = it })) {
                AppIcon(info, cell, normalize = config.normalize)
            }
        }

        ItemKind.Folder -> {
            // Only apps that resolve through the map are included, and their order decides which
            // one a tap launches.
            val contained = folderApps(folders, map, item.ref)
            // Requiring a non-empty list keeps contained.first() from throwing. For example, with
            // the option on and three apps, a tap launches the first app; with zero apps, a tap
            // opens the folder.
            val tapFirst = config.folderTapFirst && contained.isNotEmpty()
            // Opening uses the recorded bounds and the cell size, so the folder is positioned from
            // the icon's current window rectangle.
            val openFolder = { showItemOverlay(cell, density, item, boundsState, folderState, editState) }
            GridIcon(cell, if (label) labelOf(map, folders, item) else null, config, pressed, labelPx, labelColor,
                contained.map { it.pkg },
                base.fillMaxSize().itemGestures(item.id, remember(tapFirst, contained, haptic, openFolder) {
                    { if (tapFirst) launchItemApp(contained.first(), haptic, boundsState) else openFolder() }
                }, {
                    startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                        scope, dragState, gridState, editState, item, src, bounds)
                },
                    // When a tap opens the first app, a swipe opens the folder instead.
                    if (tapFirst) openFolder else onSwipe, { pressed = it })) {
                FolderIconView(contained, cell, config)
            }
        }

        ItemKind.Shortcut -> {
            // Looked up again only when the ref changes. The result can be null, which gives an
            // empty label and passes null to launchShortcut and ShortcutIconImage.
            val sc = remember(item.ref) { AppRepo.pinnedShortcut(item.ref) }
            GridIcon(cell, if (label) (item.label ?: sc?.shortLabel?.toString() ?: "") else null, config, pressed,
                labelPx,
                modifier = base.fillMaxSize().itemGestures(item.id, { launchItemShortcut(sc, boundsState) }, {
                    startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                        scope, dragState, gridState, editState, item, src, bounds)
                }, onSwipe, { pressed = it })) { ShortcutIconImage(sc, cell) }
        }

        ItemKind.Widget -> {
            // Only the long-press menu is supplied. The base modifier goes in as a parameter so
            // the bounds are still recorded for the menu.
            WidgetCell(item, activity, {
                startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState, item, src, bounds)
            }, base, config.widgetCorner)
        }

        ItemKind.Clock -> Box(
            base.fillMaxSize().longPressAnywhere(item.id) {
                startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState, item, src, bounds)
            }.padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The third callback is empty, so that action does nothing on the grid.
            Header(onClockClick, onDateClick, {})
        }

        ItemKind.Media -> Box(
            base.fillMaxSize().longPressAnywhere(item.id) {
                startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState, item, src, bounds)
            },
            contentAlignment = Alignment.Center
        ) {
            MediaCard()
        }

        else -> Box(
            base.fillMaxSize().longPressAnywhere(item.id) {
                // Every kind not matched above falls through to a built-in widget that can send
                // actions through onAction.
                startDrag(config, settings, haptic, gridGeometry, menuState, menuAnchor,
                    scope, dragState, gridState, editState, item, src, bounds)
            }
        ) {
            // Built-in widgets are keyed by their grid item.
            CompositionLocalProvider(LocalWidgetKey provides "g" + item.id) {
                ItemViewTideWidgetContent(item, onAction)
            }
        }
    }
}

/*
 * Resizes a grid item by dragging edge handles, and draws a widget cell or a placeholder for one
 * that has lost its binding. Four float states hold the item's left, top, right and bottom edges
 * in grid units. While a handle moves, the drag helpers change one edge by a fraction of a unit.
 * When the drag ends, commit snaps all four edges, saves them to GridStore and writes the snapped
 * values back into the states. frameOffset and toolbarOffset turn those unit edges into pixel
 * offsets from a cell size and an origin.
 */
// Snaps the dragged edges to whole units, stores the new placement and moves the edges onto it.
private fun commit(
    config: GridConfig,
    unit: Int,
    item: GridItem,
    left: MutableFloatState,
    top: MutableFloatState,
    right: MutableFloatState,
    bottom: MutableFloatState,
) {
    // Rounds to the nearest multiple of unit, with ties going up: for unit 2, 4.9 gives 2.45,
    // which rounds to 2, so 4; 5.0 gives 2.5, which rounds to 3, so 6.
    fun sn(unit: Int, value: Float): Int = (value / unit).roundToInt() * unit

    // The clamp leaves room for one unit, so unitsX must be at least unit. For example, with
    // unitsX 8, unit 2 and left 7.3, the snap gives 8 and the clamp makes it 6.
    val x = sn(unit, left.floatValue).coerceIn(0, config.unitsX - unit)
    val y = sn(unit, top.floatValue).coerceIn(0, config.unitsY - unit)
    // Width runs from the snapped left edge to the snapped right edge, with a minimum of one unit
    // and no overhang: x 6 and right 9.2 snap to a width of 4, which clamps to 8 − 6 = 2.
    val w = (sn(unit, right.floatValue) - x).coerceIn(unit, config.unitsX - x)
    val h = (sn(unit, bottom.floatValue) - y).coerceIn(unit, config.unitsY - y)
    GridStore.edit(item.id) { it.copy(x = x, y = y, w = w, h = h) }
    // Writing the snapped values back makes the frame jump onto its stored place, and the next
    // drag starts from whole units.
    left.floatValue = x.toFloat()
    top.floatValue = y.toFloat()
    right.floatValue = (x + w).toFloat()
    bottom.floatValue = (y + h).toFloat()
}

private fun frameOffset(
    originX: Float,
    cellWidth: Float,
    originY: Float,
    cellHeight: Float,
    left: MutableFloatState,
    top: MutableFloatState,
): IntOffset {
    // Edge times cell size plus origin: left 2, cellWidth 100 and originX 16 give x 216.
    return IntOffset(
        (left.floatValue * cellWidth + originX).roundToInt(),
        (top.floatValue * cellHeight + originY).roundToInt(),
    )
}

@Composable
private fun BoxScope.Handle(
    item: GridItem,
    unit: Int,
    left: MutableFloatState,
    config: GridConfig,
    top: MutableFloatState,
    right: MutableFloatState,
    bottom: MutableFloatState,
    colors: HomeColors,
    alignment: Alignment,
    onDrag: (Offset) -> Unit,
) {
    // The 36dp touch area sits across the edge, moved outward by half its size (18dp) on the side
    // that matches its alignment.
    Box(
        Modifier.align(alignment).size(36.dp)
            .offset(
                x = if (alignment == Alignment.CenterStart) (-18).dp else if (alignment == Alignment.CenterEnd) 18.dp else 0.dp,
                y = if (alignment == Alignment.TopCenter) (-18).dp else if (alignment == Alignment.BottomCenter) 18.dp else 0.dp,
            )
            .pointerInput(item.id) {
                // Every drag step only changes the states; the placement is snapped and saved
                // once, when the drag ends.
                detectDragGestures(onDragEnd = { commit(config, unit, item, left, top, right, bottom) }) { change, amount ->
                    change.consume()
                    onDrag(amount)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // Only this 14dp dot is drawn; the larger box around it just widens the touch area.
        Box(
            Modifier.size(14.dp).clip(CircleShape).background(colors.accent)
                .border(2.dp, Color.White, CircleShape),
        )
    }
}

// Edge drags keep at least one unit between opposite edges and stay inside the grid.
private fun dragLeft(cellWidth: Float, left: MutableFloatState, right: MutableFloatState, delta: Offset) {
    val current = left.floatValue
    // Pixels become units by dividing by cellWidth: delta.x 50 with cellWidth 100 moves left from
    // 2 to 2.5, clamped between 0 and right − 1.
    left.floatValue = (delta.x / cellWidth + current).coerceIn(0f, right.floatValue - 1)
}

private fun dragRight(cellWidth: Float, config: GridConfig, right: MutableFloatState, left: MutableFloatState, delta: Offset) {
    val current = right.floatValue
    // Keeps the right edge at least one unit past left, and no further out than unitsX.
    right.floatValue = (delta.x / cellWidth + current).coerceIn(left.floatValue + 1, config.unitsX.toFloat())
}

private fun dragTop(cellHeight: Float, top: MutableFloatState, bottom: MutableFloatState, delta: Offset) {
    val current = top.floatValue
    top.floatValue = (delta.y / cellHeight + current).coerceIn(0f, bottom.floatValue - 1)
}

private fun dragBottom(cellHeight: Float, config: GridConfig, bottom: MutableFloatState, top: MutableFloatState, delta: Offset) {
    val current = bottom.floatValue
    // Same rule on the vertical axis: bottom stays between top + 1 and unitsY.
    bottom.floatValue = (delta.y / cellHeight + current).coerceIn(top.floatValue + 1, config.unitsY.toFloat())
}

// Places the bar 28dp below the frame, kept inside the width minus its 236dp.
private fun toolbarOffset(
    width: Float,
    density: Density,
    originX: Float,
    cellWidth: Float,
    originY: Float,
    cellHeight: Float,
    left: MutableFloatState,
    bottom: MutableFloatState,
): IntOffset {
    // Converts 236dp to pixels: width 1080 at density 3 gives 1080 − 708 = 372. The floor of 0
    // handles screens narrower than the bar.
    val maxX = (width - density.density * 236).coerceAtLeast(0f)
    val x = (left.floatValue * cellWidth + originX).coerceAtMost(maxX).roundToInt()
    // y is the frame's bottom edge in pixels, and the 28dp gap is added below it.
    val y = bottom.floatValue * cellHeight + originY
    return IntOffset(x, (density.density * 28 + y).roundToInt())
}

@Composable
private fun WidgetCell(
    item: GridItem,
    activity: Activity,
    onLongPress: () -> Unit,
    modifier: Modifier,
    cornerRadius: Float = 0f,
) {
    val context = LocalContext.current
    val colors = LocalHome.current
    // ref holds the widget id as text; anything that is not a number becomes −1 and is shown as
    // the placeholder.
    val widgetId = item.ref.toIntOrNull() ?: -1
    // Keyed on widgetId, so the host lookup only runs again when the id changes.
    val info: AppWidgetProviderInfo? = remember(widgetId) {
        if (widgetId >= 0) WidgetHost.info(context, widgetId) else null
    }
    if (info == null) {
        // Tapping the placeholder binds the saved provider again, if it is still installed.
        val onTap: () -> Unit = remember(item, context, activity) {
            {
                val provider = item.provider
                val found = if (provider != null) {
                    WidgetHost.providers(context).firstOrNull { it.provider.flattenToString() == provider }
                } else {
                    null
                }
                if (found != null) {
                    // The callback is registered before add starts binding. It stores the new id
                    // as the item's ref, which changes widgetId and reruns the lookup above.
                    WidgetHost.gridPlace = { newId, _ -> GridStore.edit(item.id) { it.copy(ref = newId.toString()) } }
                    WidgetHost.add(activity, found)
                }
            }
        }
        Box(
            modifier.fillMaxSize().padding(4.dp).clip(RoundedCornerShape(20.dp))
                .background(colors.text.copy(alpha = 0.12f))
                .itemGestures(item.id, onTap, onLongPress),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                if (item.provider != null) "Tap to set up this widget again" else "This widget's app is gone",
                Modifier.padding(8.dp),
                color = colors.text,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        // The early return keeps the placeholder from also composing the framed widget below.
        return
    }
    val settings = LocalSettings.current
    // Styles are looked up under "w" followed by the widget id.
    val style: WStyle? = settings.styleOf("w$widgetId")
    val panel = if (style != null) style.panelColor(Color.Black) else null
    // The cell is framed when its style gives a panel colour or when glass is on for this widget.
    val framed = panel != null || widgetGlassOn(settings, widgetId)
    // Framed cells get at least 22dp corners: a radius of 12 becomes 22 when framed and stays 12
    // when not.
    val shape = RoundedCornerShape(cornerRadius.coerceAtLeast(if (framed) 22f else 0f).dp)
    // A panel colour takes precedence over glass; a cell without either gets no frame.
    val frame = if (panel != null) {
        Modifier.padding(3.dp).clip(shape).background(panel)
    } else if (framed) {
        Modifier.padding(3.dp).glass(shape, Color.Transparent, true)
    } else {
        Modifier
    }
    BoxWithConstraints(modifier.fillMaxSize().then(frame)) {
        WidgetCell(item, widgetId, info, framed, shape, cornerRadius, onLongPress)
    }
}

// ── Pages and dock of GridHome ──────────────────────────────────────────────

/** One desktop page of GridHome: the page's items placed on the unit grid inside the padding. */
@Composable
internal fun pageGrid(
    page: Int,
    cfg: GridConfig,
    layout: GridLayout,
    byKey: Map<String, AppInfo>,
    icon: Float,
    cellW: Float,
    cellH: Float,
    reveal: DockReveal,
    overview: Boolean,
    onOpenFolder: (String, Rect?) -> Unit,
    onMenu: (Triple<GridItem, Src, android.graphics.Rect>) -> Unit,
    onDrag: (DragState) -> Unit,
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
) {
    val density = LocalDensity.current
    val padH = with(density) { cfg.padH.dp.toPx() }
    val padV = with(density) { cfg.padV.dp.toPx() }
    // In overview each page gets a faint rounded frame.
    val frame = if (overview) Modifier.border(1.dp, LocalHome.current.text.copy(alpha = 0.3f), RoundedCornerShape(24.dp)) else Modifier
    Box(Modifier.fillMaxSize().then(frame)) {
        // Items are clamped into the grid, so a layout made for a larger grid still shows.
        layout.items.filter { it.box == Box_.Desktop && it.page == page }.forEach { item ->
            val w = item.w.coerceAtMost(cfg.unitsX)
            val h = item.h.coerceAtMost(cfg.unitsY)
            val x = item.x.coerceIn(0, cfg.unitsX - w)
            val y = item.y.coerceIn(0, cfg.unitsY - h)
            key(item.id) {
                Box(
                    Modifier.offset { IntOffset((padH + x * cellW).roundToInt(), (padV + y * cellH).roundToInt()) }
                        .size(with(density) { (w * cellW).toDp() }, with(density) { (h * cellH).toDp() }),
                    contentAlignment = Alignment.Center,
                ) {
                    GridItemCell(item, Src.Desktop, cfg, byKey, icon, cfg.labels, onOpenFolder, onMenu, onDrag, onClockTap, onDateTap)
                }
            }
        }
    }
}

/** GridHome's dock: one row of dockCols slots per dock page, with the search bar when it sits in the dock. */
@Composable
internal fun GridDock(
    cfg: GridConfig,
    pager: PagerState,
    rectState: MutableState<Rect>,
    byKey: Map<String, AppInfo>,
    icon: Float,
    onDrag: (DragState) -> Unit,
    onMenu: (Triple<GridItem, Src, android.graphics.Rect>) -> Unit,
    onOpenFolder: (String, Rect?) -> Unit,
) {
    val layout by GridStore.layout.collectAsState()
    val context = LocalContext.current
    val size = minOf(cfg.dockIconSize, icon * 1.2f)
    val labelH = if (cfg.dockLabels) cfg.dockLabelSize * 1.25f + 6f else 0f
    // A tap on the in-dock search bar asks GridHome for the drawer with search (GridUi.actions).
    val searchBar: (@Composable () -> Unit)? = if (cfg.search == SearchSpot.InDock) {
        {
            SearchBarView(
                style = cfg.searchStyle,
                container = bgColorOf(cfg.searchBg, cfg.drawerCustom, cfg.searchOpacity),
                tint = onBgColor(cfg.searchBg, cfg.drawerCustom, cfg.searchOpacity),
                modifier = Modifier.padding(horizontal = cfg.dockPadH.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        GridUi.actions.tryEmit(GestureAction.Search)
                    },
                onVoice = { SystemActions.voiceSearch(context) },
            )
        }
    } else null
    DockView(cfg, pager, searchBar, { rectState.value = it }, { GridUi.actions.tryEmit(GestureAction.Drawer) }) { page ->
        Row(Modifier.fillMaxWidth().padding(horizontal = cfg.dockPadH.dp, vertical = (cfg.dockHeight / 2).dp)) {
            for (col in 0 until cfg.dockCols) {
                Box(Modifier.weight(1f).height((size + labelH + 8f).dp), contentAlignment = Alignment.Center) {
                    // Dock items are two units wide, so x / 2 is the slot.
                    layout.items.firstOrNull { it.box == Box_.Dock && it.page == page && it.x / 2 == col }?.let { item ->
                        key(item.id) {
                            GridItemCell(item, Src.Dock, cfg, byKey, size, cfg.dockLabels, onOpenFolder, onMenu, onDrag, {}, {})
                        }
                    }
                }
            }
        }
    }
}

/**
 * One item of a page or the dock. A tap launches (or opens the folder), a swipe up runs the item's
 * own action, and a long press starts a drag, or opens the menu while the desktop is locked.
 */
@Composable
private fun GridItemCell(
    item: GridItem,
    src: Src,
    cfg: GridConfig,
    byKey: Map<String, AppInfo>,
    icon: Float,
    labels: Boolean,
    onOpenFolder: (String, Rect?) -> Unit,
    onMenu: (Triple<GridItem, Src, android.graphics.Rect>) -> Unit,
    onDrag: (DragState) -> Unit,
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
) {
    val view = LocalView.current
    val settings = LocalSettings.current
    val activity = LocalContext.current.let { c ->
        generateSequence(c) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
    }
    val prefs by AppRepo.appPrefs.collectAsState()
    var pressed by remember { mutableStateOf(false) }
    // Root bounds, the space GridHome's pointer loop and drop targets work in.
    var bounds by remember { mutableStateOf(Rect.Zero) }
    val base = Modifier.fillMaxSize().onGloballyPositioned { bounds = it.boundsInRoot() }
    val rect = { android.graphics.Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()) }
    // Read when the press comes: itemGestures keeps the lambda of the item's first touch.
    val locked by rememberUpdatedState(cfg.lockDesktop)
    val onLongPress = {
        if (settings.haptics) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        if (locked) onMenu(Triple(item, src, rect()))
        else onDrag(DragState(item, src, bounds.center - bounds.topLeft, bounds.width, bounds.height, bounds.center))
    }
    // The item's own swipe-up action, stored as "Action|appKey".
    val onSwipe = item.swipe?.let { swipe ->
        {
            val action = GestureAction.entries.firstOrNull { it.name == swipe.substringBefore('|') } ?: GestureAction.None
            if (action == GestureAction.OpenApp) AppRepo.byKey(swipe.substringAfter('|', ""))?.let { AppRepo.launch(it) }
            else GridUi.actions.tryEmit(action)
            Unit
        }
    }
    val showLabel = labels && !item.hideLabel
    when (item.kind) {
        ItemKind.App -> byKey[item.ref]?.takeIf { !it.hidden }?.let { info ->
            GridIcon(
                icon, if (showLabel) (item.label ?: info.label) else null, cfg, pressed, notifPkgs = listOf(info.pkg),
                modifier = base.itemGestures(item.id, { AppRepo.launch(info, view, rect()) }, onLongPress, onSwipe, { pressed = it }),
            ) { AppIcon(info, icon, normalize = cfg.normalize) }
        }
        ItemKind.Folder -> {
            val folder = prefs.folders[item.ref]
            val contained = folder?.apps?.mapNotNull { byKey[it] }?.filter { !it.hidden } ?: emptyList()
            // With folderTapFirst a tap launches the first app and a swipe opens the folder.
            val tapFirst = cfg.folderTapFirst && contained.isNotEmpty()
            val open = { onOpenFolder(item.ref, bounds) }
            GridIcon(
                icon, if (showLabel) (item.label ?: folder?.name ?: "Folder") else null, cfg, pressed,
                notifPkgs = contained.map { it.pkg },
                modifier = base.itemGestures(
                    item.id, { if (tapFirst) AppRepo.launch(contained.first(), view, rect()) else open() }, onLongPress,
                    if (tapFirst) open else onSwipe, { pressed = it },
                ),
            ) { FolderIconView(contained, icon, cfg) }
        }
        ItemKind.Shortcut -> {
            val sc = remember(item.ref) { AppRepo.pinnedShortcut(item.ref) }
            GridIcon(
                icon, if (showLabel) (item.label ?: sc?.shortLabel?.toString() ?: "") else null, cfg, pressed,
                modifier = base.itemGestures(item.id, { sc?.let { AppRepo.launchShortcut(it, rect()) } }, onLongPress, onSwipe, { pressed = it }),
            ) { ShortcutIconImage(sc, icon) }
        }
        ItemKind.Widget -> WidgetCell(item, activity, onLongPress, base, cfg.widgetCorner)
        ItemKind.Clock -> Box(base.longPressAnywhere(item.id, onLongPress).padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
            Header(onClockTap, onDateTap, {})
        }
        ItemKind.Media -> Box(base.longPressAnywhere(item.id, onLongPress), contentAlignment = Alignment.Center) {
            MediaCard()
        }
        // The calendar and task widgets send their actions through GridUi.actions.
        else -> Box(base.longPressAnywhere(item.id, onLongPress)) {
            CompositionLocalProvider(LocalWidgetKey provides "g" + item.id) {
                ItemViewTideWidgetContent(item) { action, _ -> GridUi.actions.tryEmit(action) }
            }
        }
    }
}
