/*
 * Draws two gesture-driven launcher surfaces: an app cell that shrinks while pressed and opens its
 * app on tap, and a full-screen control centre. The control centre's visibility, fade, offset and
 * scale all follow one shared Animatable progress value from 0 to 1, which it both reads and
 * writes. Vertical drags snap that progress in proportion to drag distance, and release animates
 * it fully open or closed. Tiles read the zen flag from LiquidStore.config, and a long press hands
 * a tile's name to openSettings before closing the panel.
 */
package com.minoto.launcher.ui.liquid

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.HapticFeedbackConstants
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.Calc
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.drawer.matches
import com.minoto.launcher.ui.drawer.SearchExtra
import com.minoto.launcher.ui.drawer.rememberEcoResults
import com.minoto.launcher.ui.theme.ThemeMode
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.launch


@Composable
internal fun LibCell(app: AppInfo, config: LiquidConfig, onOpen: () -> Unit) {
    val ui = LocalLiquidUi.current
    val view = LocalView.current
    var bounds by remember { mutableStateOf(Rect.Zero) }
    var pressed by remember { mutableStateOf(false) }
    // Goes to 0.9 while the finger is down, using the press spec on the way in and the release
    // spec on the way back.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.9f else 1f,
        animationSpec = if (pressed) LiquidMotion.press() else LiquidMotion.release(),
        label = "lc")
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .onGloballyPositioned { bounds = it.boundsInWindow() }
            .pointerInput(app.key) {
                // tryAwaitRelease suspends until the finger lifts or the gesture is cancelled, so
                // pressed is cleared either way. onTap runs only for a completed tap, giving
                // haptic feedback before opening.
                detectTapGestures(
                    onPress = {
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    },
                    onTap = {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onOpen()
                    }
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon is drawn 4 dp under the configured size, so an iconSize of 60 gives 56 dp.
        LiquidIcon(app, (config.iconSize - 4).dp, config)
        Text(app.label, color = Color.White, style = ui.type.iconLabel.copy(fontSize = 12.sp),
            maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 2.dp, top = 5.dp, end = 2.dp))
    }
}

@Composable
fun LiquidControlCentre(
    progress: Animatable<Float, AnimationVector1D>,
    onClose: () -> Unit,
    openSettings: (String) -> Unit
) {
    // Not composed at all until the open gesture has moved past a tiny threshold.
    val vis by remember { derivedStateOf { progress.value > 0.002f } }
    // Returning early drops everything remembered below from composition, so selectedTile starts
    // again at 0 each time the panel reappears.
    if (!vis) return
    val context = LocalContext.current
    val zen by LiquidStore.config.collectAsState()
    val scope = rememberCoroutineScope()
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Index of the last tapped tile, which is drawn highlighted alongside the active ones.
    var selectedTile by remember { mutableIntStateOf(0) }
    Box(
        Modifier
            .fillMaxSize()
            // Fades in, settles down from slightly above and grows to full size as progress rises.
            .graphicsLayer {
                // At p = 0.5, alpha is 0.7, the panel sits 6% of its height above rest and scale
                // is 0.97. Alpha reaches 1 near p = 0.714, and at p = 1 offset is 0 and scale is
                // 1.
                val p = progress.value
                alpha = minOf(1f, 1.4f * p)
                translationY = size.height * -(1f - p) * 0.12f
                val s = p * 0.06f + 0.94f
                scaleX = s
                scaleY = s
            }
            .lqGlass(
                RoundedCornerShape(0),
                spec = LiquidGlassSpecs.sheet.copy(tint = 0.55f),
            )
            .pointerInput(Unit) { detectTapGestures { onClose() } }
            .pointerInput(Unit) {
                // Drag distance is divided by the gesture area's height, so a full-height drag
                // moves progress by 1. Dragging down opens and dragging up closes; for example,
                // 200 px on a 2000 px area adds 0.1, clamped to 0..1.
                detectVerticalDragGestures(
                    onDragEnd = {
                        scope.launch { progress.animateTo(if (progress.value > 0.5f) 1f else 0f) }
                    }
                ) { change, dragAmount ->
                    change.consume()
                    // snapTo suspends, so each drag event launches its own coroutine in the
                    // remembered scope.
                    scope.launch {
                        progress.snapTo((progress.value + dragAmount / size.height).coerceIn(0f, 1f))
                    }
                }
            }
    ) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .padding(start = 36.dp, top = statusBarTop + 36.dp, end = 36.dp)
        ) {
            val ui = LocalLiquidUi.current
            // Only the Zen tile reflects stored config; the other tiles' active flags are fixed
            // values.
            data class CcTile(val name: String, val active: Boolean)
            val tiles = listOf(
                CcTile("5G", true), CcTile("Wi-Fi", true), CcTile("Bluetooth", true),
                CcTile("Flashlight", false), CcTile("Silent", true), CcTile("Zen", zen.stillUntil > System.currentTimeMillis())
            )
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                tiles.forEachIndexed { index, t ->
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .size(88.dp)
                            .clip(RoundedCornerShape(22.dp))
                            .background(if (t.active || selectedTile == index) Color.White.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.3f))
                            .pointerInput(t.name) {
                                // Tap only marks the tile selected; long press passes the tile
                                // name to openSettings and then closes the panel.
                                detectTapGestures(
                                    onTap = { selectedTile = index },
                                    onLongPress = {
                                        openSettings(t.name)
                                        onClose()
                                    }
                                )
                            },
                        verticalArrangement = Arrangement.Center
                    ) {
                        // The first character of the name stands in as a glyph, for example "W"
                        // for Wi-Fi.
                        Text(t.name.first().toString(), color = Color.White, style = ui.type.iconLabel)
                        Text(t.name, color = Color.White, style = ui.type.iconLabel.copy(fontSize = 10.sp))
                    }
                }
            }
        }
    }
}

