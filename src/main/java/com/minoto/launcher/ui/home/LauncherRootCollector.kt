/*
 * Reacts to each Unit emitted by a home-press flow by picking exactly one response from the
 * current UI state and stored settings. The constructor holds the MutableState objects that emit
 * reads and passes on to closeAll or run. The checks run in a fixed order, so a single press never
 * both closes overlays and runs the home action. SettingsStore is read afresh on every press,
 * while the constructor's settings stay fixed for the collector's lifetime.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.ui.grid.GridUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state of its own; each emit reads current values, so one instance can serve every
 * press.
 */
internal class LauncherRootCollector(
    private val drawerOpen: androidx.compose.runtime.MutableState<Boolean>,
    private val settingsOpen: androidx.compose.runtime.MutableState<Boolean>,
    private val expandedHome: androidx.compose.runtime.MutableState<String?>,
    private val menuApp: androidx.compose.runtime.MutableState<com.minoto.launcher.data.AppInfo?>,
    private val homeMenu: androidx.compose.runtime.MutableState<Boolean>,
    private val editingWidget: androidx.compose.runtime.MutableState<Int?>,
    private val searchFocus: androidx.compose.runtime.MutableState<Boolean>,
    private val query: androidx.compose.runtime.MutableState<String>,
    private val expandedDrawer: androidx.compose.runtime.MutableState<String?>,
    private val ctx: Context,
    private val settings: LauncherSettings,
    private val needAccessibility: androidx.compose.runtime.MutableState<String?>,
    private val scope: CoroutineScope,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val settingsStart: androidx.compose.runtime.MutableState<String?>,
    private val widgetManager: androidx.compose.runtime.MutableState<Boolean>,
    private val clockEditor: androidx.compose.runtime.MutableState<Boolean>,
    private val agenda: androidx.compose.runtime.MutableState<Boolean>,
    private val quickAdd: androidx.compose.runtime.MutableState<Boolean?>,
) : FlowCollector<Unit> {
    // Home press: leave wallpaper-only mode, close open overlays, or run the configured home action.
    override suspend fun emit(value: Unit) {
        // Only these six states count as an open overlay; searchFocus, query, expandedDrawer,
        // widgetManager, clockEditor, agenda and quickAdd never trigger closeAll by themselves.
        val overlay = drawerOpen.value ||
            settingsOpen.value ||
            expandedHome.value != null ||
            menuApp.value != null ||
            homeMenu.value ||
            editingWidget.value != null
        // Read once, so every branch condition and the homePress arguments come from one snapshot.
        val gestureSettings = SettingsStore.value
        when {
            // Takes precedence over overlays: a press while wallpaper-only is on just turns it off
            // and leaves any overlay open.
            gestureSettings.wallpaperOnly ->
                SettingsStore.update { it.copy(wallpaperOnly = false) }
            // closeAll also receives searchFocus, query and expandedDrawer, even though they don't
            // count toward overlay.
            overlay ->
                closeAll(
                    drawerOpen,
                    searchFocus,
                    query,
                    expandedHome,
                    expandedDrawer,
                    settingsOpen,
                    menuApp,
                    homeMenu,
                    editingWidget,
                )
            // In grid mode the press goes to GridUi.home, and homePress is ignored.
            gestureSettings.homeMode == HomeMode.Grid ->
                GridUi.home.tryEmit(Unit)
            else -> {
                // The action comes from the snapshot's homePress and homePressApp, while the
                // constructor's settings are passed alongside them.
                `LauncherRoot$run`(
                    ctx,
                    settings,
                    needAccessibility,
                    scope,
                    query,
                    expandedDrawer,
                    drawerOpen,
                    searchFocus,
                    listState,
                    settingsStart,
                    settingsOpen,
                    widgetManager,
                    clockEditor,
                    agenda,
                    quickAdd,
                    gestureSettings.homePress,
                    gestureSettings.homePressApp,
                )
            }
        }
    }
}
