/*
 * Builds the dock's content for an animated-visibility block: an in-dock search slot when
 * config.search asks for one, plus callbacks that store the dock's bounds and open the drawer, all
 * handed to DockView. The constructor gathers the shared state holders so that Content() can
 * forward them unchanged, mostly to DockDragContent as the dock's drag content. Content() must run
 * inside an AnimatedVisibilityScope.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SearchSpot
import kotlinx.coroutines.CoroutineScope

/** Composes the dock with the in-dock search slot (when configured), the dock bounds callback and the drawer opener. */
private class DockVisibilityContent(
    private val config: GridConfig,
    private val dockPager: PagerState,
    private val scope: CoroutineScope,
    private val drawerP: Animatable<Float, AnimationVector1D>,
    private val ctx: Context,
    private val searchFocus: MutableState<Boolean>,
    private val dockRect: MutableState<Rect?>,
    private val layout: State<HomeSession>,
    private val drag: MutableState<DragController?>,
    private val iconDp: Float,
    private val byKey: Map<String, AppInfo>,
    private val view: View,
    private val s: LauncherSettings,
    private val lastPointer: FloatArray,
    private val density: Density,
    private val activity: Activity?,
    private val drawerOpen: Boolean,
    private val pager: PagerState,
    private val infinite: Boolean,
    private val pages: Int,
    private val run: (PagerState, Boolean) -> Unit,
    private val folderOpen: MutableState<String?>,
    private val menu: MutableState<Offset?>,
    private val resizing: MutableState<Boolean>,
    private val overview: MutableState<Boolean>,
    private val dockHidden: MutableState<Boolean>,
    private val widgetPicker: MutableState<WidgetPickTarget?>,
    private val prefs: State<SharedPreferences>,
    private val folderOrigin: MutableState<Offset?>,
    private val onClockTap: () -> Unit,
    private val onDateTap: () -> Unit,
) {
    /**
     * Because this is an extension on AnimatedVisibilityScope, it can only be called from within
     * such a scope, such as the content lambda of AnimatedVisibility. Each call rebuilds the
     * search and drag-content lambdas, and only the two callbacks below are remembered.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // This is null unless the search spot is InDock, so DockView gets no search content for
        // any other placement.
        val search: (@Composable () -> Unit)? =
            if (config.search == SearchSpot.InDock) {
                // The lambda is marked @Composable so that DockSearchSlot, itself composable, can
                // be called from it. It captures config, scope, drawerP, ctx and searchFocus from
                // this composition.
                @Composable {
                    DockSearchSlot(
                        config,
                        scope,
                        drawerP,
                        ctx,
                        searchFocus,
                    )
                }
            } else {
                null
            }
        // The dockRect callback is remembered with no keys, so one lambda lasts through every
        // recomposition and writes each reported Rect into the dockRect state. onDrawer is rebuilt
        // only when scope or drawerP changes, and it always passes false as the last argument to
        // openDrawer. dragContent passes every shared holder to DockDragContent by position, so
        // any change to that function's parameter order must be copied here.
        DockView(
            config = config,
            pager = dockPager,
            search = search,
            dockRect = remember { { rect: Rect -> dockRect.value = rect } },
            onDrawer = remember(scope, drawerP) {
                { openDrawer(scope, searchFocus, drawerP, false) }
            },
            dragContent = {
                DockDragContent(
                    config,
                    layout,
                    drag,
                    iconDp,
                    byKey,
                    view,
                    s,
                    lastPointer,
                    scope,
                    drawerP,
                    density,
                    activity,
                    drawerOpen,
                    pager,
                    infinite,
                    pages,
                    run,
                    searchFocus,
                    folderOpen,
                    menu,
                    resizing,
                    overview,
                    dockHidden,
                    widgetPicker,
                    prefs,
                    folderOrigin,
                    onClockTap,
                    onDateTap,
                )
            },
        )
    }
}
