/*
 * Handles taps and presses on the home grid. A double tap runs the configured "doubleTap" gesture.
 * A long press maps the touch point to a grid cell, and if no desktop item on the current page
 * covers that cell and nothing is being dragged, it opens the home menu at the cell rounded down
 * to even coordinates. A tap first closes the overview, or otherwise hides the dock in swipe
 * reveal mode.
 */
package com.minoto.launcher.ui.grid

import B.S_2
import F2.e_2
import O2.w_2
import R.Z0_2
import R.d0_2
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.DockReveal
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.LauncherSettings
import j0.c_2
import r.d_2
import s2.k_2
import u.i1_2
import v0.v_2

private fun onDoubleTap(
    cfg: GridConfig,
    settings: LauncherSettings,
    view: android.view.View,
    run: e_2,
    scope: w_2,
    searchFocus: d0_2,
    drawerP: d_2,
    drawerOpen: Boolean,
    folderOpen: d0_2,
    menu: d0_2,
    resizing: d0_2,
    overview: d0_2,
    pager: S_2,
    infinite: Boolean,
    pages: Int,
    dockHidden: d0_2,
    widgetPicker: d0_2,
) = gesture(cfg, settings, view, run, scope, searchFocus, drawerP, drawerOpen, folderOpen, menu, resizing, overview, pager, infinite, pages, dockHidden, widgetPicker, "doubleTap")

/**
 * Only one branch runs: an open overview is closed and the dock is left alone, and the dock is
 * hidden only when it is currently shown.
 */
private fun handleDockSwipe(
    revealMode: Z0_2,
    overview: d0_2,
    dockHidden: d0_2,
    @Suppress("UNUSED_PARAMETER") dragView: c_2,
) {
    when {
        overview.value as Boolean -> overview.value = false
        revealMode.value == DockReveal.Swipe && !(dockHidden.value as Boolean) -> dockHidden.value = true
    }
}

internal suspend fun v_2.doubleTapGesture(
    cfg: GridConfig,
    settings: LauncherSettings,
    view: android.view.View,
    run: e_2,
    scope: w_2,
    searchFocus: d0_2,
    drawerP: d_2,
    drawerOpen: Boolean,
    folderOpen: d0_2,
    menu: d0_2,
    resizing: d0_2,
    overview: d0_2,
    pager: S_2,
    infinite: Boolean,
    pages: Int,
    dockHidden: d0_2,
    widgetPicker: d0_2,
    padHpx: Float, uw: Float, padVpx: Float, uh: Float, page: Int,
    layout: Z0_2, drag: d0_2, homeMenu: d0_2,
    revealMode: Z0_2,
) {
    // Double tap runs the configured gesture; a long press on an empty desktop cell opens the home menu for that cell
    // (snapped to even cells); a tap closes the overview or, in swipe reveal mode, hides the dock.
    i1_2.d(
        this,
        { _ -> onDoubleTap(cfg, settings, view, run, scope, searchFocus, drawerP, drawerOpen, folderOpen, menu, resizing, overview, pager, infinite, pages, dockHidden, widgetPicker) },
        {
            // Subtracts the padding and divides by the cell size, then truncates toward zero: x
            // 250, padHpx 10, uw 60 gives cell 4. A point less than one cell inside the padding
            // also maps to 0.
            val gx = ((c_2.e(it.a) - padHpx) / uw).toInt(); val gy = ((c_2.f(it.a) - padVpx) / uh).toInt()
            // Cell ranges are half-open, so an item at x 2 with width 2 covers cells 2 and 3 only.
            if (homeLayout(layout).items.none { gi -> gi.box == Box_.Desktop && gi.page == page && gx in gi.x until (gi.x + gi.w) && gy in gi.y until (gi.y + gi.h) }) {
                // The menu is skipped while a drag is in progress. The cell is snapped down to
                // even values, so cell (5, 3) opens at (4, 2).
                if (drag.value == null) { if (settings.haptics) view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS); homeMenu.value = k_2(page, gx / 2 * 2, gy / 2 * 2) }
            }
        },
        null,
        { handleDockSwipe(revealMode, overview, dockHidden, it) },
        4,
    )
}
