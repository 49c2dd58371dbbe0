/*
 * Renders a liquid-glass home screen: grid pages, dock, clock, search pill or page dots, and an
 * edit mode in which entries can be dragged, dropped and removed. LiquidHome collects the config,
 * layout and app flows and opens the theme. LiquidHomeContent owns the shared UI state (panel
 * Animatables, the edit flag, the layout snapshot, the open menu and folder, the sheet flags and
 * the pager) and hands it, with callbacks, to the composables that lay out pages and chrome. The
 * cell, dock, pill and clock composables draw individual pieces, and flow turns a page's key list
 * into grid positions. After a drag, dropEntry writes a rearranged layout back to
 * LiquidLayoutStore, and the collected flow then recomposes the screen.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Settings
import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.system.SystemActions
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconShape
import com.minoto.launcher.data.IconSpec
import com.minoto.launcher.data.IconTint
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.LiquidClock
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidDots
import com.minoto.launcher.data.LiquidEffect
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.ui.home.HostedWidget
import com.minoto.launcher.ui.home.rememberNow
import com.minoto.launcher.ui.home.use24h
import com.minoto.launcher.ui.theme.Fonts
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Text colour for content drawn straight on the wallpaper. */
private fun onWall(ui: LiquidUi): Color =
    if (ui.palette.dark) LiquidColors.OnWallpaper else LiquidColors.TextLight

/**
 * Entry point for the liquid home. It recomposes whenever any of the four collected store flows
 * emits, and it wraps the content in LiquidUiTheme so that descendants can read LocalLiquidUi.
 */
@Composable
fun LiquidHome(
    activity: Activity,
    modifier: Modifier,
    run: (GestureAction, String) -> Unit,
    openSettings: (String) -> Unit,
    settingsAction: () -> Unit
) {
    val liquidCfg by LiquidStore.config.collectAsState()
    val layout by LiquidLayoutStore.layout.collectAsState()
    val apps by AppRepo.apps.collectAsState()
    val loaded by AppRepo.loaded.collectAsState()
    val settings = LocalSettings.current
    val accent = LocalHome.current
    val scope = rememberCoroutineScope()
    // Seed the layout once the installed apps have loaded.
    LaunchedEffect(loaded) {
        // The effect is keyed on the loaded flag, so it runs again each time that flag changes,
        // but it seeds only while the flag is true. It seeds with the column count that is current
        // when it runs.
        if (loaded) LiquidLayoutStore.seed(liquidCfg.cols)
    }
    // The System font choice is replaced by Inter for the controller font; every other choice is
    // passed through unchanged.
    val controllerFont = if (settings.font == FontChoice.System) FontChoice.Inter else settings.font
    LiquidUiTheme(
        accent.lightText,
        Fonts.family(controllerFont),
        Fonts.family(FontChoice.Bebas),
        LiquidColors.Accent
    ) {
        LiquidHomeContent(scope, liquidCfg, layout, modifier, run, settings, settingsAction, activity, openSettings)
    }
}

/**
 * Holds the state that the home screen's parts share and wires it into the layout call below as
 * positional arguments and callbacks. None of this state is persisted: edit mode, open menus and
 * sheets reset when this composable leaves the composition.
 */