/*
 * Shows a folder's apps as an overlay panel that grows out of a given on-screen rectangle and
 * shrinks back into it on close. One animated progress value, running from 0 to 1, drives the
 * backdrop fade, the panel's scale and offset, and the fade of the title and rows. The folder is
 * read from the app preferences state, and each listed key is resolved through the repository.
 * Taps launch an app, and long presses hand the app and its cell bounds to the caller.
 */
/** Folder overlay: the folder's apps in rows of four on a glass panel that opens out of
 *  [origin]. Tapping the dimmed backdrop closes it; closes at once if the folder is gone. */
@Composable
fun LiquidFolder(
    id: String,
    origin: Rect,
    cfg: LiquidConfig,
    onClose: () -> Unit,
    onMenu: (AppInfo, Rect) -> Unit,
) {
    val ui = LocalLiquidUi.current
    val prefs by AppRepo.appPrefs.collectAsState()
    // When the id no longer names a folder, onClose runs during composition and nothing is drawn.
    val folder = prefs.folders[id] ?: run { onClose(); return }
    // Open progress: 0 is collapsed onto the origin and fully transparent, 1 is in place and
    // opaque.
    val p = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the open animation runs once, when the overlay enters composition.
    LaunchedEffect(Unit) { p.animateTo(1f, LiquidMotion.bouncy()) }
    // Window bounds of the laid-out panel. They stay Rect.Zero until the first layout pass reports
    // them.
    var panelBounds by remember { mutableStateOf(Rect.Zero) }

    // Plays the open animation backwards, then hands control back to the caller.
    fun close() = scope.launch {
        p.animateTo(0f, LiquidMotion.snappy())
        onClose()
    }

    Box(
        Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = p.value.coerceIn(0f, 1f) }
            .background(Color.Black.copy(alpha = 0.25f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { close() },
        contentAlignment = Alignment.Center,
    ) {
        val shape = RoundedCornerShape(LiquidRadii.folder)
        Column(
            Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth()
                .onGloballyPositioned { panelBounds = it.boundsInWindow() }
                .graphicsLayer {
                    // Grows from the origin's bounds into the panel's own place.
                    val t = p.value
                    // Skips the transform until the panel's bounds are known. The outer Box is
                    // still transparent at progress 0, so that first frame isn't seen.
                    if (panelBounds.width > 0f) {
                        // The scale follows width only and is applied to both axes. Example: a
                        // 60-wide origin and a 300-wide panel give a start scale of 0.2, and at t
                        // = 0.5 the scale is 0.2 + 0.8 × 0.5 = 0.6.
                        val startScale = origin.width / panelBounds.width
                        val scale = startScale + (1f - startScale) * t
                        scaleX = scale
                        scaleY = scale
                        // The offset shrinks linearly with progress. At t = 0 the panel's center
                        // sits on the origin's center, and at t = 0.5 it is halfway there.
                        translationX = (origin.center.x - panelBounds.center.x) * (1f - t)
                        translationY = (origin.center.y - panelBounds.center.y) * (1f - t)
                    }
                }
                .lqGlass(shape, LiquidGlassSpecs.folder)
                // Swallows taps so they don't reach the backdrop.
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                .padding(20.dp),
        ) {
            Text(
                folder.name,
                modifier = Modifier
                    .graphicsLayer { alpha = p.value.coerceIn(0f, 1f) }
                    .padding(bottom = 12.dp),
                color = Color.White,
                style = ui.type.sheetTitle,
            )
            // Keys that the repository can't resolve are dropped, so the grid shows only known
            // apps.
            val apps = folder.apps.mapNotNull { AppRepo.byKey(it) }
            // Ten apps give rows of 4, 4 and 2.
            apps.chunked(4).forEach { row ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .graphicsLayer { alpha = p.value.coerceIn(0f, 1f) },
                ) {
                    row.forEach { app ->
                        val view = LocalView.current
                        // Holds this cell's window bounds, so a long press can report where the
                        // icon sits.
                        var cellBounds by remember { mutableStateOf(Rect.Zero) }
                        Column(
                            Modifier
                                .weight(1f)
                                .padding(vertical = 8.dp)
                                .onGloballyPositioned { cellBounds = it.boundsInWindow() }
                                .pointerInput(app.key) {
                                    // pointerInput is keyed on the app key, so the gesture
                                    // detector restarts when a different app takes this cell.
                                    detectTapGestures(
                                        onTap = {
                                            AppRepo.launch(app)
                                            onClose()
                                        },
                                        onLongPress = {
                                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                            onMenu(app, cellBounds)
                                        },
                                    )
                                },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Icons are drawn two units smaller than the configured icon size.
                            LiquidIcon(
                                app,
                                (cfg.iconSize - 2).dp,
                                cfg,
                            )
                            // Labels are limited to one line and end with an ellipsis, so every
                            // cell in a row keeps the same height.
                            Text(
                                app.label,
                                modifier = Modifier.padding(top = 5.dp),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = ui.type.iconLabel.copy(fontSize = 12.sp),
                            )
                        }
                    }
                    // Keeps a short last row aligned to the four-column grid.
                    repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/*
 * Animates a folder from a progress value: one layer block blends scale and translation between a
 * source rectangle and the folder's rectangle, while the alpha blocks set opacity from progress.
 * The folder's rectangle is kept in a state holder that writeBounds fills, here from an event.
 */
// Moves and scales the folder from the given bounds to its own bounds as the progress goes from 0 to 1.
private fun folderGraphicsLayerBlock(progress: Animatable<Float, AnimationVector1D>, bounds: Rect, folderState: MutableState<Rect>, scope: GraphicsLayerScope) {
    val folder = readBounds(folderState)
    val pValue = (progress.value as Number).toFloat()
    // The transform is applied only when folder.width is positive, so it never divides by zero
    // there; otherwise the layer keeps its earlier values.
    if (folder.width > 0f) {
        val scaleX = bounds.width / folder.width
        val scaleY = bounds.height / folder.height
        // At progress 0 the scale is the ratio, such as 50 / 200 = 0.25, and at progress 1 it
        // reaches 1.
        scope.scaleX = scaleX + pValue * (1f - scaleX)
        scope.scaleY = scaleY + pValue * (1f - scaleY)
        val offsetDiffX = (bounds.center.x - folder.center.x)
        val offsetDiffY = (bounds.center.y - folder.center.y)
        // The offset shrinks to zero at progress 1, which leaves the folder at its own position.
        scope.translationX = offsetDiffX * (1f - pValue)
        scope.translationY = offsetDiffY * (1f - pValue)
    }
}

private fun noOpAction() {}

private fun folderAlphaLayer(progress: Animatable<Float, AnimationVector1D>, scope: GraphicsLayerScope) {
    // Clamping keeps alpha valid if progress overshoots, so 1.2 becomes 1.
    scope.alpha = (progress.value as Number).toFloat().coerceIn(0f, 1f)
}

private fun folderAlphaOnly(progress: Animatable<Float, AnimationVector1D>, scope: GraphicsLayerScope) {
    scope.alpha = (progress.value as Number).toFloat().coerceIn(0f, 1f)
}

/**
 * The cast throws if the state holds a value of another type.
 */
fun readBounds(folderState: MutableState<Rect>): Rect = folderState.value as Rect

private fun writeBounds(folderState: MutableState<Rect>, bounds: Rect) { folderState.value = bounds }

private fun folderBoundsFromEvent(folderState: MutableState<Rect>, event: LayoutCoordinates) {
    writeBounds(folderState, event.boundsInWindow())
}

fun LiquidLayoutStoreRemove(entryId: String) {
    LiquidLayoutStore.remove(entryId)
}

/*
 * Draws the launcher's full-screen app library sheet and ties its scrolling, search and voice
 * input to one shared open fraction, the Animatable progress, running from 0 (closed) to 1 (open).
 * Configuration and the installed apps are read from LiquidStore and AppRepo as state. The typed
 * query feeds several result sources at once: app matches, parsed commands, a calculator result
 * and rememberEcoResults. These, with the filtered app list, go to libraryGridItems. Grid gestures
 * are routed through a nested scroll connection that moves progress before or after the grid
 * scrolls, so dragging the list also drags the sheet.
 */
// ---------------------------------------------------------------- Library

/**
 * The app library sheet: a search field above a grid of apps, opened and
 * closed by [progress]. Nothing is composed while the sheet is fully closed.
 */
@Composable
fun LiquidLibrary(
    progress: Animatable<Float, AnimationVector1D>,
    focus: Boolean,
    onClose: () -> Unit,
    run: (GestureAction, String) -> Unit,
    openSettings: (String?) -> Unit,
    onEdit: () -> Unit,
) {
    // derivedStateOf makes this composable recompose only when progress crosses zero, not on every
    // animation frame, so the early return below skips all work while the sheet is closed.
    val shown by remember { derivedStateOf { progress.value > 0f } }
    if (!shown) return

    val ui = LocalLiquidUi.current
    val context = LocalContext.current
    val cfg by LiquidStore.config.collectAsState()
    val apps by AppRepo.apps.collectAsState()
    val scope = rememberCoroutineScope()
    val kb = LocalSoftwareKeyboardController.current
    val focusReq = remember { FocusRequester() }
    val queryState = remember { mutableStateOf("") }
    // The query lives in queryState so the voice, Go-key and grid helpers receive the same state
    // object and can read or clear it.
    var query by queryState
    val top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Drag distances in pixels are divided by H to become progress changes, so a drag of 800dp
    // moves the sheet through its whole range; at density 2, H is 1600 px and a 160 px drag
    // changes progress by 0.1.
    val H = with(LocalDensity.current) { 800.dp.toPx() }
    // Recomputed only when the app list changes: apps flagged hidden are dropped and the rest
    // sorted by lower-cased label, so ordering ignores case.
    val visibleApps = remember(apps) { apps.filter { !it.hidden }.sortedBy { it.label.lowercase() } }
    // Not remembered, so the Mindful check runs again on every recomposition.
    val filtered = visibleApps.filter { !Mindful.hiddenNow(it.key) }
    val dim = remember { rhythmApps(cfg.cols) }
    // A blank query gives no results; otherwise each app not hidden by Mindful is scored by
    // matches, zero scores are dropped and the highest score comes first. This draws on apps
    // rather than visibleApps, so apps flagged hidden can still be found by search.
    val results = remember(query, apps) {
        if (query.isBlank()) emptyList()
        else apps.filter { !Mindful.hiddenNow(it.key) }.map { it to matches(it, query) }
            .filter { it.second > 0 }.sortedByDescending { it.second }.map { it.first }
    }
    val cmds = remember(query) { LiquidCommands.parse(query) }

    val calc = remember(query) { Calc.eval(query) }
    val eco = rememberEcoResults(query)

    // Runs when focus changes; runCatching absorbs the exception requestFocus can throw if the
    // text field is not yet attached.
    LaunchedEffect(focus) { if (focus) runCatching { focusReq.requestFocus() } }

    val voice = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onVoiceResult(context, run, openSettings, onEdit, kb, onClose, queryState, result)
    }
    val gridState = rememberLazyGridState()

    // Dragging the grid pulls the sheet open or closed; a fling settles it.
    val conn = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (available.y > 0f && source == NestedScrollSource.UserInput) {
                    // Leftover downward scroll the grid could not use, as at its top, closes the
                    // sheet: with progress 1, H 1600 and 80 px left, progress snaps to 0.95. The y
                    // part is returned as consumed.
                    scope.launch { progress.snapTo((progress.value - available.y / H).coerceIn(0f, 1f)) }
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // When the sheet is fully open the fling is left to the grid untouched.
                if (progress.value >= 0.999f) return Velocity.Zero
                // A partly open sheet closes if under 0.8 or flung downward faster than 900 px/s:
                // at 0.85, a 500 px/s fling reopens it while 1200 px/s closes it.
                val close = progress.value < 0.8f || available.y > 900f
                if (close) {
                    // Closing hides the keyboard and clears the query, so the sheet reopens empty.
                    kb?.hide()
                    query = ""
                }
                progress.animateTo(if (close) 0f else 1f, LiquidMotion.fluid())
                // Returning all of the velocity stops the grid from also flinging while the sheet
                // settles.
                return available
            }

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // An upward drag on a sheet that is not fully open raises progress before the grid
                // scrolls; y is negative, so with progress 0.6, y -160 and H 1600 the sheet
                // reaches 0.7.
                if (available.y < 0f && progress.value < 1f) {
                    scope.launch { progress.snapTo((progress.value - available.y / H).coerceIn(0f, 1f)) }
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }
        }
    }

    Box(
        Modifier.fillMaxSize()
            .graphicsLayer {
                // Progress is read inside the graphicsLayer block, so fading and sliding update
                // without recomposition; at 0.5 the sheet is half transparent and shifted down by
                // half its height.
                alpha = progress.value
                translationY = (1f - progress.value) * size.height
            }
            .lqGlass(RoundedCornerShape(0), LiquidGlassSpecs.sheet.copy(0.42f), false, null, true)
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        // Content starts 10dp below the status bar, and imePadding shrinks the column so the grid
        // stays above the keyboard.
        Column(Modifier.fillMaxSize().padding(top = top + 10.dp).imePadding()) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(46.dp)
                    .lqGlass(RoundedCornerShape(LiquidRadii.field), LiquidGlassSpecs.pill)
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Search, null, modifier = Modifier.size(20.dp), tint = Color.White.copy(0.8f))
                Spacer(Modifier.width(10.dp))
                Box(Modifier.weight(1f)) {
                    // The placeholder is stacked under the text field in the same Box and shown
                    // only while the query is empty.
                    if (query.isEmpty()) Text("Search apps, maths, the web", style = ui.type.pill, color = Color.White.copy(0.55f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    BasicTextField(value = query, onValueChange = { query = it },
                        modifier = Modifier.fillMaxWidth().focusRequester(focusReq),
                        textStyle = ui.type.pill.copy(color = Color.White),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                        keyboardActions = KeyboardActions(onGo = {
                            runTopResult(cmds, results, context, run, openSettings, onEdit, kb, onClose, queryState)
                        }),
                        singleLine = true,
                        cursorBrush = SolidColor(ui.palette.accent))
                }
                // The trailing icon clears the query when text is present and otherwise starts the
                // system speech recognizer, whose answer reaches onVoiceResult.
                if (query.isNotEmpty()) Icon(Icons.Filled.Close, "Clear", modifier = Modifier.size(22.dp).clickable { query = "" }, tint = Color.White)
                else Icon(Icons.Filled.Mic, "Voice", modifier = Modifier.size(22.dp).clickable { voice.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)) }, tint = Color.White)
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(cfg.cols),
                modifier = Modifier.weight(1f).fillMaxWidth().nestedScroll(conn),
                state = gridState,
                contentPadding = PaddingValues(12.dp, 14.dp, 12.dp, bottom + 24.dp),
            ) {
                // All the computed lists, the shared query state and the callbacks go to
                // libraryGridItems, which builds the grid's contents from them.
                libraryGridItems(dim, filtered, cmds, calc, results, eco, queryState, cfg, kb, onClose,
                    context, run, openSettings, onEdit)
            }
        }
    }
}

