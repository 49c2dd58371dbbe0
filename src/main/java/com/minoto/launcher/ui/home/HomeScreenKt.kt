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

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.CloseAnim
import com.minoto.launcher.data.DrawerBg
import com.minoto.launcher.data.DrawerSort
import com.minoto.launcher.data.FOLDER_PREFIX
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.HeaderPos
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.ListPosition
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.Side
import com.minoto.launcher.data.TapAction
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.grid.GridHome
import com.minoto.launcher.ui.common.AppRow
import com.minoto.launcher.ui.common.LocalWidgetKey
import com.minoto.launcher.ui.common.TideDialog
import com.minoto.launcher.ui.common.WidgetStyleSheet
import com.minoto.launcher.ui.common.homeEntrance
import com.minoto.launcher.ui.common.homeLabelStyle
import com.minoto.launcher.ui.grid.GridUi
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import com.minoto.launcher.ui.theme.XmasHomeLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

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
    onTideAction: (Boolean) -> Unit = {},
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
                                    HomeContentQuickAddItem(item, onTideAction)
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

/*
 * Adapters that cast a HomeItem to its App, FolderItem or Widget case and pass its key, app,
 * folder id or widget id to a callback, plus helpers that read and write a Boolean MutableState.
 */

private fun ignoreFlag(value: Boolean) {}

private fun selectedPrefs(selected: State<AppPrefs?>): AppPrefs? =
    selected.value

/**
 * Each cast throws ClassCastException when the item is a different HomeItem case, so only matching
 * items may be passed in.
 */
private fun appKeyClick(onLaunch: (String) -> Unit, it: HomeItem) =
    onLaunch((it as HomeItem.App).app.key)

private fun appClick(onLaunch: (AppInfo) -> Unit, it: HomeItem) =
    onLaunch((it as HomeItem.App).app)

private fun folderIdClick(onOpenFolder: (String) -> Unit, it: HomeItem) =
    onOpenFolder((it as HomeItem.FolderItem).id)

/**
 * Reads the id from the wrapped folder, whereas folderIdClick uses the FolderItem's own id.
 */
private fun folderClick(onOpenFolder: (String) -> Unit, it: HomeItem) =
    onOpenFolder((it as HomeItem.FolderItem).folder.id)

private fun readFlag(state: MutableState<Boolean>) = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Both clearFlag and setFlag delegate to writeFlag.
 */
private fun clearFlag(state: MutableState<Boolean>) = writeFlag(state, false)

private fun setFlag(state: MutableState<Boolean>) = writeFlag(state, true)

private fun noopAction() {}

private fun widgetIdClick(onRemoveWidget: (Int) -> Unit, it: HomeItem) =
    onRemoveWidget((it as HomeItem.Widget).widgetId)

private fun appInfoKeyClick(onLaunch: (String) -> Unit, it: AppInfo) =
    onLaunch(it.key)

private fun appInfoClick(onLaunch: (AppInfo) -> Unit, it: AppInfo) =
    onLaunch(it)

/*
 * Holds the home screen's plumbing: many one-line read and write helpers over Compose state
 * holders, handlers that reset or restore the home view, and two dispatchers that turn a
 * configured gesture or clock tap into a system call, an app launch or a state flag. The
 * dispatchers draw nothing themselves. They only write MutableState values, and the composables
 * that read those values recompose to show the drawer, settings, widgets, agenda or editors. A
 * failed system call is reported by writing a short phrase into failedAction, which the caller
 * observes and later clears back to null. Onboarding draws a dimmed full-screen scrim with a
 * bottom card built from checks cached per refresh key.
 */

// Groups the picked apps into a new folder and opens it.
private fun `LauncherRoot$lambda$215$lambda$214`(
    pickingApps: MutableState<Boolean>,
    openFolder: MutableState<String?>,
    keys: List<String>,
) {
    // Picking mode is turned off first. Then the value returned by AppRepo.createFolder for the
    // picked keys is stored in openFolder, so the new folder is shown right after it is made.
    `LauncherRoot$lambda$70`(pickingApps, false)
    `LauncherRoot$lambda$64`(openFolder, AppRepo.createFolder("Folder", keys))
}

/**
 * Cancels app picking without creating anything; only the picking flag changes.
 */
private fun `LauncherRoot$lambda$217$lambda$216`(pickingApps: MutableState<Boolean>) {
    `LauncherRoot$lambda$70`(pickingApps, false)
}

/**
 * Each helper of this kind writes or reads exactly one state holder; a write makes any composable
 * that read that holder recompose.
 */
