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
package com.minoto.launcher.ui.home

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.CloseAnim
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.data.TapAction
import com.minoto.launcher.system.Cobalt
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.grid.GridUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
            GridUi.actions.d(action)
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
                GridUi.actions.d(action)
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