/** Hides the keyboard, clears the query and closes the library. */
internal fun close(kb: SoftwareKeyboardController?, onClose: () -> Unit, queryState: MutableState<String>) {
    kb?.hide()
    queryState.value = ""
    onClose()
}

/** The Go key: runs the first exact command, otherwise opens the best matching app. */
internal fun runTopResult(
    cmds: List<LiquidCommands.Cmd>,
    results: List<AppInfo>,
    ctx: Context,
    run: (GestureAction, String) -> Unit,
    openSettings: (String?) -> Unit,
    onEdit: () -> Unit,
    kb: SoftwareKeyboardController?,
    onClose: () -> Unit,
    queryState: MutableState<String>,
) {
    val cmd = cmds.firstOrNull { it.exact }
    val app = results.firstOrNull()
    if (cmd != null) {
        cmd.action(ctx, run, openSettings, onEdit)
        close(kb, onClose, queryState)
    } else if (app != null) {
        AppRepo.launch(app)
        close(kb, onClose, queryState)
    }
}

/**
 * The speech recognizer's answer: the first transcript becomes the query, and an exact command
 * for it runs at once.
 */
internal fun onVoiceResult(
    ctx: Context,
    run: (GestureAction, String) -> Unit,
    openSettings: (String?) -> Unit,
    onEdit: () -> Unit,
    kb: SoftwareKeyboardController?,
    onClose: () -> Unit,
    queryState: MutableState<String>,
    result: ActivityResult,
) {
    val text = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return
    queryState.value = text
    runTopResult(LiquidCommands.parse(text), emptyList(), ctx, run, openSettings, onEdit, kb, onClose, queryState)
}