@Composable
private fun LiquidHomeContent(
    scope: CoroutineScope,
    cfg: LiquidConfig,
    layout: LiquidLayout,
    modifier: Modifier,
    run: (GestureAction, String) -> Unit,
    settings: LauncherSettings,
    settingsAction: () -> Unit,
    activity: Activity,
    openSettings: (String) -> Unit
) {
    val ui = LocalLiquidUi.current
    // The effects below are keyed on Unit and are never restarted, so they read config and layout
    // through these State holders to see the latest values instead of the ones captured at launch.
    val cfgState = rememberUpdatedState(cfg)
    val layoutState = rememberUpdatedState(layout)
    // Both Animatables start at 0f. They are driven by the vertical drag and settle callbacks and
    // are also handed to the observers and to the menu content.
    val library = remember { Animatable(0f) }
    val control = remember { Animatable(0f) }
    val edit = remember { mutableStateOf(false) }
    // Holds a layout copy while editing. It is handed to enterEdit, the edit toggle, the page
    // content and the edit chrome, so it can be read or restored there.
    val snapshot = remember { mutableStateOf<LiquidLayout?>(null) }
    // The menu and folder states each pair an identifier with a window-space Rect, which comes
    // from the bounds a cell or dock slot measured.
    val menu = remember { mutableStateOf<Pair<String, Rect>?>(null) }
    val folder = remember { mutableStateOf<Pair<String, Rect>?>(null) }
    val searchFocus = remember { mutableStateOf(false) }
    val homeSheet = remember { mutableStateOf(false) }
    val iconPanel = remember { mutableStateOf(false) }
    val pageSheet = remember { mutableStateOf(false) }
    val widgetPick = remember { mutableStateOf(false) }
    // While editing, one empty page past the last takes dropped apps.
    val pageCount = layout.pages.size + if (edit.value) 1 else 0
    // The pager starts on cfg.defaultPage. Its page-count lambda reads pageCount on every call, so
    // the extra edit page appears and disappears without recreating the state. For example, 3
    // saved pages show 4 pages while editing.
    val pager = rememberPagerState(cfg.defaultPage) { pageCount }
    // A null page runs the plain settings action; any other value opens that settings page.
    val goSettings: (String?) -> Unit = { page -> if (page == null) settingsAction() else openSettings(page) }
    // These three observers are launched once for the life of this composition and share the same
    // Animatables and pager.
    LaunchedEffect(Unit) { observeOpenControl(control) }
    LaunchedEffect(Unit) { observeOpenLibrary(scope, searchFocus, library) }
    LaunchedEffect(Unit) { observeGoPage(pager, layoutState) }
    LaunchedEffect(Unit) {
        // Receives nearly all of the shared state, so it can reset panels, menus, sheets, edit
        // mode and the pager together.
        returnToDefaultPage(library, control, pager, menu, folder, homeSheet, iconPanel, scope, edit, snapshot, cfgState, layoutState)
    }
    // Keyed on the edit flag, so LiquidEditSync runs again on every toggle into or out of edit
    // mode.
    LaunchedEffect(edit.value) { LiquidEditSync(edit) }
    // Restarts each time the pager starts or stops scrolling and passes the new scrolling flag to
    // setLiveClockHold.
    LaunchedEffect(pager.isScrollInProgress) { setLiveClockHold(pager.isScrollInProgress) }
    // When this composition is disposed, a new LiveClockHoldReleaser is created and disposed.
    DisposableEffect(Unit) { onDispose { LiveClockHoldReleaser().dispose() } }
    BoxWithConstraints(modifier.fillMaxSize()) {
        // The lambda that calls animateScrollToPage pulls the pager back when it sits past the
        // last page. For example, leaving edit on the extra page at index 3 of 4 drops pageCount
        // to 3, and since 3 > 2 the pager scrolls to page 2.
        LiquidHomeContent(
            LocalDensity.current, library, control, scope, cfg, pager, pageCount, layout.dock,
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
            WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
            edit.value, homeSheet, menu, folder,
            { SystemActions.openClock(activity) },
            { enterEdit(edit, snapshot, menu) },
            { focusSearch -> openLibrary(scope, searchFocus, library, focusSearch) },
            { LiquidEditToggle(this, run, settings, edit, snapshot, menu) },
            { d, h, dir -> verticalDragAnimate(library, d, h, control, dir, cfgState) },
            { v, dir -> LiquidDragSettle(v, library, control, run, dir, searchFocus, cfg.swipeDown, scope) },
            { if (pager.currentPage > pageCount - 1) pager.animateScrollToPage(pageCount - 1) },
            { page, cols, clockRows, gridSide, cellW, gridTop, cellH, dockTop, width ->
                LiquidHomePageContent(
                    cols, clockRows, pager, layoutState, cfgState, ui, gridSide, cellW, gridTop, cellH,
                    LocalDensity.current, activity, dockTop, width, edit, folder, menu, snapshot,
                )(page)
            },
            { LiquidEditChrome(pager, layoutState, snapshot, edit, iconPanel, widgetPick, homeSheet, pageSheet, openSettings)(this) },
            {
                // The menu content is built by a call that returns a composable function, which is
                // then invoked at once. The mindful overlay is drawn after it, inside the same
                // slot.
                LiquidHomeMenuContent(
                    library, scope, run, goSettings, control, pager, layoutState, activity, searchFocus, edit,
                    snapshot, menu, folder, cfgState, homeSheet, iconPanel, pageSheet, widgetPick,
                )()
                MindfulOverlay(Mindful.pending.collectAsState().value, cfgState)
            },
        )
    }
}