internal fun `LauncherRoot$lambda$22`(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Writing null here means no failed action is pending any more, which dismisses the report.
 */
private fun `LauncherRoot$lambda$220$lambda$219$lambda$218`(failedAction: MutableState<String?>) {
    `LauncherRoot$lambda$76`(failedAction, null)
}

internal fun `LauncherRoot$lambda$24`(state: MutableState<String?>): String? = state.value

private fun `LauncherRoot$lambda$25`(state: MutableState<String?>, value: String?) {
    state.value = value
}

internal fun `LauncherRoot$lambda$27`(state: MutableState<String?>): String? = state.value

internal fun `LauncherRoot$lambda$28`(state: MutableState<String?>, value: String?) {
    state.value = value
}

internal fun `LauncherRoot$lambda$30`(state: MutableState<AppInfo?>): AppInfo? = state.value

internal fun `LauncherRoot$lambda$31`(state: MutableState<AppInfo?>, info: AppInfo?) {
    state.value = info
}

/**
 * The Boolean helpers below share this get/set shape and act on whichever holder the caller
 * passes, so which flag each one controls is decided only at the call sites.
 */
internal fun `LauncherRoot$lambda$33`(state: MutableState<Boolean>): Boolean = state.value

private fun `LauncherRoot$lambda$34`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$36`(state: MutableState<Boolean>): Boolean = state.value

internal fun `LauncherRoot$lambda$37`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$39`(state: MutableState<Boolean>): Boolean = state.value

private fun `LauncherRoot$lambda$40`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$42`(state: MutableState<Boolean>): Boolean = state.value

private fun `LauncherRoot$lambda$43`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$45`(state: MutableState<Boolean>): Boolean = state.value

internal fun `LauncherRoot$lambda$46`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$48`(state: MutableState<Boolean>): Boolean = state.value

private fun `LauncherRoot$lambda$49`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * This state has three values: null means no add dialog, false an event and true a task, as the
 * AddEvent and AddTask branches of LauncherRoot$run write them.
 */
private fun `LauncherRoot$lambda$51`(state: MutableState<Boolean?>): Boolean? = state.value

private fun `LauncherRoot$lambda$52`(state: MutableState<Boolean?>, value: Boolean?) {
    state.value = value
}

private fun `LauncherRoot$lambda$54`(state: MutableState<Boolean>): Boolean = state.value

internal fun `LauncherRoot$lambda$55`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun `LauncherRoot$lambda$57`(state: MutableState<Boolean>): Boolean = state.value

internal fun `LauncherRoot$lambda$58`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun `LauncherRoot$lambda$60`(state: MutableState<String?>): String? = state.value

private fun `LauncherRoot$lambda$61`(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun `LauncherRoot$lambda$63`(state: MutableState<String?>): String? = state.value

private fun `LauncherRoot$lambda$64`(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun `LauncherRoot$lambda$66`(state: MutableState<AppInfo?>): AppInfo? = state.value

private fun `LauncherRoot$lambda$67`(state: MutableState<AppInfo?>, info: AppInfo?) {
    state.value = info
}

private fun `LauncherRoot$lambda$69`(state: MutableState<Boolean>): Boolean = state.value

private fun `LauncherRoot$lambda$70`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Null means no page is selected; the home-reset handler writes null here.
 */
internal fun `LauncherRoot$lambda$72`(state: MutableState<Int?>): Int? = state.value

private fun `LauncherRoot$lambda$73`(state: MutableState<Int?>, value: Int?) {
    state.value = value
}

private fun `LauncherRoot$lambda$75`(state: MutableState<String?>): String? = state.value

internal fun `LauncherRoot$lambda$76`(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Reads through intValue, so the counter is kept as a primitive Int rather than a boxed value.
 */
private fun `LauncherRoot$lambda$78`(state: MutableIntState): Int = state.intValue

private fun `LauncherRoot$lambda$79`(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun `LauncherRoot$lambda$81`(state: MutableIntState): Int = state.intValue

private fun `LauncherRoot$lambda$82`(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun `LauncherRoot$lambda$84`(state: MutableState<Boolean>): Boolean = state.value

private fun `LauncherRoot$lambda$85`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Resets the home view. It returns the open animation to 0 when a close animation is configured,
 * clears the selected page and the open panel, and closes an open drawer with an emptied search.
 */
private fun `LauncherRoot$lambda$90$lambda$89`(
    settings: LauncherSettings,
    scope: CoroutineScope,
    openAnim: Animatable<Float, AnimationVector1D>,
    selectedPage: MutableState<Int?>,
    openPanel: MutableState<String?>,
    drawerOpen: MutableState<Boolean>,
    searchQuery: MutableState<String>,
) {
    // With CloseAnim.None the animation value is left as it is. snapTo jumps without animating,
    // but it suspends, so it must run inside the scope.
    if (settings.closeAnim != CloseAnim.None) {
        scope.launch { openAnim.snapTo(0f) }
    }
    `LauncherRoot$lambda$73`(selectedPage, null)
    `LauncherRoot$lambda$25`(openPanel, null)
    // The drawer cleanup runs only when LauncherRoot$lambda$12 gives true for drawerOpen, so a
    // closed drawer's query is not touched.
    if (`LauncherRoot$lambda$12`(drawerOpen)) {
        `LauncherRoot$lambda$13`(drawerOpen, false)
        `LauncherRoot$lambda$19`(searchQuery, "")
    }
}

/**
 * Counts a home press and brings the open animation back toward 1. For example, after a reset has
 * snapped it to 0, this call animates from 0 to 1 and raises the counter from n to n+1.
 */
private fun `LauncherRoot$lambda$92$lambda$91`(
    openAnim: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    homePresses: MutableIntState,
    settings: LauncherSettings,
) {
    // This is a read-then-write increment, so homePresses grows by one on every call, whether or
    // not the animation runs.
    `LauncherRoot$lambda$79`(homePresses, `LauncherRoot$lambda$78`(homePresses) + 1)
    // At 1 no coroutine is launched. Below 1, animateTo cancels any animation already running on
    // this Animatable and heads from its current value to 1.
    if (openAnim.value < 1f) {
        scope.launch { openAnim.animateTo(1f) }
    }
}

/**
 * Opens the drawer fresh: empty query, no selection, drawer shown, search focus taken from
 * showKeyboard, and the list at the top. Search passes settings.autoKeyboard while Drawer passes
 * false, so only the search gesture can raise the keyboard.
 */
private fun `LauncherRoot$openDrawer`(
    scope: CoroutineScope,
    searchQuery: MutableState<String>,
    drawerSelection: MutableState<String?>,
    drawerOpen: MutableState<Boolean>,
    focusSearch: MutableState<Boolean>,
    listState: LazyListState,
    showKeyboard: Boolean,
) {
    `LauncherRoot$lambda$19`(searchQuery, "")
    `LauncherRoot$lambda$28`(drawerSelection, null)
    `LauncherRoot$lambda$13`(drawerOpen, true)
    `LauncherRoot$lambda$16`(focusSearch, showKeyboard)
    // scrollToItem suspends, so it runs in scope. The state writes above take effect at once,
    // while the scroll happens when the coroutine runs.
    scope.launch { listState.scrollToItem(0) }
}

/**
 * The page is written before the open flag. The default null picks no page, while the Wallpaper
 * gesture passes "themes".
 */
private fun `LauncherRoot$openSettings`(
    settingsPage: MutableState<String?>,
    settingsOpen: MutableState<Boolean>,
    page: String? = null,
) {
    `LauncherRoot$lambda$61`(settingsPage, page)
    `LauncherRoot$lambda$58`(settingsOpen, true)
}

// Dispatches a gesture action; failures to reach a system feature are reported through failedAction.
internal fun `LauncherRoot$run`(
    context: Context,
    settings: LauncherSettings,
    failedAction: MutableState<String?>,
    scope: CoroutineScope,
    searchQuery: MutableState<String>,
    drawerSelection: MutableState<String?>,
    drawerOpen: MutableState<Boolean>,
    focusSearch: MutableState<Boolean>,
    listState: LazyListState,
    settingsPage: MutableState<String?>,
    settingsOpen: MutableState<Boolean>,
    widgetsOpen: MutableState<Boolean>,
    clockEditorOpen: MutableState<Boolean>,
    agendaOpen: MutableState<Boolean>,
    addItemIsTask: MutableState<Boolean?>,
    action: GestureAction,
    appKey: String?,
) {
    // Every GestureAction has a branch, and none returns a value. When a SystemActions call here
    // returns false, a phrase is written to failedAction; for example, a failed lock writes "lock
    // the screen".
    when (action) {
        GestureAction.None -> {}
        GestureAction.Notifications ->
            if (!SystemActions.notifications(context)) {
                `LauncherRoot$lambda$76`(failedAction, "open notifications")
            }
        GestureAction.QuickSettings ->
            if (!SystemActions.quickSettings(context)) {
                `LauncherRoot$lambda$76`(failedAction, "open quick settings")
            }
        GestureAction.Search ->
            `LauncherRoot$openDrawer`(scope, searchQuery, drawerSelection, drawerOpen, focusSearch, listState, settings.autoKeyboard)
        GestureAction.Drawer ->
            `LauncherRoot$openDrawer`(scope, searchQuery, drawerSelection, drawerOpen, focusSearch, listState, false)
        GestureAction.Lock ->
            if (!SystemActions.lockScreen()) {
                `LauncherRoot$lambda$76`(failedAction, "lock the screen")
            }
        GestureAction.Recents ->
            if (!SystemActions.recents()) {
                `LauncherRoot$lambda$76`(failedAction, "show recent apps")
            }
        GestureAction.Settings -> `LauncherRoot$openSettings`(settingsPage, settingsOpen)
        GestureAction.OpenApp -> {
            // When AppRepo.byKey gives null, nothing is launched and nothing is reported.
            val info = AppRepo.byKey(appKey)
            if (info != null) {
                AppRepo.launch(info)
            }
        }
        // These three are passed unchanged to GridUi.actions.
        GestureAction.DefaultPage, GestureAction.Overview, GestureAction.ToggleDock ->
            GridUi.actions.tryEmit(action)
        GestureAction.Voice -> SystemActions.voiceSearch(context)
        GestureAction.Screenshot ->
            if (!SystemActions.screenshot()) {
                `LauncherRoot$lambda$76`(failedAction, "take screenshots")
            }
        GestureAction.PowerMenu ->
            if (!SystemActions.powerMenu()) {
                `LauncherRoot$lambda$76`(failedAction, "open the power menu")
            }
        GestureAction.Torch -> SystemActions.torch(context)
        GestureAction.Wallpaper -> `LauncherRoot$openSettings`(settingsPage, settingsOpen, "themes")
        GestureAction.Widgets ->
            if (SettingsStore.value.homeMode == HomeMode.Grid) {
                GridUi.actions.tryEmit(action)
            } else {
                `LauncherRoot$lambda$46`(widgetsOpen, true)
            }
        GestureAction.ClockEditor -> `LauncherRoot$lambda$55`(clockEditorOpen, true)
        GestureAction.Agenda -> `LauncherRoot$lambda$49`(agendaOpen, true)
        GestureAction.AddEvent -> `LauncherRoot$lambda$52`(addItemIsTask, false)
        GestureAction.AddTask -> `LauncherRoot$lambda$52`(addItemIsTask, true)
        GestureAction.WallpaperOnly ->
            SettingsStore.update { it.copy(wallpaperOnly = !it.wallpaperOnly) }
        GestureAction.Focus ->
            if (!Cobalt.focus(context, settings.focusMinutes)) {
                Toast.makeText(context, "Install Cobalt for the focus timer", Toast.LENGTH_SHORT).show()
            }
    }
}

// Dispatches a tap on the clock widget.
private fun `LauncherRoot$tap`(
    context: Context,
    agendaOpen: MutableState<Boolean>,
    clockEditorOpen: MutableState<Boolean>,
    action: TapAction,
    appKey: String?,
) {
    // Follows the same pattern as LauncherRoot$run for the smaller TapAction set. No branch here
    // reports failure, and for OpenApp a null lookup does nothing.
    when (action) {
        TapAction.ClockApp -> SystemActions.openClock(context)
        TapAction.Agenda -> `LauncherRoot$lambda$49`(agendaOpen, true)
        TapAction.Calendar -> SystemActions.openCalendar(context)
        TapAction.Editor -> `LauncherRoot$lambda$55`(clockEditorOpen, true)
        TapAction.OpenApp -> {
            val info = AppRepo.byKey(appKey)
            if (info != null) {
                AppRepo.launch(info)
            }
        }
        TapAction.None -> {}
    }
}

// Setup card; the checks are re-read whenever refreshKey changes.
@Composable
private fun Onboarding(refreshKey: Int) {
    val context = LocalContext.current
    // Each result is cached in the composition, so ordinary recompositions reuse it without
    // calling the system again.
    val isDefault = remember(refreshKey) { SystemActions.isDefaultLauncher(context) }
    val hasNotifAccess = remember(refreshKey) { Notifs.hasAccess(context) }
    val accessibilityOn = remember(refreshKey) { SystemActions.accessibilityEnabled(context) }
    // A 55% black scrim fills the screen. The system bar paddings keep the card clear of the
    // status and navigation bars, and BottomCenter puts it at the bottom.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Surface(
            modifier = Modifier.padding(20.dp).fillMaxWidth(),
            shape = RoundedCornerShape(32.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh,
        ) {
            // The three cached checks and the context are passed to OnboardingSteps in this order.
            OnboardingSteps(isDefault, context, hasNotifAccess, accessibilityOn)
        }
    }
}

/*
 * Draws one step card: a clickable surface holding a row with an icon, a spacer and a column with
 * the title and subtitle.
 */

// A full-width clickable card with a status icon, a title and a subtitle.
// The card can no longer be clicked once the step is done.
@Composable
internal fun Step(
	done: Boolean,
	title: String,
	sub: String,
	onClick: () -> Unit,
) {
		val enabled = !done
		val shape = RoundedCornerShape(20)
		val color = MaterialTheme.colorScheme.surfaceContainerHighest
		Surface(
			onClick,
			Modifier.fillMaxWidth().padding(vertical = 4f.dp),
			enabled, shape, color,
		) {
				val base = Modifier
				val padding = 14f
				val rowModifier = base.padding(padding.dp)
				val verticalAlignment = Alignment.CenterVertically

				// Row node: icon, spacer and the text column
				Row(rowModifier, Arrangement.Start, verticalAlignment) {
				// The same done flag picks the icon and disables the surface.
				val icon = if (done) Icons.Rounded.Check else Icons.Rounded.RadioButtonUnchecked
				val colors = MaterialTheme.colorScheme
				Icon(icon, null, tint = colors.primary)
				Spacer(base.width(padding.dp))

				// Column node: title above subtitle
				Column(base, Arrangement.Top, Alignment.Start) {
				val typography = MaterialTheme.typography
				val titleStyle = typography.bodyLarge
				Text(title, fontWeight = FontWeight.Medium, style = titleStyle)
				val subStyle = typography.bodySmall
				Text(sub, color = colors.onSurfaceVariant, style = subStyle)
				}
				}
		}
}

/*
 * The launcher's root: holds the UI state that the LauncherRoot$… helpers above read and write,
 * shows the home for settings.homeMode with the drawer, settings, sheets, onboarding and undo bar
 * over it, and keeps LauncherUi.drawerOpen/settingsOpen equal to what is on screen.
 */

internal fun `LauncherRoot$lambda$12`(state: MutableState<Boolean>): Boolean = state.value

internal fun `LauncherRoot$lambda$13`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$15`(state: MutableState<Boolean>): Boolean = state.value

internal fun `LauncherRoot$lambda$16`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun `LauncherRoot$lambda$18`(state: MutableState<String>): String = state.value

internal fun `LauncherRoot$lambda$19`(state: MutableState<String>, value: String) {
    state.value = value
}

private fun `LauncherRoot$lambda$21`(state: MutableState<String?>): String? = state.value

/**
 * Closes every overlay a HOME press counts as open: the drawer with its search, the expanded home
 * row, settings, the app menu, the home menu and the widget being edited.
 */
internal fun closeAll(
    drawerOpen: MutableState<Boolean>,
    searchFocus: MutableState<Boolean>,
    query: MutableState<String>,
    expandedHome: MutableState<String?>,
    expandedDrawer: MutableState<String?>,
    settingsOpen: MutableState<Boolean>,
    menuApp: MutableState<AppInfo?>,
    homeMenu: MutableState<Boolean>,
    editingWidget: MutableState<Int?>,
) {
    `LauncherRoot$lambda$13`(drawerOpen, false)
    `LauncherRoot$lambda$16`(searchFocus, false)
    `LauncherRoot$lambda$19`(query, "")
    expandedHome.value = null
    `LauncherRoot$lambda$28`(expandedDrawer, null)
    `LauncherRoot$lambda$58`(settingsOpen, false)
    `LauncherRoot$lambda$31`(menuApp, null)
    `LauncherRoot$lambda$34`(homeMenu, false)
    editingWidget.value = null
}

/**
 * Builds the list home's rows from the favourites, in their stored order: "folder:" keys become
 * folder rows, "tidew:" keys Tide widgets, "widget:" keys hosted widgets and other keys app rows.
 * Keys whose app, folder or kind no longer exists are skipped, as are the kinds that the
 * homeIcons/homeWidgets switches hide.
 */
private fun homeItems(prefs: AppPrefs, apps: List<AppInfo>, settings: LauncherSettings): List<HomeItem> {
    val byKey = apps.associateBy { it.key }
    return prefs.favorites.mapNotNull { key ->
        when {
            key.startsWith(FOLDER_PREFIX) -> {
                val folder = prefs.folders[key.removePrefix(FOLDER_PREFIX)]
                if (folder == null || !settings.homeIcons) null
                else HomeItem.FolderItem(folder, folder.apps.mapNotNull { byKey[it] })
            }
            key.startsWith("tidew:") -> {
                val kind = ItemKind.entries.firstOrNull { it.name == key.removePrefix("tidew:") }
                if (kind == null || !settings.homeWidgets) null else HomeItem.TideW(kind)
            }
            key.startsWith("widget:") -> {
                val id = key.removePrefix("widget:").toIntOrNull()
                if (id == null || !settings.homeWidgets) null else HomeItem.Widget(id)
            }
            else -> byKey[key]?.takeIf { settings.homeIcons }?.let { HomeItem.App(it) }
        }
    }
}

/**
 * Scales, fades or moves the home by [progress] (0 = just left, 1 = settled) in the style of the
 * configured close animation; with CloseAnim.None it draws the home unchanged.
 */
private fun Modifier.homeClose(anim: CloseAnim, progress: () -> Float): Modifier = when (anim) {
    CloseAnim.None -> this
    else -> graphicsLayer {
        val p = progress()
        alpha = if (anim == CloseAnim.Blur) 0.4f + 0.6f * p else p
        when (anim) {
            CloseAnim.Zoom -> { scaleX = 1.06f - 0.06f * p; scaleY = scaleX }
            CloseAnim.Shrink, CloseAnim.Ripple -> { scaleX = 0.9f + 0.1f * p; scaleY = scaleX }
            CloseAnim.Rise -> translationY = (1f - p) * 48.dp.toPx()
            CloseAnim.Drop -> translationY = -(1f - p) * 48.dp.toPx()
            CloseAnim.Blur -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && p < 1f) {
                val r = (1f - p) * 24.dp.toPx()
                renderEffect = BlurEffect(r, r)
            } else renderEffect = null
            else -> {}
        }
    }
}