/**
 * The library grid's contents. With an empty query: the rhythm row ([dim], apps usually opened
 * at this hour) and then every app. With a query: matching commands, the calculator result, the
 * matching apps, the eco results and a web search line; rows other than app cells span the grid.
 */
internal fun LazyGridScope.libraryGridItems(
    dim: List<AppInfo>,
    filtered: List<AppInfo>,
    cmds: List<LiquidCommands.Cmd>,
    calc: Double?,
    results: List<AppInfo>,
    eco: List<SearchExtra>,
    queryState: MutableState<String>,
    cfg: LiquidConfig,
    kb: SoftwareKeyboardController?,
    onClose: () -> Unit,
    ctx: Context,
    run: (GestureAction, String) -> Unit,
    openSettings: (String?) -> Unit,
    onEdit: () -> Unit,
) {
    val full: (LazyGridItemSpanScope.(Any?) -> GridItemSpan) = { GridItemSpan(maxLineSpan) }
    if (queryState.value.isBlank()) {
        if (cfg.rhythm) {
            items(dim, key = { "now:" + it.key }) { app ->
                LibCell(app, cfg) { AppRepo.launch(app); close(kb, onClose, queryState) }
            }
        }
        items(filtered, key = { it.key }) { app ->
            LibCell(app, cfg) { AppRepo.launch(app); close(kb, onClose, queryState) }
        }
        return
    }
    items(cmds, span = full) { cmd ->
        ResultLine(cmd.icon, cmd.label, cmd.sub) {
            cmd.action(ctx, run, openSettings, onEdit)
            close(kb, onClose, queryState)
        }
    }
    if (calc != null) item(span = { GridItemSpan(maxLineSpan) }) { CalcResultCopy(calc, ctx) }
    items(results, key = { it.key }) { app ->
        LibCell(app, cfg) { AppRepo.launch(app); close(kb, onClose, queryState) }
    }
    items(eco, key = { it.key }, span = full) { x ->
        ResultLine(x.icon, x.title, x.sub) {
            x.action(ctx)
            close(kb, onClose, queryState)
        }
    }
    item(span = { GridItemSpan(maxLineSpan) }) { SearchEngineItem(ctx, kb, onClose, queryState) }
}

