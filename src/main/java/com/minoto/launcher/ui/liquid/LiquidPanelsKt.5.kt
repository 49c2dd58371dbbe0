/*
 * Renders the launcher's full-screen app library panel: a search bar above a three-column grid
 * that either lists every app (and optionally recent ones) or, once text is typed, shows matching
 * commands, a calculator result, app hits, context extras and a web search row. LiquidLibrary owns
 * the query text and derives every result list from it, then hands those lists to libraryGrid,
 * which lays out the sections. Commands can come from typing, the keyboard's search action or
 * speech input, and every path that launches something ends in the shared close routine so the
 * keyboard, query and panel are reset together.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.minoto.launcher.R
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.drawer.SearchExtra
import kotlin.math.min

/**
 * The progress animatable drives both visibility and the slide-in transform; callers animate it
 * between 0 (collapsed) and 1 (open).
 */
@Composable
fun LiquidLibrary(
    progress: Animatable<Float, AnimationVector1D>,
    active: Boolean,
    onClose: () -> Unit,
    content: ContentFunction,
    host: LauncherHost,
    onCommand: () -> Unit
) {
    // Nothing is composed while the panel is fully collapsed
    val visible by remember(progress) { derivedStateOf { progress.value > 0.002f } }
    // Because this return comes before the query's remember, the remembered state leaves
    // composition when the panel collapses, so reopening always starts with an empty query.
    if (!visible) return
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val cfg by SettingsStore.liquid()
    val apps by rememberAppState()
    // Every result list below is derived from this text, so changing it is the single way the grid
    // switches between browsing and searching.
    var query by remember { mutableStateOf("") }

    // Hides the keyboard, clears the query and dismisses the panel
    fun close() {
        keyboard?.hide()
        query = ""
        onClose()
    }

    // Only the first recognition alternative is used; a cancelled or empty result leaves the query
    // untouched.
    val speechLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (spoken != null) {
                val parsed = LiquidCommands.parse(spoken)
                // Speech runs a command directly only when it parses to exactly one exact command;
                // anything else is placed in the query so the user sees the matches and chooses.
                if (parsed.size == 1 && parsed[0].exact) {
                    parsed[0].action(context, content, host, onCommand)
                    close()
                } else {
                    query = spoken
                }
            }
        }
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(0.6f)
            .graphicsLayer {
                // Alpha climbs 1.6 times faster than progress and caps at 1, so the panel is
                // opaque from p = 0.625; at p = 0.5 alpha is 0.8 and the panel sits 11% of its
                // height below its final place, and at p = 0 the offset is 22%.
                val p = progress.value
                alpha = min(1f, 1.6f * p)
                translationY = size.height * (1f - p) * 0.22f
            }
            .clip(RectangleShape)
    ) {
        LiquidWallpaperBackdrop()
        Column(Modifier.fillMaxSize().padding(horizontal = 14.dp, vertical = 12.dp)) {
            val t = rememberLiquidTheme()
            // Keyed on apps and query so the fuzzy filter reruns only when either changes,
            // returning at most 16 hits.
            val hits = remember(apps, query) { AppFuzzy.filter(apps, query, 16) }
            val commands = remember(query) { LiquidCommands.parse(query) }
            // Not wrapped in remember, so this is recomputed on every recomposition of the column.
            val recentApps = recentApps(apps, 6)
            val contextExtras = remember(query) { SearchExtras.context(query) }
            val calcResult = remember(query) { Calculator.eval(query) }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .pressScale(1.004f)
                    .liquidGlassCtx()
                    .padding(horizontal = 16.dp)
            ) {
                Icon(Icons.Rounded.Search, null, tint = t.textSecond, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(10.dp))
                BasicTextField(
                    value = query,
                    onValueChange = { query = it },
                    singleLine = true,
                    cursorBrush = SolidColor(t.accent),
                    textStyle = AromaType.body.copy(color = t.textPrimary),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        val onlyCmd = commands.firstOrNull()
                        val topApp = hits.firstOrNull()
                        if (onlyCmd != null && onlyCmd.exact) {
                            onlyCmd.action(context, content, host, onCommand)
                            close()
                        } else if (topApp != null) {
                            AppRepo.launch(topApp)
                            close()
                        } else if (query.isNotBlank()) {
                            SystemActions.start(
                                context,
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(SettingsStore.value.searchEngine.url + Uri.encode(query))
                                )
                            )
                            close()
                        }
                    }),
                    modifier = Modifier.weight(1f),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            if (query.isEmpty()) {
                                // The placeholder sits under the real text field and is drawn only
                                // while the query is empty.
                                Text(stringResource(R.string.id_0x7f1200e1), style = AromaType.body, color = t.textTertiary)
                            }
                            inner()
                        }
                    }
                )
                // The trailing button switches roles: it clears a non-empty query, and offers
                // voice input only when the field is empty.
                if (query.isNotEmpty()) {
                    GlassIconButton({ query = "" }) {
                        Icon(Icons.Rounded.Close, null, tint = t.textSecond, modifier = Modifier.size(18.dp))
                    }
                } else {
                    GlassIconButton({
                        // A device without a speech recognizer must not crash the panel
                        runCatching {
                            speechLauncher.launch(
                                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                            )
                        }
                    }) {
                        Icon(Icons.Rounded.Mic, null, tint = t.textSecond, modifier = Modifier.size(20.dp))
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // Three fixed columns; sections that must take a whole row request maxLineSpan, while
            // app entries fill one cell each.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(2.dp, 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The local close is passed down so every grid action resets the keyboard and
                // query just like the search bar does.
                libraryGrid(
                    query, cfg, recentApps, apps, commands, calcResult, hits, contextExtras,
                    context, content, host, onCommand,
                    closeLibrary = { close() }
                )
            }
        }
    }
}