/** The home clock (tall, large, slim or hidden), scaled to fit its box, with an optional date line. */
@Composable
fun LiquidClockView(cfg: LiquidConfig, modifier: Modifier, onLongPress: () -> Unit = {}, onTap: () -> Unit = {}) {
    // Renders nothing for LiquidClock.Off, but the box still takes the space its modifier gives
    // it.
    val m = LocalLiquidUi.current
    val now by rememberNow(false)
    // The time pattern depends on the 24-hour preference; the date below uses its own fixed
    // pattern.
    val timePattern = if (use24h()) "" else ""
    val time = now.format(DateTimeFormatter.ofPattern(timePattern))
    val date = now.format(DateTimeFormatter.ofPattern(""))
    val measurer = rememberTextMeasurer()
    BoxWithConstraints(
        modifier = modifier
            .pointerInput(Unit) {
                // Taps and long presses on the whole clock box are forwarded to the callbacks,
                // whose defaults do nothing.
                detectTapGestures(onLongPress = { onLongPress() }, onTap = { onTap() })
            }
    ) {
        val density = LocalDensity.current
        val maxW = constraints.maxWidth.toFloat()
        val maxH = constraints.maxHeight.toFloat()
        // Space for the date line is reserved in pixels, and only when the date is enabled, so the
        // time gets the rest of the height.
        val dateH = if (cfg.clockDate) with(density) { 34.dp.toPx() } else 0f
        // Slim reuses the large style at 96sp Light. Off returns from the BoxWithConstraints
        // content lambda before anything is measured.
        val clockStyle = when (cfg.clock) {
            LiquidClock.Tall -> m.type.clockTall
            LiquidClock.Large -> m.type.clockLarge
            LiquidClock.Slim -> {
                val base = m.type.clockLarge
                base.copy(fontSize = 96.sp, fontWeight = FontWeight.Light)
            }
            LiquidClock.Off -> return@BoxWithConstraints
        }
        // The measurement is cached per time string and style, so it is redone only when the
        // displayed text or the chosen style changes.
        val measured = remember(time, clockStyle) { measurer.measure(time, clockStyle) }
        // The fit factor is the tighter of the width ratio and the height ratio. For example, a
        // 300×200 px box with no date and text measuring 400×100 px gives min(0.75, 2.0) = 0.75.
        val fit = min(maxW / measured.size.width, (maxH - dateH) / measured.size.height)
        // Only the tall clock may grow beyond its natural size.
        val scale = if (cfg.clock != LiquidClock.Tall) min(1f, fit) else fit
        // The size is the style's size × clockScale × scale. For example, 96sp × 1.0 × 0.75 gives
        // 72sp with a line height of 66.24sp. For a Large clock with fit 1.5, scale is capped at
        // 1, so it stays 96sp.
        val fontSize = clockStyle.fontSize * (cfg.clockScale * scale)
        val timeStyle = clockStyle.copy(color = onWall(m), fontSize = fontSize, lineHeight = fontSize * 0.92f)
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The date line takes exactly the reserved dateH height, which keeps the fit computed
            // above valid.
            if (cfg.clockDate) {
                Text(
                    date,
                    modifier = Modifier
                        .height(with(density) { dateH.toDp() })
                        .padding(top = 6.dp),
                    color = onWall(m).copy(alpha = 0.85f),
                    style = m.type.date
                )
            }
            Text(
                time,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = timeStyle
            )
        }
    }
}

/** An app icon for the liquid grid, loaded for the configured tint and clipped to the configured corners. */
@Composable
fun LiquidIcon(app: AppInfo, size: Dp, cfg: LiquidConfig, modifier: Modifier = Modifier) {
    // Loads the icon bitmap asynchronously for a spec built from the liquid config, the global
    // settings and the app's per-app icon preference, then clips it to the configured corner
    // percentage.
    val context = LocalContext.current
    val settings = LocalSettings.current
    // Collected so that a changed per-app icon preference rebuilds the spec and reloads the
    // bitmap.
    val prefs by AppRepo.appPrefs.collectAsState()
    val iconPx = with(LocalDensity.current) { size.roundToPx() }
    val tint = Color(cfg.tintColor)
    // Material tinting derives both colours from the tint: the background is blended 55% toward
    // black and the foreground 78% toward white. Other tints use a white background with black
    // foreground.
    val background = if (cfg.tint == IconTint.Material) lerp(tint, Color.Black, 0.55f) else Color.White
    val foreground = if (cfg.tint == IconTint.Material) lerp(tint, Color.White, 0.78f) else Color.Black
    // The arguments are positional. The tint colour argument is cfg.tintColor for Liquid, a fixed
    // constant for Mono, and 0 for every other tint.
    val spec = IconSpec(
        iconPx,
        IconShape.Square,
        cfg.tint == IconTint.Material,
        settings.iconPack,
        prefs.icons[app.key],
        background.toArgb(),
        foreground.toArgb(),
        true,
        settings.packFallback,
        when (cfg.tint) {
            IconTint.Liquid -> cfg.tintColor
            IconTint.Mono -> 0xFFF2F3F5.toInt()
            else -> 0
        },
        1f,
        true
    )
    // Starts as null and reloads whenever the app key or the spec changes. Until the bitmap
    // arrives, the box keeps its size but draws nothing.
    val image by produceState<ImageBitmap?>(null, app.key, spec) {
        value = IconLoader.load(context, app, spec)
    }
    // cornerPct is a percentage of the box size, so the rounding scales with the icon.
    Box(modifier.size(size).clip(RoundedCornerShape(cfg.cornerPct))) {
        image?.let {
            Image(
                it,
                app.label,
                Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Enlarges the image 6% inside the clip, which trims about 3% from each
                        // edge of the bitmap.
                        scaleX = 1.06f
                        scaleY = 1.06f
                    }
            )
        }
    }
}

