/*
 * Tracks a vertical swipe on the launcher grid and decides what it does once the swipe ends. At
 * the start, the drawer-drag flag is set only when the "swipeUp" gesture is bound to the drawer
 * and reveal is not active. Each movement adds to a shared drag total. While that total is
 * negative and the flag is set, a drawer tracker is launched. On release, the total and the drawer
 * value decide among showing the dock, opening or closing the drawer, or running the "swipeUp" or
 * "swipeDown" gesture.
 */
package com.minoto.launcher.ui.grid

import B.S_2
import F2.e_2
import O2.w_2
import O2.x_2
import R.Z0_2
import R.Z_2
import R.d0_2
import android.view.View
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import kotlin.jvm.internal.Ref
import r.d_2
import u.K
import v0.G_2
import v0.v_2

/**
 * Closes the drawer only when this swipe was driving it, so an interrupted swipe that never moved
 * the drawer leaves it as it was.
 */
private fun closeDrawerIfDragged(
    drawerDrag: Ref.BooleanRef, scope: w_2, searchFocus: d0_2, drawerP: d_2,
) { if (drawerDrag.element) closeDrawer(scope, searchFocus, drawerP) }

internal suspend fun v_2.drawerSwipeGesture(
    cfg: GridConfig,
    revealRef: Z0_2,
    drawerP: d_2,
    dockHidden: d0_2,
    scope: w_2,
    searchFocus: d0_2,
    settings: LauncherSettings,
    view: View,
    run: e_2,
    drawerOpen: Boolean,
    folderOpen: d0_2,
    menu: d0_2,
    resizing: d0_2,
    overview: d0_2,
    pager: S_2,
    infinite: Boolean,
    pages: Int,
    widgetPicker: d0_2,
    rootH: Z_2,
) {
    val thresholdPx = 72f * (this as G_2).f()
    // Both values are shared by all four callbacks: drag is reset to 0 at the start and
    // accumulates every dragAmount, and drawerDrag is fixed once at the start.
    val drag = Ref.FloatRef(); val drawerDrag = Ref.BooleanRef()
    // A swipe-up bound to the drawer drags the drawer along with the finger; on release it opens once past a quarter
    // or the threshold and closes otherwise. Other vertical swipes run the configured swipe gestures.
    K.e(
        this,
        { _ -> drag.element = 0f; drawerDrag.element = cfg.gesture("swipeUp").first == GestureAction.Drawer && !(revealRef.value as Boolean) },
        {
            // Order matters: the reveal case is checked first, then the drawer case, then the
            // generic gestures. With a threshold of 144, a drag of -100 opens the drawer when its
            // value is 0.3 and closes it when the value is 0.1.
            when {
                (revealRef.value as Boolean) && drag.element < -thresholdPx -> dockHidden.value = false
                drawerDrag.element && drag.element < 0f -> if ((drawerP.d() as Number).toFloat() > 0.25f || drag.element < -thresholdPx) openDrawer(scope, searchFocus, drawerP, false)
                else closeDrawer(scope, searchFocus, drawerP)
                // A total between -thresholdPx and thresholdPx matches no branch, so a short swipe
                // does nothing.
                drag.element < -thresholdPx -> gesture(cfg, settings, view, run, scope, searchFocus, drawerP, drawerOpen, folderOpen, menu, resizing, overview, pager, infinite, pages, dockHidden, widgetPicker, "swipeUp")
                drag.element > thresholdPx -> gesture(cfg, settings, view, run, scope, searchFocus, drawerP, drawerOpen, folderOpen, menu, resizing, overview, pager, infinite, pages, dockHidden, widgetPicker, "swipeDown")
            }
        },
        { closeDrawerIfDragged(drawerDrag, scope, searchFocus, drawerP) },
        { change, dragAmount -> change.a(); drag.element += dragAmount; if (drawerDrag.element && drag.element < 0f) x_2.r(scope, null, 4, { drawerSwipeTracker(drawerP, drag, rootH) }, 1) },
    )
}