/**
 * Builds the grid in one of two modes chosen by whether the query is blank; all item keys must
 * stay unique across sections within one mode.
 */
private fun LazyGridScope.libraryGrid(
    query: String,
    config: LiquidConfig,
    recentApps: List<AppInfo>,
    apps: List<AppInfo>,
    commands: List<LiquidCommands.Cmd>,
    calcResult: Double?,
    hits: List<AppInfo>,
    contextExtras: List<SearchExtra>,
    ctx: Context,
    content: ContentFunction,
    host: LauncherHost,
    onCommand: () -> Unit,
    closeLibrary: () -> Unit
) {
    // Browse mode: shows the optional recent section and then the complete app list.
    if (query.isBlank()) {
        // The recent section appears only when the rhythm setting is on and there is at least one
        // recent app; the empty full-width item before it takes a whole row on its own.
        if (config.rhythm && recentApps.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {}
            // The "n" prefix keeps recent entries' keys distinct from the same app's entry in the
            // full list below, since one app can appear in both.
            items(recentApps, key = { "n" + it.key }) { info ->
                AppRow(info) { AppRepo.launch(info); closeLibrary() }
            }
        }
        // Another empty full-width item that ends the recent section before the full list.
        item(key = "hall", span = { GridItemSpan(maxLineSpan) }) {}
        items(apps, key = { it.key }) { info ->
            AppRow(info) { AppRepo.launch(info); closeLibrary() }
        }
    } else {
        // Search mode: commands come first and span the full width; the "c", "r" and "x" prefixes
        // keep keys of different sections from colliding.
        items(commands, key = { "c" + it.label }, span = { GridItemSpan(maxLineSpan) }) { cmd ->
            CommandRow(cmd) {
                cmd.action(ctx, content, host, onCommand)
                closeLibrary()
            }
        }
        // The calculator row appears only when the query evaluates to a number.
        calcResult?.let { result ->
            item(key = "calc", span = { GridItemSpan(maxLineSpan) }) {
                CalcResultRow(result, ctx)
            }
        }
        // Caps app hits at 16 cells, matching the limit used when they were filtered.
        val topHits = hits.take(16)
        items(topHits, key = { "r" + it.key }) { info ->
            AppRow(info) { AppRepo.launch(info); closeLibrary() }
        }
        // Context extras use full-width rows and only close the panel; any action they take
        // happens inside SearchExtraRow.
        items(contextExtras, key = { "x" + it.key }, span = { GridItemSpan(maxLineSpan) }) { extra ->
            SearchExtraRow(extra, ctx) { closeLibrary() }
        }
        // The web search row is always present and last in search mode, so any non-blank query has
        // at least one result.
        item(key = "web", span = { GridItemSpan(maxLineSpan) }) {
            WebSearchRow(query, ctx) { closeLibrary() }
        }
    }
}