/** A folder's preview: up to nine of its apps in a 3×3 grid. */
@Composable
fun FolderTile(keys: List<String>, cfg: LiquidConfig, size: Dp) {
    // Draws up to nine member icons on a glass or dim background. Keys beyond the ninth are not
    // drawn.
    val shape = RoundedCornerShape(cfg.cornerPct)
    // When liquid folders are off, the tile is a clipped fill of black at 35% alpha instead of
    // glass.
    val fill = if (cfg.liquidFolders) {
        Modifier.lqGlass(shape, LiquidGlassSpecs.folder)
    } else {
        Modifier.clip(shape).background(Color.Black.copy(alpha = 0.35f))
    }
    Box(
        Modifier
            .size(size)
            .then(fill)
            .then(if (cfg.folderHighlight) Modifier.liquidRim(shape, 1.4f, true, 1.5.dp) else Modifier)
            .padding(size * 0.12f)
    ) {
        // The padding takes 12% on each side, leaving 76% for three cells. Each icon is 86% of a
        // cell plus 7% padding on each side, which fills the cell exactly. For example, a 60dp
        // tile has 15.2dp cells holding 13.07dp icons.
        val cell = size * 0.76f / 3
        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
            // Chunks the first nine keys into rows of three. For example, 5 keys give a row of 3
            // and a row of 2.
            for (row in keys.take(9).chunked(3)) {
                Row {
                    for (key in row) {
                        // Folder members are looked up by the key as stored in the folder, with no
                        // prefix removed.
                        val info = AppRepo.byKey(key)
                        if (info != null) {
                            LiquidIcon(
                                info,
                                cell * 0.86f,
                                cfg.copy(cornerPct = 30, tint = cfg.tint),
                                Modifier.padding(cell * 0.07f)
                            )
                        } else {
                            // A key with no installed app keeps its slot as an empty spacer, so
                            // the remaining icons do not shift.
                            Spacer(Modifier.size(cell))
                        }
                    }
                }
            }
        }
    }
}

/** One home cell: app icon or folder, notification badge, remove button and label. */
@Composable
internal fun LiquidCell(
    key: String, cfg: LiquidConfig, edit: Boolean,
    modifier: Modifier,
    onOpen: (Rect) -> Unit,
    onLongPress: (Rect) -> Unit,
    onDropDone: () -> Unit,
    onDrop: (Offset) -> Unit,
    onRemove: () -> Unit,
) {
    // A cell resolves its key as an app through appOf and as a folder through the prefix test. If
    // neither resolves, it returns before any state is remembered.
    val liquidUi = LocalLiquidUi.current
    val view = LocalView.current
    val task = appOf(key)
    val folderId = if (key.startsWith("")) key.removePrefix("") else null
    val prefs by AppRepo.appPrefs.collectAsState()
    val folder = if (folderId != null) prefs.folders[folderId] else null
    // An entry whose app or folder no longer exists renders nothing.
    if (task == null && folder == null) return

    // Bounds are the cell's window-space rectangle, refreshed on every layout. They are passed to
    // the open, long-press and launch calls, and their centre is reported on drop.
    var bounds by remember { mutableStateOf(Rect.Zero) }
    var pressed by remember { mutableStateOf(false) }
    var dragging by remember { mutableStateOf(false) }
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    var gone by remember { mutableStateOf(false) }
    // The target scale is 1.12 while dragging, 0.9 while pressed and 1 otherwise. The animation
    // spec switches between the press and release motion depending on the pressed flag.
    val press by animateFloatAsState(
        if (dragging) 1.12f else if (pressed) 0.9f else 1f,
        if (pressed) LiquidMotion.press() else LiquidMotion.release(),
        label = "press"
    )
    // The finished listener calls onRemove only when the fade ends with gone set, so the entry
    // leaves the layout after it has shrunk to nothing.
    val fade by animateFloatAsState(
        if (gone) 0f else 1f,
        LiquidMotion.snappy(),
        label = "gone",
        finishedListener = { if (gone) onRemove() }
    )
    // Wobbles only in edit mode with wobble enabled and while not dragging. Each half cycle lasts
    // 260 to 323 ms, taken from the low six bits of the key's hash, so neighbouring cells drift
    // out of phase. For example, a hash ending in 10 gives 270 ms.
    val wobble: State<Float>? = if (edit && cfg.wobble && !dragging) {
        rememberInfiniteTransition(label = "").animateFloat(
            -1.6f, 1.6f,
            infiniteRepeatable(tween((key.hashCode() and 0x3f) + 260), RepeatMode.Reverse),
            label = ""
        )
    } else {
        null
    }
    val byPkg by Notifs.byPkg.collectAsState()
    // The badge counts the notifications listed for the app's package. Folders never show a badge.
    val badge = if (task != null) byPkg[task.pkg]?.size ?: 0 else 0

    Box(
        modifier
            .graphicsLayer {
                // The drag moves the layer rather than the layout, and the fade multiplies into
                // the scale so a removed cell shrinks as it fades.
                translationX = dragOffset.x
                translationY = dragOffset.y
                scaleX = press * fade
                scaleY = press * fade
                alpha = fade
                rotationZ = wobble?.value ?: 0f
                shadowElevation = if (dragging) 24f else 0f
            }
            .onGloballyPositioned { bounds = it.boundsInWindow() }
            .pointerInput(key, edit) {
                detectTapGestures(
                    onPress = {
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    },
                    onTap = {
                        if (folderId != null) {
                            // Folders open on tap even in edit mode. Apps launch only outside edit
                            // mode.
                            onOpen(bounds)
                        } else if (!edit && task != null) {
                            // The float window bounds are truncated into an android.graphics.Rect
                            // for AppRepo.launch, which also receives the view.
                            val rect = android.graphics.Rect(
                                bounds.left.toInt(),
                                bounds.top.toInt(),
                                bounds.right.toInt(),
                                bounds.bottom.toInt()
                            )
                            AppRepo.launch(task, view, rect)
                        }
                    }
                )
            }
            .pointerInput(key, edit) {
                // Outside edit mode, a long press reports onLongPress with the bounds and later
                // drag motion is ignored. In edit mode, the same gesture starts a drag instead.
                detectDragGesturesAfterLongPress(
                    onDragStart = {
                        if (edit) dragging = true else onLongPress(bounds)
                    },
                    onDragEnd = {
                        // bounds already include the drag's layer translation.
                        if (dragging) onDrop(bounds.center)
                        dragging = false
                        dragOffset = Offset.Zero
                        onDropDone()
                    },
                    onDragCancel = {
                        dragging = false
                        dragOffset = Offset.Zero
                        onDropDone()
                    },
                    onDrag = { change, amount ->
                        change.consume()
                        if (dragging) dragOffset += amount
                    }
                )
            },
        contentAlignment = Alignment.TopCenter
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box {
                if (task != null) {
                    LiquidIcon(task, cfg.iconSize.dp, cfg)
                } else {
                    // The folder cannot be null here, because the early return above handles the
                    // case where both task and folder are null.
                    FolderTile(folder!!.apps, cfg, cfg.iconSize.dp)
                }
                // The badge is hidden in edit mode, and counts above 9 are shown as "9+".
                if (badge > 0 && !edit) {
                    Box(
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(6.dp, (-6).dp)
                            .size(20.dp)
                            .clip(CircleShape)
                            .background(LiquidColors.Destructive),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            if (badge > 9) "9+" else badge.toString(),
                            color = Color.White,
                            fontSize = 11.sp,
                            style = liquidUi.type.rowSub.copy(fontSize = 11.sp)
                        )
                    }
                }
                if (edit) {
                    Box(
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(7.dp, (-7).dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .lqGlass(CircleShape, LiquidGlassSpecs.button)
                            .clickable {
                                // With removeAnim on, the cell only sets gone, and onRemove runs
                                // when the fade listener fires. Otherwise onRemove is called at
                                // once.
                                if (cfg.removeAnim) gone = true else onRemove()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Rounded.Remove, "Remove", Modifier.size(16.dp), tint = Color.White)
                    }
                }
            }
            if (cfg.labels) {
                // A folder's name takes precedence over the app label. task is non-null whenever
                // folder is null, for the same reason as above.
                val name = folder?.name ?: task!!.label
                val labelStyle = liquidUi.type.iconLabel.copy(fontSize = cfg.labelSize.sp)
                Text(
                    name,
                    modifier = Modifier.padding(start = 2.dp, top = LiquidSpace.labelGap, end = 2.dp),
                    color = onWall(liquidUi),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (liquidUi.palette.dark) labelStyle else labelStyle.copy(shadow = null)
                )
            }
        }
    }
}