/*
 * Builds the launcher's liquid-glass panel pieces as private composables: a media tile, a menu row
 * with an optional trailing icon, and a two-line row led by a glass circle icon. Each one reads
 * text styles from LocalLiquidUi, so it must be composed under a provider of that local. The media
 * tile observes Notifs.media and recomposes on every emission. A null value means no media, and
 * the tile falls back to placeholder art and text. Its transport buttons call the current
 * controller through safe calls, so with no session they do nothing.
 */
/** The media tile: glass card with album art, track title and artist, transport controls. */
@Composable
internal fun MediaTile(modifier: Modifier) {
    val ui = LocalLiquidUi.current
    // Each new value from Notifs.media recomposes the tile, and every branch below follows from
    // whether info is null.
    val info by Notifs.media.collectAsState()

    Column(
        modifier = modifier
            .lqGlass(RoundedCornerShape(LiquidRadii.tile), LiquidGlassSpecs.tile)
            .padding(18.dp)
    ) {
        Row {
            Box(
                Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center,
            ) {
                // Holding art in a local val lets the null check smart-cast it for asImageBitmap;
                // without art the music note icon fills the 46dp box instead.
                val art = info?.art
                if (art != null) {
                    Image(
                        art.asImageBitmap(),
                        null,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Icon(Icons.Filled.MusicNote, null, tint = Color.White)
                }
            }
        }
        // The weighted spacer pushes the title and controls to the bottom of the card, but only
        // when the caller's modifier gives the column a bounded height.
        Spacer(Modifier.weight(1f))
        // With no media the title reads "Not playing" at 0.6 alpha; with media but a null title it
        // still reads "Not playing", only at full alpha.
        Text(
            info?.title ?: "Not playing",
            color = Color.White.copy(alpha = if (info != null) 1f else 0.6f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ui.type.tileTitle,
        )
        // A null or blank artist skips the second line entirely rather than leaving an empty text
        // row.
        info?.artist?.takeIf { it.isNotBlank() }?.let {
            Text(
                it,
                color = Color.White.copy(alpha = 0.7f),
                maxLines = 1,
                style = ui.type.tileSub,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Transport.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Controls is null when there is no media or no controller, which makes every button
            // below a silent no-op.
            val controls = info?.controller?.transportControls
            Icon(
                Icons.Filled.SkipPrevious, "Previous",
                Modifier.size(28.dp).clickable { controls?.skipToPrevious() },
                tint = Color.White.copy(alpha = 0.8f),
            )
            Icon(
                if (info?.playing == true) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                "Play",
                Modifier.size(34.dp).clickable {
                    // Play state is checked again at click time: true pauses, while false or null
                    // plays, matching the Pause or PlayArrow icon shown.
                    if (info?.playing == true) controls?.pause() else controls?.play()
                },
                tint = Color.White,
            )
            Icon(
                Icons.Filled.SkipNext, "Next",
                Modifier.size(28.dp).clickable { controls?.skipToNext() },
                tint = Color.White.copy(alpha = 0.8f),
            )
        }
    }
}

@Composable
internal fun MenuRow(
    glyph: ImageVector?,
    label: String,
    fg: Color = Color.White,
    onClick: () -> Unit,
) {
    val ui = LocalLiquidUi.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted label takes the width left after the 20dp glyph, so long labels ellipsize
        // instead of pushing the glyph off the row.
        Text(
            label,
            Modifier.weight(1f),
            color = fg,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ui.type.row.copy(fontSize = 16.sp),
        )
        // Without a glyph the label keeps the whole row width.
        if (glyph != null) Icon(glyph, null, Modifier.size(20.dp), tint = fg)
    }
}

@Composable
internal fun ResultLine(
    img: ImageVector,
    title: String,
    sub: String,
    onClick: () -> Unit,
) {
    val ui = LocalLiquidUi.current
    // The 3dp padding sits outside the clip and click area to space the rows apart, and clipping
    // before clickable keeps the ripple inside the 18dp rounded shape, with the 10dp padding
    // inside the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon sits on its own circular glass surface using the button glass spec, separate
        // from whatever surface holds the row.
        Box(
            Modifier
                .size(40.dp)
                .lqGlass(CircleShape, LiquidGlassSpecs.button),
            contentAlignment = Alignment.Center,
        ) {
            Icon(img, null, tint = Color.White)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ui.type.row,
            )
            // The subtitle is kept to one line at 0.65 alpha under the title.
            Text(
                sub,
                color = Color.White.copy(alpha = 0.65f),
                maxLines = 1,
                style = ui.type.rowSub,
            )
        }
    }
}

