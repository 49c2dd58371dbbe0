/*
 * Renders the launcher home screen as one full-height column: a header placed at the top, above
 * the list or at the bottom, then a media card, then a scrollable list of home items followed by
 * suggested apps. Gestures are handled on the outer column. Vertical drags are summed and compared
 * with a threshold only when the drag ends, while double taps and background long presses go to
 * their own callbacks. Settings and colors come from composition locals, and app preferences are
 * collected from AppRepo so that suggestions are rebuilt when launches, favorites or folders
 * change. Each row gets an entrance modifier built from its index, the row count and entranceKey.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.HeaderPos
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.ListPosition
import com.minoto.launcher.data.Side
import com.minoto.launcher.ui.common.AppRow
import com.minoto.launcher.ui.common.LocalWidgetKey
import com.minoto.launcher.ui.common.WidgetStyleSheet
import com.minoto.launcher.ui.common.homeEntrance
import com.minoto.launcher.ui.common.homeLabelStyle
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings

/**
 * Holds almost no state of its own. The caller supplies selectedKey and editingWidgetId and
 * receives every interaction through callbacks keyed by app key, folder id or widget id. The only
 * local state is a per-entry flag that opens a widget's style sheet.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HomeContent(
    items: List<HomeItem>,
    selectedKey: String?,
    entranceKey: Int,
    editingWidgetId: Int?,
    modifier: Modifier,
    onTap: (String) -> Unit,
    onLongPress: (String) -> Unit,
    onFolderLongPress: (String) -> Unit,
    onWidgetLongPress: (Int) -> Unit,
    onWidgetDone: () -> Unit,
    onSwipeUp: () -> Unit,
    onSwipeDown: () -> Unit,
    onDoubleTap: () -> Unit,
    onBackgroundLongPress: () -> Unit,
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
    onClockEdit: () -> Unit,
    onTideAction: (String) -> Unit = {},
) {
    val settings = LocalSettings.current
    val colors = LocalHome.current
    // Converts 90 dp to pixels for the current screen, so the swipe distance is the same physical
    // length on every density; at density 2.0 it is 180 px.
    val swipeThreshold = with(LocalDensity.current) { 90.dp.toPx() }
    val repo = AppRepo
    // Collected as state so that a change in prefs recomposes this function and updates the
    // remember keys below.
    val prefs by repo.appPrefs.collectAsState()
    // Recomputed whenever launch counts, favorites or folders change
    val suggestions = remember(
        prefs.launches,
        prefs.favorites,
        prefs.folders,
        settings.showSuggestions,
        settings.suggestionCount
    ) {
        // When suggestions are turned off this stays empty, so the "SUGGESTED" label and its rows
        // are skipped.
        if (settings.showSuggestions) repo.suggestions(settings.suggestionCount) else emptyList()
    }
    val scrollState = rememberScrollState()
    val sideMargin = settings.sideMargin
    // Leave room for the alphabet strip on whichever side it sits
    val (startPad, endPad) = if (settings.alphabetSide == Side.Right) {
        // The alphabet side gets an extra 24 dp. For example, sideMargin 16 with the strip on the
        // right gives start 16 dp and end 40 dp.
        sideMargin.dp to (sideMargin + 24).dp
    } else {
        (24 + sideMargin).dp to sideMargin.dp
    }
    val alignRight = settings.align == Side.Right
    val header: @Composable () -> Unit = {
        Header(onClockTap, onDateTap, onClockEdit)
    }
    val swipeUp = settings.swipeUp
    val swipeDown = settings.swipeDown
    val doubleTap = settings.doubleTap
    Column(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(swipeUp, swipeDown) {
                // The total is reset at each drag start and collects the signed drag amounts, so
                // an upward drag ends negative. This detector restarts when swipeUp or swipeDown
                // changes, because those are its pointerInput keys.
                var total = 0f
                detectVerticalDragGestures(
                    onDragStart = { total = 0f },
                    onDragEnd = {
                        if (total < -swipeThreshold) {
                            // For example, with a 180 px threshold a drag summing to -200 calls
                            // onSwipeUp. Drags no longer than the threshold in either direction do
                            // nothing.
                            onSwipeUp()
                        } else if (total > swipeThreshold) {
                            // A positive total means the finger moved down the screen.
                            onSwipeDown()
                        }
                    },
                    onVerticalDrag = { _, dragAmount -> total += dragAmount }
                )
            }
            .pointerInput(doubleTap) {
                // Restarts when the doubleTap setting changes. A long press on the background goes
                // to onBackgroundLongPress, separate from the row-level long-press callbacks.
                detectTapGestures(
                    onDoubleTap = { onDoubleTap() },
                    onLongPress = { onBackgroundLongPress() }
                )
            }
            .navigationBarsPadding()
            .statusBarsPadding()
            .padding(start = startPad, end = endPad)
    ) {
        // Adds the user's top spacing below the status bar inset before anything else is drawn.
        Spacer(Modifier.height(settings.topSpacing.dp))
        // headerPos picks exactly one of three places for the header: Top here, AboveList inside
        // the scrolling column, or Bottom after the list box.
        if (settings.headerPos == HeaderPos.Top) {
            header()
        }
        Spacer(Modifier.height(12.dp))
        MediaCard()
        // The weight gives this box whatever height the header and media card leave free.
        // contentAlignment then places a shorter list at the top, centre or bottom of that space.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = when (settings.listPosition) {
                ListPosition.Top -> Alignment.TopStart
                ListPosition.Center -> Alignment.CenterStart
                ListPosition.Bottom -> Alignment.BottomStart
            }
        ) {
            // Scrolling is enabled only when the content is taller than the box (maxValue > 0), so
            // short lists stay fixed at their chosen alignment.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState, enabled = scrollState.maxValue > 0)
                    .padding(vertical = 12.dp)
            ) {
                if (settings.headerPos == HeaderPos.AboveList) {
                    header()
                    Spacer(Modifier.height(18.dp))
                }
                // Each row's entrance modifier gets its index, the total count, entranceKey and
                // the alignment side.
                items.forEachIndexed { index, item ->
                    val entrance = Modifier.homeEntrance(
                        index, items.size, entranceKey, settings.homeEntrance, alignRight
                    )
                    when (item) {
                        is HomeItem.App -> {
                            AppRow(
                                item.app,
                                entrance,
                                selected = selectedKey == item.app.key,
                                onClick = { onTap(item.app.key) },
                                onLongClick = { onLongPress(item.app.key) }
                            )
                        }

                        is HomeItem.FolderItem -> {
                            // A folder's id serves as its selection key. The last argument passes
                            // onLongPress through unchanged.
                            FolderRow(
                                item,
                                selectedKey == item.id,
                                entrance,
                                { onTap(item.id) },
                                { onFolderLongPress(item.id) },
                                onLongPress
                            )
                        }

                        is HomeItem.TideW -> {
                            // Remembered separately for each widget entry. A long press sets it,
                            // and the sheet's dismiss callback clears it.
                            var showStyle by remember { mutableStateOf(false) }
                            if (showStyle) {
                                WidgetStyleSheet("l" + item.kind.name, true, { showStyle = false })
                            }
                            // Fixed heights in dp: CalMonth 300, CalNext 150, every other kind
                            // 250. The 6 dp vertical padding is applied inside that height.
                            val height = when (item.kind) {
                                ItemKind.CalMonth -> 300
                                ItemKind.CalNext -> 150
                                else -> 250
                            }
                            Box(
                                modifier = entrance
                                    .fillMaxWidth()
                                    .combinedClickable(
                                        onLongClick = { showStyle = true },
                                        onClick = {}
                                    )
                                    .height(height.dp)
                                    .padding(vertical = 6.dp)
                            ) {
                                // Provides the same "l"-prefixed key string that the style sheet
                                // above receives, so both work with one key per widget kind.
                                CompositionLocalProvider(LocalWidgetKey provides "l" + item.kind.name) {
                                    TideWidget(item, onTideAction)
                                }
                            }
                        }

                        is HomeItem.Widget -> {
                            Box(modifier = entrance) {
                                // Uses the height stored in settings for this widget id, or 160 dp
                                // when none is stored.
                                val height = settings.widgetHeights[item.widgetId] ?: 160
                                // The editing flag is true only for the widget whose id equals
                                // editingWidgetId; a null id matches none.
                                HostedWidget(
                                    item.widgetId,
                                    height,
                                    editingWidgetId == item.widgetId,
                                    { onWidgetLongPress(item.widgetId) },
                                    onWidgetDone
                                )
                            }
                        }
                    }
                }
                // Shown only when there are no home items. Suggestions may still appear below it.
                if (items.isEmpty()) {
                    Text(
                        "Long-press here to add favorites",
                        style = homeLabelStyle(0.75f).copy(color = colors.subtext)
                    )
                }
                if (suggestions.isNotEmpty()) {
                    val labelStyle = homeLabelStyle(0.5f).copy(
                        color = colors.subtext,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 2.sp
                    )
                    Text(
                        "SUGGESTED",
                        modifier = Modifier.padding(start = 4.dp, top = 18.dp, bottom = 4.dp),
                        style = labelStyle
                    )
                    // Suggestions continue the index after the home items. For example, with 5
                    // items and 3 suggestions they use indices 5 to 7 out of a total of 8.
                    suggestions.forEachIndexed { index, info ->
                        // Suggestions continue the entrance stagger after the home items
                        val entrance = Modifier.homeEntrance(
                            items.size + index,
                            items.size + suggestions.size,
                            entranceKey,
                            settings.homeEntrance,
                            alignRight
                        )
                        // Passes 0.82f as the third argument, where home rows use AppRow's
                        // default.
                        AppRow(
                            info,
                            entrance,
                            0.82f,
                            selected = selectedKey == info.key,
                            onClick = { onTap(info.key) },
                            onLongClick = { onLongPress(info.key) }
                        )
                    }
                }
            }
        }
        // Placed after the weighted box, so the bottom header stays below the list and does not
        // scroll with it.
        if (settings.headerPos == HeaderPos.Bottom) {
            header()
            Spacer(Modifier.height(16.dp))
        }
        // Final spacing above the navigation bar inset.
        Spacer(Modifier.height(12.dp))
    }
}