/**
 * The bottom search pill / page indicator, hidden entirely when both are off. Page dots fade in
 * while the pager scrolls.
 */
@Composable
internal fun PillOrDots(config: LiquidConfig, pager: PagerState, pageCount: Int, scrolling: Boolean, modifier: Modifier, onTap: () -> Unit) {
    // Shows a glass pill that cross-fades between the search label and a page indicator. The
    // indicator is dots, or a page count when the Numbers style is set.
    val ui = LocalLiquidUi.current
    var lastScroll by remember { mutableLongStateOf(0L) }
    // Stamps the time each scroll starts. The second effect is keyed on both values, so it
    // restarts with every new scroll.
    LaunchedEffect(scrolling) { if (scrolling) lastScroll = System.currentTimeMillis() }
    var showDots by remember { mutableStateOf(false) }
    // When scrolling stops, the dots stay for 900 ms and then hide. If scrolling resumes, the
    // effect restarts and the pending delay is cancelled.
    LaunchedEffect(scrolling, lastScroll) { if (scrolling) showDots = true else { delay(900); showDots = false } }
    // Without the pill, dots show for every style other than None. With the pill, the Pill style
    // shows them permanently and other styles show them only during or shortly after a scroll with
    // more than one page. For example, with the pill on and 3 pages, the dots show while swiping
    // and hide 900 ms later.
    val dotsOn = if (!config.searchPill) {
        config.dots != LiquidDots.None
    } else {
        config.dots != LiquidDots.None &&
            (config.dots == LiquidDots.Pill || (showDots && pageCount > 1))
    }
    // Returns after the remembered state and effects above, so those are declared the same way on
    // every composition.
    if (!config.searchPill && config.dots == LiquidDots.None) return
    val dotsIn by animateFloatAsState(if (dotsOn) 1f else 0f, LiquidMotion.snappy(), label = "pill")
    val shape = RoundedCornerShape(LiquidRadii.field)
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier
            .graphicsLayer { scaleX = dotsIn * 0.04f + 1f }
            .lqGlass(shape, LiquidGlassSpecs.pill)
            .clickable(interactionSource = interaction, indication = null) { onTap() }
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        // During the cross-fade both layers are drawn, because the label shows below 0.99 and the
        // dots above 0.01, with opposite alphas.
        if (dotsIn < 0.99f && config.searchPill) {
            Text(
                "search",
                modifier = Modifier.graphicsLayer { alpha = 1f - dotsIn },
                color = Color.White,
                style = ui.type.pill
            )
        }
        if (dotsIn > 0.01f) {
            Row(
                Modifier.graphicsLayer { alpha = dotsIn },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                if (config.dots == LiquidDots.Numbers) {
                    // Numbers are 1-based. For example, the second of five pages reads "2 / 5".
                    Text("${pager.currentPage + 1} / $pageCount", color = Color.White, style = ui.type.pill)
                } else {
                    // Draws one dot per page. The current page is 7dp at full alpha; the others
                    // are 6dp at 40% alpha.
                    repeat(pageCount) { i ->
                        val active = i == pager.currentPage
                        Box(
                            Modifier
                                .size(if (active) 7.dp else 6.dp)
                                .clip(CircleShape)
                                .background(Color.White.copy(alpha = if (active) 1f else 0.4f))
                        )
                    }
                }
            }
        }
    }
}