/*
 * Provides control-centre tile callbacks, which read or flip launcher settings and open system
 * screens, plus usage helpers that format durations, rank apps for the current hour and read
 * today's foreground time. State checks take a context and config and return a Boolean, while
 * actions take a context and a callback. Theme and wallpaper tiles go through SettingsStore
 * updates, but the torch tile keeps its own module-level flag. Usage queries swallow failures and
 * return null or false.
 */
// ===========================================================================
// Control centre
// ===========================================================================

private var torchOn = false

/**
 * Reports only the flag above and ignores both arguments, so it reflects only toggles made through
 * this file since the process started.
 */
private fun ccTileTorchOn(context: Context, config: LiquidConfig): Boolean = torchOn

/**
 * The flag flips only when SystemActions.torch returns true, so a call that returns false leaves
 * the reported state unchanged.
 */
private fun ccTileToggleTorch(context: Context, o: (Any?) -> Unit) { if (SystemActions.torch(context)) torchOn = !torchOn }

private fun ccTileLaunchCalculator(context: Context, o: (Any?) -> Unit) {
        SystemActions.start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

private fun ccTileCamera(context: Context, o: (Any?) -> Unit) { SystemActions.start(context, Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }

private fun ccTileDarkOn(context: Context, config: LiquidConfig): Boolean {
    return SettingsStore.value.theme.mode == ThemeMode.Dark || SettingsStore.value.theme.mode == ThemeMode.Black
}

/**
 * Dark and Black both count as on, so toggling from Black gives Light and toggling from Light
 * gives Dark; Black is never set here.
 */
private fun ccTileSetDark(context: Context, o: (Any?) -> Unit) { SettingsStore.update { s -> s.copy(theme = s.theme.copy(mode = if (s.theme.mode == ThemeMode.Dark || s.theme.mode == ThemeMode.Black) ThemeMode.Light else ThemeMode.Dark)) } }

private fun ccTileStillActive(context: Context, config: LiquidConfig): Boolean {
    // Active while the stored end time lies in the future; a stillUntil of zero or any past time
    // reads as off.
    return config.stillUntil > System.currentTimeMillis()
}

/**
 * Decides from Mindful.stillOn rather than from the config, and starts again with an argument of
 * 30.
 */
private fun ccTileToggleStill(context: Context, o: (Any?) -> Unit) { if (Mindful.stillOn()) Mindful.stopStill() else Mindful.startStill(30) }

private fun ccTileWallpaperOn(context: Context, config: LiquidConfig): Boolean {
    return SettingsStore.value.wallpaperOnly
}

private fun ccTileSetWallpaper(context: Context, o: (Any?) -> Unit) { SettingsStore.update { s -> s.copy(wallpaperOnly = !s.wallpaperOnly) } }

private fun ccTileDisplay(context: Context, o: (Any?) -> Unit) { SystemActions.start(context, Intent(Settings.ACTION_DISPLAY_SETTINGS)) }

private fun ccTileScreenshot(context: Context, o: (Any?) -> Unit) { SystemActions.screenshot() }

private fun ccTileClock(context: Context, o: (Any?) -> Unit) { SystemActions.openClock(context) }

private fun ccTileSettings(context: Context, o: (Any?) -> Unit) { SystemActions.start(context, Intent(Settings.ACTION_SETTINGS)) }

private fun ccTileLock(context: Context, o: (Any?) -> Unit) { SystemActions.lockScreen() }

/**
 * This and the row action ignore the context and pass null to the callback, so what happens is
 * left to the caller.
 */
private fun ccTileInvoke(context: Context, o: (Any?) -> Unit) { o(null) }

private fun ccTileRowAction(context: Context, o: (Any?) -> Unit) { o(null) }


// ===========================================================================
// Usage helpers
// ===========================================================================

fun formatDuration(ms: Long): String {
    // Integer division truncates: 5,400,000 ms gives 90 min, shown as "1 h 30 min", and 59,999 ms
    // gives "0 min".
    val totalMin = ms / 60000
    return if (totalMin < 60L) "$totalMin min" else "${totalMin / 60} h ${totalMin % 60} min"
}

/** Apps used around the current hour (this hour weighted ×3, neighbours ×1), followed by the
 *  most-launched apps; hidden apps are skipped and each app appears once. */
fun rhythmApps(limit: Int): List<AppInfo> {
    val hours = LiquidStore.hours.value
    val hour = LocalTime.now().hour
    val byHour = hours.mapNotNull { (key, counts) ->
        val score = counts[hour] * 3 + counts[(hour + 23) % 24] + counts[(hour + 1) % 24]
        if (score > 0) key to score else null
    }.sortedByDescending { it.second }
        .mapNotNull { (key, _) ->
            AppRepo.byKey(key)?.takeIf { !it.hidden && !Mindful.hiddenNow(it.key) }
        }
    // Apps with no hourly score still appear here, ordered by total launches, and keys with no
    // matching app are dropped.
    val byLaunches = AppRepo.appPrefs.value.launches.entries
        .sortedByDescending { it.value }
        .mapNotNull { AppRepo.byKey(it.key) }
        .filter { !it.hidden && !Mindful.hiddenNow(it.key) }
    // distinctBy keeps the first occurrence, so an app in both lists keeps its hourly rank; take
    // caps the result at limit.
    return (byHour + byLaunches).distinctBy { it.key }.take(limit)
}

/**
 * Counts time from local midnight in the device zone to now, and returns null when the package has
 * no aggregated entry or when any step throws.
 */
fun screenTimeToday(ctx: Context, pkg: String): Long? = runCatching {
    val start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    ctx.getSystemService(UsageStatsManager::class.java)
        .queryAndAggregateUsageStats(start, System.currentTimeMillis())[pkg]?.totalTimeInForeground
}.getOrNull()

/**
 * Only MODE_ALLOWED counts as access; any other mode, or an exception, gives false.
 */
fun usageAccess(ctx: Context): Boolean = runCatching {
    ctx.getSystemService(AppOpsManager::class.java)
        .checkOpNoThrow("android:get_usage_stats", Process.myUid(), ctx.packageName) == AppOpsManager.MODE_ALLOWED
}.getOrDefault(false)