/**
 * The one screen MainActivity shows. [homePresses] emits on each HOME press while the launcher is
 * in front.
 */
@Composable
fun LauncherRoot(activity: ComponentActivity, homePresses: MutableSharedFlow<Unit>) {
    val ctx = LocalContext.current
    val settings by SettingsStore.settings.collectAsState()
    val apps = AppRepo.apps.collectAsState()
    val prefs = AppRepo.appPrefs.collectAsState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Drawer and its search.
    val drawerOpen = remember { mutableStateOf(false) }
    val searchFocus = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val highlight = remember { mutableStateOf<String?>(null) }
    val openPanel = remember { mutableStateOf<String?>(null) }
    val expandedDrawer = remember { mutableStateOf<String?>(null) }
    // Sheets and dialogs.
    val menuApp = remember { mutableStateOf<AppInfo?>(null) }
    val homeMenu = remember { mutableStateOf(false) }
    val editFavorites = remember { mutableStateOf(false) }
    val addingFavorite = remember { mutableStateOf(false) }
    val widgetManager = remember { mutableStateOf(false) }
    val agenda = remember { mutableStateOf(false) }
    val quickAdd = remember { mutableStateOf<Boolean?>(null) }
    val clockEditor = remember { mutableStateOf(false) }
    val settingsOpen = remember { mutableStateOf(false) }
    val settingsPage = remember { mutableStateOf<String?>(null) }
    val openFolder = remember { mutableStateOf<String?>(null) }
    val folderPickApp = remember { mutableStateOf<AppInfo?>(null) }
    val pickingApps = remember { mutableStateOf(false) }
    val selectedPage = remember { mutableStateOf<Int?>(null) }
    val failedAction = remember { mutableStateOf<String?>(null) }
    // Home rows and their entrance.
    val expandedHome = remember { mutableStateOf<String?>(null) }
    val editingWidget = remember { mutableStateOf<Int?>(null) }
    val homePressCount = remember { mutableIntStateOf(0) }
    val onboardingKey = remember { mutableIntStateOf(0) }
    val homeIn = remember { Animatable(1f) }

    val run: (GestureAction, String?) -> Unit = { action, appKey ->
        `LauncherRoot$run`(
            ctx, settings, failedAction, scope, query, expandedDrawer, drawerOpen, searchFocus,
            listState, settingsPage, settingsOpen, widgetManager, clockEditor, agenda, quickAdd,
            action, appKey,
        )
    }
    val openSettings: (String?) -> Unit = { page -> `LauncherRoot$openSettings`(settingsPage, settingsOpen, page) }
    val onClockTap = { `LauncherRoot$tap`(ctx, agenda, clockEditor, settings.clockTap, settings.clockTapApp) }
    val onDateTap = { `LauncherRoot$tap`(ctx, agenda, clockEditor, settings.dateTap, settings.dateTapApp) }
    val onClockEditor = { `LauncherRoot$lambda$55`(clockEditor, true) }

    // MainActivity reads these two for the bar colours and the blur behind the window. In grid
    // mode GridHome publishes its own drawer.
    val listDrawerShown = settings.homeMode == HomeMode.List && `LauncherRoot$lambda$12`(drawerOpen)
    LaunchedEffect(listDrawerShown, settings.homeMode) {
        if (settings.homeMode == HomeMode.List) LauncherUi.drawerOpen.value = listDrawerShown
    }
    LaunchedEffect(`LauncherRoot$lambda$57`(settingsOpen)) {
        LauncherUi.settingsOpen.value = `LauncherRoot$lambda$57`(settingsOpen)
    }

    // HOME presses; the collector's settings are the ones of the composition that started it.
    LaunchedEffect(homePresses) {
        homePresses.collect(
            LauncherRootCollector(
                drawerOpen, settingsOpen, expandedHome, menuApp, homeMenu, editingWidget,
                searchFocus, query, expandedDrawer, ctx, settings, failedAction, scope, listState,
                settingsPage, widgetManager, clockEditor, agenda, quickAdd,
            )
        )
    }

    // Leaving the launcher resets the home; coming back counts a return, replays the row
    // entrance and settles the home with the close animation. Each resume re-reads the
    // onboarding checks, which may have changed in the system screens.
    DisposableEffect(activity) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> `LauncherRoot$lambda$90$lambda$89`(
                    SettingsStore.value, scope, homeIn, selectedPage, openPanel, drawerOpen, query,
                )
                Lifecycle.Event.ON_START ->
                    `LauncherRoot$lambda$92$lambda$91`(homeIn, scope, homePressCount, SettingsStore.value)
                Lifecycle.Event.ON_RESUME ->
                    `LauncherRoot$lambda$82`(onboardingKey, `LauncherRoot$lambda$81`(onboardingKey) + 1)
                else -> {}
            }
        }
        activity.lifecycle.addObserver(observer)
        onDispose { activity.lifecycle.removeObserver(observer) }
    }
    val returns = `LauncherRoot$lambda$78`(homePressCount)
    LaunchedEffect(returns) {
        if (returns > 0 && settings.closeAnim != CloseAnim.None) {
            if (homeIn.value >= 1f) launcherRootIntro(homeIn)
            launcherRootClose(settings, homeIn)
        }
    }
    // A drawer highlight fades after a moment.
    LaunchedEffect(highlight.value) {
        if (highlight.value != null) HighlightClearEffect(highlight).run()
    }

    // The list drawer's apps: all shown apps (by usage when so sorted), the most launched ones and
    // the list index of each letter's section, for the letter wave.
    val visible = remember(apps.value, prefs.value.launches, settings.drawerSort) {
        val shown = apps.value.filter { !it.hidden }
        if (settings.drawerSort == DrawerSort.Usage) {
            shown.sortedByDescending { prefs.value.launches[it.key] ?: 0 }
        } else shown
    }
    val frequent = remember(apps.value, prefs.value.launches) {
        apps.value.filter { !it.hidden && (prefs.value.launches[it.key] ?: 0) > 0 }
            .sortedByDescending { prefs.value.launches[it.key] ?: 0 }
            .take(4)
    }
    val sections = remember(visible, frequent, settings.drawerWidgets) {
        drawerSections(visible, frequent.isNotEmpty() && settings.drawerWidgets)
    }

    Box(Modifier.fillMaxSize()) {
        // The Christmas frost glow and wallpaper snow lie over the wallpaper, behind the home.
        XmasHomeLayer(Modifier.fillMaxSize())
        val homeModifier = Modifier.fillMaxSize().homeClose(settings.closeAnim) { homeIn.value }
        if (settings.wallpaperOnly && settings.homeMode == HomeMode.List) {
            // Everything is hidden; a tap, Back, a HOME press or the gesture brings the home back.
            // The grid home lays the same layer, with the grid's gesture and menu.
            WallpaperOnlyLayer(
                settings.doubleTap,
                { run(settings.doubleTap, settings.doubleTapApp) },
                { `LauncherRoot$lambda$34`(homeMenu, true) },
            )
        } else when (settings.homeMode) {
            HomeMode.Grid -> GridHome(
                activity, homeModifier,
                { action, s ->
                    `LauncherRoot$run`(
                        ctx, s, failedAction, scope, query, expandedDrawer, drawerOpen, searchFocus,
                        listState, settingsPage, settingsOpen, widgetManager, clockEditor, agenda,
                        quickAdd, action, null,
                    )
                },
                openSettings, onClockTap, onDateTap, onClockEditor,
            )
            HomeMode.List -> {
                val items = remember(prefs.value, apps.value, settings.homeIcons, settings.homeWidgets) {
                    homeItems(prefs.value, apps.value, settings)
                }
                HomeContent(
                    items,
                    expandedHome.value,
                    returns,
                    `LauncherRoot$lambda$72`(editingWidget),
                    homeModifier,
                    onTap = { key ->
                        // A tap on a folder row opens or closes it; an app tap has launched the
                        // app and folds any open row.
                        expandedHome.value =
                            if (key.startsWith(FOLDER_PREFIX) && expandedHome.value != key) key else null
                    },
                    onLongPress = { key -> `LauncherRoot$lambda$31`(menuApp, AppRepo.byKey(key)) },
                    onFolderLongPress = { id -> `LauncherRoot$lambda$64`(openFolder, id.removePrefix(FOLDER_PREFIX)) },
                    onWidgetLongPress = { id -> `LauncherRoot$lambda$73`(editingWidget, id) },
                    onWidgetDone = { `LauncherRoot$lambda$73`(editingWidget, null) },
                    onSwipeUp = { run(settings.swipeUp, settings.swipeUpApp) },
                    onSwipeDown = { run(settings.swipeDown, settings.swipeDownApp) },
                    onDoubleTap = { run(settings.doubleTap, settings.doubleTapApp) },
                    onBackgroundLongPress = { `LauncherRoot$lambda$34`(homeMenu, true) },
                    onClockTap = onClockTap,
                    onDateTap = onDateTap,
                    onClockEdit = onClockEditor,
                    onTideAction = { task -> `LauncherRoot$lambda$52`(quickAdd, task) },
                )
            }
        }

        // The list drawer slides over the list home.
        AnimatedVisibility(
            visible = listDrawerShown,
            enter = fadeIn() + slideInVertically { it / 6 },
            exit = fadeOut() + slideOutVertically { it / 6 },
        ) {
            val h = LocalHome.current
            val listBg = when (settings.drawerBgMode) {
                DrawerBg.Wallpaper -> h.scrim.copy(alpha = settings.drawerOpacity)
                DrawerBg.Theme -> MaterialTheme.colorScheme.surface
                DrawerBg.Black -> Color.Black
            }
            LauncherRootDrawerLambda(
                listBg, visible, frequent, listState, prefs, apps, query, searchFocus, highlight,
                expandedDrawer, menuApp, drawerOpen,
            ).invoke()
        }

        // The letter wave on the list home's edge: touching it opens the drawer, and each letter
        // scrolls the drawer to that section and marks its header.
        if (settings.homeMode == HomeMode.List && !settings.wallpaperOnly &&
            (settings.alphabetAlwaysVisible || listDrawerShown)
        ) {
            WaveAlphabet(
                sections.keys.toList(),
                Modifier.align(if (settings.alphabetSide == Side.Right) Alignment.CenterEnd else Alignment.CenterStart),
                onStart = {
                    if (!`LauncherRoot$lambda$12`(drawerOpen)) {
                        `LauncherRoot$openDrawer`(scope, query, expandedDrawer, drawerOpen, searchFocus, listState, false)
                    }
                },
                onLetter = { letter ->
                    `LauncherRoot$lambda$22`(highlight, letter)
                    sections[letter]?.let { i -> scope.launch { RemainingEffect(listState, i).run() } }
                },
                onEnd = {},
            )
        }

        // Settings cover everything, in both modes.
        AnimatedVisibility(
            visible = `LauncherRoot$lambda$57`(settingsOpen),
            enter = fadeIn() + slideInVertically { it / 8 },
            exit = fadeOut() + slideOutVertically { it / 8 },
        ) {
            SettingsSheetLambda(activity, settingsPage, settingsOpen, editFavorites, widgetManager, clockEditor)
                .invoke(this)
        }

        // Sheets of the list home and of the gestures.
        `LauncherRoot$lambda$30`(menuApp)?.let { app ->
            AppMenuSheet(
                app,
                onDismiss = { `LauncherRoot$lambda$31`(menuApp, null) },
                onEditFavorites = { `LauncherRoot$lambda$37`(editFavorites, true) },
                onAddToFolder = { `LauncherRoot$lambda$67`(folderPickApp, app) },
            )
        }
        `LauncherRoot$lambda$66`(folderPickApp)?.let { app ->
            FolderPickSheet(app) { `LauncherRoot$lambda$67`(folderPickApp, null) }
        }
        if (`LauncherRoot$lambda$33`(homeMenu)) {
            HomeMenuSheet(
                onDismiss = { `LauncherRoot$lambda$34`(homeMenu, false) },
                onSettings = { openSettings(null) },
                onThemes = { openSettings("themes") },
                onClock = onClockEditor,
                onAddFavorite = { `LauncherRoot$lambda$40`(addingFavorite, true) },
                onNewFolder = { `LauncherRoot$lambda$70`(pickingApps, true) },
                onEditFavorites = { `LauncherRoot$lambda$37`(editFavorites, true) },
                onWidgets = { `LauncherRoot$lambda$46`(widgetManager, true) },
            )
        }
        if (`LauncherRoot$lambda$39`(addingFavorite)) {
            AppPickerSheet(
                "Add favorite",
                null,
                onPick = { app ->
                    if (app != null && app.key !in prefs.value.favorites) AppRepo.toggleFavorite(app.key)
                    `LauncherRoot$lambda$40`(addingFavorite, false)
                },
                onDismiss = { `LauncherRoot$lambda$40`(addingFavorite, false) },
            )
        }
        if (`LauncherRoot$lambda$69`(pickingApps)) {
            MultiAppPicker(
                "New folder",
                emptyList(),
                onDone = { keys -> `LauncherRoot$lambda$215$lambda$214`(pickingApps, openFolder, keys) },
                onDismiss = { `LauncherRoot$lambda$217$lambda$216`(pickingApps) },
            )
        }
        `LauncherRoot$lambda$63`(openFolder)?.let { id ->
            FolderSheet(id) { `LauncherRoot$lambda$64`(openFolder, null) }
        }
        if (`LauncherRoot$lambda$36`(editFavorites)) {
            EditFavoritesSheet(
                onDismiss = { `LauncherRoot$lambda$37`(editFavorites, false) },
                onAdd = { `LauncherRoot$lambda$40`(addingFavorite, true) },
            )
        }
        if (`LauncherRoot$lambda$54`(clockEditor)) {
            ClockEditorSheet { `LauncherRoot$lambda$55`(clockEditor, false) }
        }
        if (`LauncherRoot$lambda$48`(agenda)) {
            AgendaSheet { `LauncherRoot$lambda$49`(agenda, false) }
        }
        `LauncherRoot$lambda$51`(quickAdd)?.let { task ->
            QuickAddSheet(task) { `LauncherRoot$lambda$52`(quickAdd, null) }
        }
        if (`LauncherRoot$lambda$45`(widgetManager)) {
            LauncherRootWidgets { `LauncherRoot$lambda$46`(widgetManager, false) }
        }

        // A gesture that needs the accessibility service, when the service is off.
        `LauncherRoot$lambda$75`(failedAction)?.let { what ->
            TideDialog(
                onDismissRequest = { `LauncherRoot$lambda$220$lambda$219$lambda$218`(failedAction) },
                confirmButton = { LauncherRootAccessibilityClick(ctx, failedAction) },
                dismissButton = { LauncherRootAccessibilityDismiss(failedAction) },
                title = { Text("Turn on Tide gestures") },
                text = {
                    Text("To $what, Tide needs its optional “Tide gestures” accessibility service. Turn it on in the accessibility settings.")
                },
            )
        }

        UndoHost(Modifier.align(Alignment.BottomCenter))

        if (!settings.onboarded) {
            Onboarding(`LauncherRoot$lambda$81`(onboardingKey))
        }
    }
}

/**
 * The onboarding card's content: the three setup steps, the layout choice and the tips.
 */
@Composable
private fun OnboardingSteps(isDefault: Boolean, ctx: Context, notif: Boolean, accessibility: Boolean) {
    OnboardingLambda(isDefault, ctx, notif, accessibility).invoke()
}
