/*
 * Draws the launcher's full-screen app library sheet and ties its scrolling, search and voice
 * input to one shared open fraction, the Animatable progress, running from 0 (closed) to 1 (open).
 * Configuration and the installed apps are read from LiquidStore and AppRepo as state. The typed
 * query feeds several result sources at once: app matches, parsed commands, a calculator result
 * and rememberEcoResults. These, with the filtered app list, go to libraryGridItems. Grid gestures
 * are routed through a nested scroll connection that moves progress before or after the grid
 * scrolls, so dragging the list also drags the sheet.
 */
package com.minoto.launcher.ui.liquid

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.system.Calc
import com.minoto.launcher.ui.drawer.matches
import com.minoto.launcher.ui.drawer.rememberEcoResults
import kotlinx.coroutines.launch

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
    run: (String, String) -> Unit,
    openSettings: (String) -> Unit,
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