/** The frosted dock: the first dockSlots entries of [list]. */
@Composable
internal fun Dock(
    config: LiquidConfig,
    list: List<String>,
    edit: Boolean,
    modifier: Modifier,
    onOpen: (String, Rect) -> Unit,
    onDrop: () -> Unit,
    onLongPress: (String, Rect) -> Unit
) {
    // Each slot resolves to an app or a folder. The prefs flow is collected so that folder
    // contents update in the dock.
    val shape = RoundedCornerShape(LiquidRadii.dock)
    val view = LocalView.current
    val prefs by AppRepo.appPrefs.collectAsState()
    Row(
        modifier
            .lqGlass(shape, LiquidGlassSpecs.dock.copy(config.dockTint))
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Entries past dockSlots are not drawn.
        for (slot in list.take(config.dockSlots)) {
            // key(slot) ties each slot's remembered bounds and press state to the entry, so
            // reordering the dock does not swap that state between icons.
            key(slot) {
                var bounds by remember { mutableStateOf(Rect.Zero) }
                var pressed by remember { mutableStateOf(false) }
                val scale by animateFloatAsState(
                    if (pressed) 0.9f else 1f,
                    if (pressed) LiquidMotion.press() else LiquidMotion.release(),
                    label = ""
                )
                val app = appOf(slot)
                val folderId = if (slot.startsWith("")) slot.removePrefix("") else null
                Box(
                    Modifier
                        .graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                        }
                        .onGloballyPositioned { bounds = it.boundsInWindow() }
                        .pointerInput(slot, edit) {
                            detectTapGestures(
                                onLongPress = { if (!edit) onLongPress(slot, bounds) },
                                onPress = {
                                    pressed = true
                                    tryAwaitRelease()
                                    pressed = false
                                },
                                onTap = {
                                    if (folderId != null) {
                                        // The dock reports a folder by its id, with its bounds.
                                        onOpen(folderId, bounds)
                                    } else if (!edit && app != null) {
                                        val rect = android.graphics.Rect(
                                            bounds.left.toInt(),
                                            bounds.top.toInt(),
                                            bounds.right.toInt(),
                                            bounds.bottom.toInt()
                                        )
                                        AppRepo.launch(app, view, rect)
                                    }
                                }
                            )
                        }
                ) {
                    if (app != null) {
                        // The icon is the smaller of the dock's fixed icon size and the grid icon
                        // size plus 2dp.
                        LiquidIcon(app, minOf(LiquidSpace.dockIconSize, config.iconSize.dp + 2.dp), config)
                    } else if (folderId != null) {
                        val folder = prefs.folders[folderId]
                        // A folder id with no stored folder leaves an empty box.
                        if (folder != null) FolderTile(folder.apps, config, config.iconSize.dp + 2.dp)
                    }
                }
            }
        }

        // An empty dock shows a placeholder, and tapping it calls onDrop.
        if (list.isEmpty()) {
            Text(
                "Drag apps here",
                modifier = Modifier.clickable { onDrop() },
                color = Color.White.copy(alpha = 0.6f),
                style = LocalLiquidUi.current.type.pill
            )
        }
    }
}

/** Round glass edit-mode button with a label underneath — wallpaper/theme/widgets/settings. */
@Composable
private fun EditButton(icon: ImageVector, label: String, onClick: () -> Unit) {
    val m = LocalLiquidUi.current
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        if (pressed) 0.9f else 1f,
        if (pressed) LiquidMotion.press() else LiquidMotion.release(),
        label = ""
    )
    // The fixed 76dp column width keeps the four buttons evenly spaced whatever their label
    // lengths.
    Column(Modifier.width(76.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier
                .size(LiquidSpace.editButton)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .lqGlass(CircleShape, LiquidGlassSpecs.button)
                .pointerInput(Unit) {
                    // Tracks the press only for the scale animation. The click fires on tap.
                    detectTapGestures(
                        onPress = {
                            pressed = true
                            tryAwaitRelease()
                            pressed = false
                        },
                        onTap = { onClick() }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, Modifier.size(28.dp), tint = Color.White)
        }
        Text(
            label,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White,
            style = m.type.pill.copy(fontSize = 14.sp)
        )
    }
}

