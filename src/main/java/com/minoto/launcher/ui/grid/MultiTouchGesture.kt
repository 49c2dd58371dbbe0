/*
 * Maps multi-finger gestures to named launcher actions. multiTouch reports a pinch, a two-finger
 * vertical swipe and a rotation through three callbacks, each with a direction flag. Every
 * callback calls gesture with the same shared state plus an action name chosen from that flag. The
 * class only bundles that state so that run() can be used from a pointer-input block.
 */
package com.minoto.launcher.ui.grid

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import kotlinx.coroutines.CoroutineScope

/** Hands the two-finger pinch, vertical swipe and rotate gestures to gesture() under their action names. */
private class MultiTouchGesture(
    private val config: GridConfig,
    private val settings: LauncherSettings,
    private val view: View,
    private val run: (PagerState, Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val searchFocus: MutableState<Boolean>,
    private val drawerP: Animatable<Float, AnimationVector1D>,
    private val drawerOpen: Boolean,
    private val folderOpen: MutableState<String?>,
    private val menu: MutableState<Offset?>,
    private val resizing: MutableState<Boolean>,
    private val overview: MutableState<Boolean>,
    private val pager: PagerState,
    private val infinite: Boolean,
    private val pages: Int,
    private val dockHidden: MutableState<Boolean>,
    private val widgetPicker: MutableState<WidgetPickTarget?>,
) {
    /**
     * As a suspend extension on PointerInputScope, this runs inside a pointerInput block. The run
     * passed to gesture below is the function-typed constructor property, not this method.
     */
    suspend fun PointerInputScope.run() {
        // The three lambdas are positional: the first takes inward for a pinch, the second takes
        // up for a vertical swipe and the third takes clockwise for a rotation. For example, an
        // outward pinch calls gesture with pinchOut, and a counterclockwise turn calls it with
        // rotateCcw. Apart from that last string, all three calls pass the same arguments, so a
        // new parameter of gesture must be added to each of them.
        multiTouch(
            { inward ->
                gesture(
                    config,
                    settings,
                    view,
                    run,
                    scope,
                    searchFocus,
                    drawerP,
                    drawerOpen,
                    folderOpen,
                    menu,
                    resizing,
                    overview,
                    pager,
                    infinite,
                    pages,
                    dockHidden,
                    widgetPicker,
                    if (inward) "pinchIn" else "pinchOut",
                )
            },
            { up ->
                gesture(
                    config,
                    settings,
                    view,
                    run,
                    scope,
                    searchFocus,
                    drawerP,
                    drawerOpen,
                    folderOpen,
                    menu,
                    resizing,
                    overview,
                    pager,
                    infinite,
                    pages,
                    dockHidden,
                    widgetPicker,
                    if (up) "twoUp" else "twoDown",
                )
            },
            { clockwise ->
                gesture(
                    config,
                    settings,
                    view,
                    run,
                    scope,
                    searchFocus,
                    drawerP,
                    drawerOpen,
                    folderOpen,
                    menu,
                    resizing,
                    overview,
                    pager,
                    infinite,
                    pages,
                    dockHidden,
                    widgetPicker,
                    if (clockwise) "rotateCw" else "rotateCcw",
                )
            },
        )
    }
}