/** Edit-mode chrome: Cancel/Done, page dots with add-page, quick actions. */
@Composable
internal fun EditChrome(
    pager: PagerState, pageCount: Int,
    onCancel: () -> Unit, onDone: () -> Unit,
    onWallpaper: () -> Unit, onTheme: () -> Unit, onWidgets: () -> Unit, onSettings: () -> Unit,
    onAddPage: () -> Unit
) {
    // Both inset paddings are read here, so the top row clears the status bar and the bottom
    // controls clear the navigation bar.
    val ui = LocalLiquidUi.current
    val top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val shape = RoundedCornerShape(LiquidRadii.field)
    Box(Modifier.fillMaxSize()) {
        // Cancel/Done row
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = top + 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel is a glass pill. Done below it is a solid accent fill with a rim, which sets
            // it apart visually.
            Box(
                Modifier
                    .height(LiquidSpace.topButtonH)
                    .lqGlass(shape, LiquidGlassSpecs.button)
                    .clickable(onClick = onCancel)
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("Cancel", color = Color.White, style = ui.type.button)
            }
            Spacer(Modifier.weight(1f))
            Box(
                Modifier
                    .height(LiquidSpace.topButtonH)
                    .clip(shape)
                    .background(ui.palette.accent)
                    .liquidRim(shape, 0.6f)
                    .clickable(onClick = onDone)
                    .padding(horizontal = 22.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("Done", color = Color.White, style = ui.type.button)
            }
        }
        // The whole page-dot pill is one click target, so tapping any dot also calls onAddPage.
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = bottom + 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Page dots with the add-page button
            Row(
                Modifier
                    .height(30.dp)
                    .lqGlass(shape, LiquidGlassSpecs.pill)
                    .clickable(onClick = onAddPage)
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Two short stacked bars form a handle glyph before the dots.
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    repeat(2) {
                        Box(
                            Modifier
                                .size(12.dp, 2.dp)
                                .clip(CircleShape)
                                .background(Color.White.copy(alpha = 0.8f))
                        )
                    }
                }
                // Draws at least one dot even when pageCount is 0.
                repeat(max(1, pageCount)) { i ->
                    val active = i == pager.currentPage
                    Box(
                        Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = if (active) 1f else 0.4f))
                    )
                }
                Icon(Icons.Rounded.Add, "Add page", Modifier.size(14.dp), tint = Color.White.copy(alpha = 0.7f))
            }
            Spacer(Modifier.height(18.dp))
            // Quick actions
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                EditButton(Icons.Rounded.Wallpaper, "Wallpaper", onWallpaper)
                EditButton(Icons.Rounded.Palette, "Theme", onTheme)
                EditButton(Icons.Rounded.Widgets, "Widgets", onWidgets)
                EditButton(Icons.Rounded.Settings, "Settings", onSettings)
            }
        }
    }
}

/** A widget cell, removable in edit mode. */
@Composable
internal fun LiquidWidget(key: String, modifier: Modifier, edit: Boolean, onRemove: () -> Unit) {
    // The widget id is the key's second field after splitting. If that field is missing or not an
    // integer, nothing is drawn.
    val id = key.split(*charArrayOf()).getOrNull(1)?.toIntOrNull() ?: return
    Box(modifier) {
        // The widget is hosted with fixed arguments and no-op callbacks; removal is handled only
        // by the overlay button.
        HostedWidget(id, 160, false, {}, {})
        if (edit) {
            // The remove button sits slightly outside the widget's top-left corner and is shown
            // only in edit mode.
            Box(
                Modifier
                    .align(Alignment.TopStart)
                    .offset((-6).dp, (-6).dp)
                    .size(24.dp)
                    .lqGlass(CircleShape, LiquidGlassSpecs.button)
                    .clickable(onClick = onRemove),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Rounded.Remove, "Remove", Modifier.size(16.dp), tint = Color.White)
            }
        }
    }
}

/**
 * Positional reflow: cells flow left to right starting at [startRow], breaking lines at
 * [columns]. Span entries begin on a fresh line and take their row count (2 if not given).
 */
internal fun flow(list: List<String>, columns: Int, startRow: Int): List<Cell> {
    // Example with columns 4 and startRow 1: keys A, B, C land at (0,1), (1,1), (2,1). A span key
    // W of height 2 then breaks to row 2, is placed at (0,2) and advances to row 4, so a following
    // D lands at (0,4). An empty list returns an empty list.
    val out = ArrayList<Cell>(list.size)
    var row = startRow
    var col = 0
    for (key in list) {
        if (key.startsWith("")) {
            if (col != 0) { row += 1; col = 0 }           // begin on a fresh line
            // The row count comes from the key's third field, defaulting to 2 when that field is
            // missing or not numeric.
            val h = key.split(*charArrayOf()).getOrNull(2)?.toIntOrNull() ?: 2
            out += Cell(key, 0, row, h)
            row += h
        } else {
            out += Cell(key, col, row)
            col += 1
            // Only ordinary cells wrap at columns. Span cells always sit in column 0 and reset the
            // column count.
            if (col >= columns) { row += 1; col = 0 }
        }
    }
    return out
}

/**
 * Strips the prefix and looks up the rest in AppRepo. Returns null when the prefix test fails or
 * no app has that key.
 */
private fun appOf(key: String): AppInfo? =
    if (key.startsWith("")) AppRepo.byKey(key.removePrefix("")) else null

/** Page transition effect, applied as a graphicsLayer on each pager page. */
internal fun Modifier.pageEffect(pager: PagerState, page: Int, effect: LiquidEffect): Modifier =
    this.graphicsLayer {
        // The page's signed distance from the live scroll position. For example, with current page
        // 2 and fraction 0.3, page 3 gets −0.7. The amount is clamped to 1, so pages further away
        // look the same as a page one step off.
        val offset = (pager.currentPage - page) + pager.currentPageOffsetFraction
        val amount = abs(offset).coerceIn(0f, 1f)
        when (effect) {
            LiquidEffect.Slide -> {} // standard pager handles
            // At amount 0.7, Depth scales to 0.916 and fades to 0.65 alpha.
            LiquidEffect.Depth -> { val s = 1f - 0.12f * amount; scaleX = s; scaleY = s; alpha = 1f - amount * 0.5f }
            // At amount 0.7, Zoom scales up to 1.105 and fades to 0.3 alpha.
            LiquidEffect.Zoom -> { val s = 0.15f * amount + 1f; scaleX = s; scaleY = s; alpha = 1f - amount }
            LiquidEffect.Cube -> {
                cameraDistance = density * 12f
                // The pivot is the right edge for a page left of the scroll position and the left
                // edge otherwise, so neighbouring pages turn about their shared edge. An offset of
                // −0.7 gives 28°.
                transformOrigin = TransformOrigin(if (offset > 0f) 1f else 0f, 0.5f)
                rotationY = -offset * 40f
            }
            // The translation cancels the pager's own horizontal shift, so the page stays in place
            // and only cross-fades.
            LiquidEffect.Fade -> { translationX = size.width * offset; alpha = 1f - amount }
            LiquidEffect.Carousel -> {
                cameraDistance = density * 10f
                rotationY = -offset * 25f
                val s = 1f - amount * 0.1f
                scaleX = s
                scaleY = s
            }
        }
    }

/**
 * Moves a dragged entry to the dock or to the grid position under the window-space drop point,
 * then replaces the stored layout in one set call. A full dock rejects entries that are not
 * already in it.
 */
internal fun dropEntry(
    key: String,
    fromIndex: Int,
    offset: Offset,
    pager: PagerState,
    layout: LiquidLayout,
    columns: Int,
    padX: Float,
    cellW: Float,
    gridTop: Float,
    cellH: Float,
    firstPageSkip: Int,
    dockTop: Float,
    width: Float,
    config: LiquidConfig,
) {
            val x = offset.x

            val t = offset.y
            // A drop at or below the dock's top edge goes to the dock, but only when the dock is
            // enabled. Otherwise it falls through to the grid.
            if (t >= dockTop && config.dock) {
                // The dock width inside padX is split into dockSlots equal parts. For example,
                // width 1080, padX 40 and 4 slots give 250 px slots, so x = 600 maps to slot 2.
                val slot = (((x - padX) / ((width - 2 * padX) / config.dockSlots)).toInt()).coerceIn(0, config.dockSlots)
                val dock = layout.dock.minus(key).toMutableList()
                // Removing the key first means that moving an entry already in the dock reorders
                // it instead of duplicating it, and it never counts against the slot limit.
                if (!layout.dock.contains(key) && dock.size >= config.dockSlots) return
                // The slot is clamped to the dock's current size, so a drop past the last icon
                // appends the entry.
                dock.add(slot.coerceAtMost(dock.size), key)
                // Take the entry out of every page so it only lives in the dock.
                val pages = layout.pages.map { l -> l.minus(key) }
                LiquidLayoutStore.set(layout.copy(pages = pages, dock = dock))
                return
            }
            // A drop on the empty page shown past the last while editing makes it a new page.
            val pages = if (pager.currentPage < layout.pages.size) layout.pages else layout.pages + listOf(emptyList())
            // The page index is clamped to the real page list, which covers a pager still showing
            // a page that no longer exists.
            val page = pager.currentPage.coerceIn(0, pages.size - 1)
            // firstPageSkip rows are subtracted only on the first page.
            val offsetRow = if (page != 0) 0 else firstPageSkip
            val col = ((x - padX) / cellW).toInt().coerceIn(0, columns - 1)
            // Example: gridTop 300, cellH 200 and y = 950 give row 3. On page 0 with a skip of 2,
            // that becomes row 1. A drop above the grid gives a negative row.
            val row = ((offset.y - gridTop) / cellH).toInt() - offsetRow
            // The entry moves to the target index on the current page, out of every other
            // page and the dock.
            val list = pages[page].minus(key).toMutableList()
            // The linear index is row × columns + col, clamped to the list size. For example, with
            // 4 columns, row 1 and col 2, the index is 6, so in a 4-entry list the key is
            // appended. A negative row inserts it first.
            list.add((row * columns + col).coerceIn(0, list.size), key)
            // The key is removed from every other page and from the dock, so each entry ends up in
            // exactly one place.
            LiquidLayoutStore.set(layout.copy(
                pages = pages.mapIndexed { p, l -> if (p == page) list else l.minus(key) },
                dock = layout.dock.minus(key)
            ))
        }
