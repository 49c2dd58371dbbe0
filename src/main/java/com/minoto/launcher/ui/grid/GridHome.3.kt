/*
 * Helpers for home-grid items that read and write per-item holders through their value (an active
 * flag and on-screen bounds), then use those bounds to launch apps or shortcuts, start drags or
 * place overlays. Bounds are stored by onItemPositioned and read back at launch or drag time, so a
 * launch or drag uses the last bounds recorded. Encoded gesture strings are parsed into a
 * GestureAction and passed to act, which handles drawer, sheet, tray, page and drag actions here
 * and sends the rest to onAction. closeOverlays clears every open overlay holder, and addTide
 * stores a new full-width item in GridStore, then pages to it.
 */
package com.minoto.launcher.ui.grid

import R.d0_2
import android.content.pm.ShortcutInfo
import android.view.View
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import s2.k_2

/**
 * The cast fails if the holder's value is null or not a Boolean, so the holder must start with a
 * Boolean.
 */
private fun isItemActive(state: d0_2): Boolean {
    return state.value as Boolean
}

private fun setItemActive(state: d0_2, active: Boolean) {
    state.value = active
}

/**
 * Reads bounds that onItemPositioned must already have stored; any other value type fails the
 * cast.
 */
private fun itemBounds(state: d0_2): j0.d_2 {
    return state.value as j0.d_2
}

private fun setItemBounds(state: d0_2, bounds: j0.d_2) {
    state.value = bounds
}

/**
 * Recomputes the bounds from the layout coordinates each time the item is positioned, so later
 * launches and drags see where the item is now.
 */
private fun onItemPositioned(boundsState: d0_2, coordinates: z0.n_2) {
    setItemBounds(boundsState, z0.T_2.g(coordinates).V(coordinates, true))
}

/** Runs an action encoded as "ACTION|argument". */
private fun runEncodedAction(
    encoded: String, settings: LauncherSettings,
    config: GridConfig, onAction: (GestureAction, String) -> Unit, scope: CoroutineScope, drawerVisibleState: d0_2,
    drawerP: r.d_2, drawerOpen: Boolean, refState: d0_2, dragDropState: d0_2, sourceState: d0_2,
    sheetState: d0_2, pager: B.S_2, wrapPages: Boolean, pageCount: Int, trayState: d0_2, dragPendingState: d0_2
) {
    // Linear scan of the enum values, where the first name equal to N2.q_2.j0(encoded, '|') wins;
    // if nothing matches, action is left null.
    val actions = GestureAction.values()
    val length = actions.size
    var index = 0
    var action: GestureAction?
    while (true) {
        if (index >= length) {
            action = null
            break
        }
        action = actions[index]
        if (action.name == N2.q_2.j0(encoded, '|')) {
            break
        }
        index++
    }
    // An unknown action name becomes GestureAction.None rather than failing, and the argument
    // comes from N2.q_2.f0(encoded, '|', "").
    act(
        settings, config, onAction, scope, drawerVisibleState, drawerP, drawerOpen, refState, dragDropState, sourceState,
        sheetState, pager, wrapPages, pageCount, trayState, dragPendingState,
        action ?: GestureAction.None, N2.q_2.f0(encoded, '|', "")
    )
}

private fun launchItemApp(info: AppInfo, view: View, boundsState: d0_2) {
    // The stored bounds, converted by toRect, are passed as the source rectangle of the launch.
    AppRepo.launch(info, view, toRect(itemBounds(boundsState)))
}

private fun dragAppItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    // All the drag helpers below make this same call, handing the last recorded bounds to
    // startDrag as the item's starting rectangle.
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun onAppActiveChange(activeState: d0_2, active: Boolean) {
    setItemActive(activeState, active)
}

private fun showItemOverlay(
    size: Float, metrics: W0.b_2, item: GridItem, boundsState: d0_2,
    rectState: d0_2, refState: d0_2
) {
    // The overlay is metrics.f() * size wide and high, centred horizontally on the item and
    // starting at its top; e.g. f()=2, size=40, centre x=100 and top 50 give left 60, right 140,
    // bottom 130.
    val left = j0.c_2.e(itemBounds(boundsState).c()) - metrics.f() * size / 2.0f
    val top = itemBounds(boundsState).b
    val centerX = j0.c_2.e(itemBounds(boundsState).c())
    val right = metrics.f() * size / 2.0f + centerX
    val boundsTop = itemBounds(boundsState).b
    val bottom = metrics.f() * size + boundsTop
    setDragRect(rectState, j0.d_2(left, top, right, bottom))
    // Storing the item's ref marks it as pending, which closeOverlays later clears.
    setPendingRef(refState, item.ref)
}

private fun openFolderOrApp(
    singleApp: Boolean, apps: List<*>, view: View, onFallback: () -> Unit,
    boundsState: d0_2
) {
    // With singleApp true the first entry is cast to AppInfo, so the list must be non-empty and
    // start with an AppInfo; otherwise the caller's fallback runs.
    if (singleApp) {
        AppRepo.launch(apps.first() as AppInfo, view, toRect(itemBounds(boundsState)))
    } else {
        onFallback()
    }
}

private fun dragFolderItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun onFolderActiveChange(activeState: d0_2, active: Boolean) {
    setItemActive(activeState, active)
}

private fun launchItemShortcut(info: ShortcutInfo?, boundsState: d0_2) {
    // A null shortcut does nothing at all.
    if (info != null) {
        AppRepo.launchShortcut(info, toRect(itemBounds(boundsState)))
    }
}

private fun dragShortcutItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun onShortcutActiveChange(activeState: d0_2, active: Boolean) {
    setItemActive(activeState, active)
}

private fun dragWidgetItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun dragTideItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

/**
 * Empty callback for interactions that need no response.
 */
private fun doNothing() {
}

private fun dragEmptyItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

private fun dragFallbackItem(
    item: GridItem, src: Src, boundsState: d0_2,
    config: GridConfig, settings: LauncherSettings, view: View, point: FloatArray, dragState: d0_2, dragOffsetState: d0_2,
    scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, dropState: d0_2
) {
    startDrag(
        config, settings, view, point, dragState, dragOffsetState, scope, drawerVisibleState, drawerP, dropState, item, src,
        itemBounds(boundsState)
    )
}

/** Hide the drawer, then animate it back to closed. */
internal fun closeDrawer(scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2,) {
    // Visibility is cleared at once, while the animation of drawerP to 0 over r.e_2.q(220) runs in
    // the launched coroutine, so this returns before the animation ends.
    setDrawerVisible(drawerVisibleState, false)
    scope.launch {
        drawerP.c(0f, r.e_2.q(220))
    }
}

/** Dismiss every open overlay. True when something was open. */
private fun closeOverlays(drawerOpen: Boolean, scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, refState: d0_2, dragDropState: d0_2, sourceState: d0_2, sheetState: d0_2,): Boolean {
    // Returns true if the sheet was open or any earlier holder was cleared; e.g. with only a
    // pending source set, closedAny becomes true and the sheet branch copies it into closed.
    var closed = true
    var closedAny = false
    if (drawerOpen) {
        closeDrawer(scope, drawerVisibleState, drawerP)
        closedAny = true
    }
    if (pendingRef(refState) != null) {
        setPendingRef(refState, null)
        closedAny = true
    }
    if (dragDrop(dragDropState) != null) {
        setDragDrop(dragDropState, null)
        closedAny = true
    }
    if (pendingSource(sourceState) != null) {
        setPendingSource(sourceState, null)
        closedAny = true
    }
    if (isSheetOpen(sheetState)) {
        setSheetOpen(sheetState, false)
    } else {
        closed = closedAny
    }
    return closed
}

/** Run a gesture action on the home screen; actions not handled here go to [onAction]. */
   private fun act(settings: LauncherSettings, config: GridConfig, onAction: (GestureAction, String) -> Unit, scope: CoroutineScope, drawerVisibleState: d0_2, drawerP: r.d_2, drawerOpen: Boolean, refState: d0_2, dragDropState: d0_2, sourceState: d0_2, sheetState: d0_2, pager: B.S_2, wrapPages: Boolean, pageCount: Int, trayState: d0_2, dragPendingState: d0_2, action: GestureAction, arg: String) {
       // Branches on ordinal, so the branches depend on GestureAction's declaration order;
       // reordering the enum changes which action each number runs.
       when (action.ordinal) {
           6 -> openDrawer(scope, drawerVisibleState, drawerP, false)
           // Same as ordinal 6 except the keyboard flag comes from settings.autoKeyboard instead
           // of false.
           3 -> openDrawer(scope, drawerVisibleState, drawerP, settings.autoKeyboard)
           9 -> {
               // Overlays are closed first and the result is ignored, so going to the default page
               // happens whether or not anything was open.
               closeOverlays(drawerOpen, scope, drawerVisibleState, drawerP, refState, dragDropState, sourceState, sheetState)
               goPage(scope, pager, wrapPages, pageCount, config.defaultPage)
           }

           10 -> setSheetOpen(sheetState, true)
           // Flips the tray's current state, so repeated calls alternate open and closed.
           11 -> setTrayOpen(trayState, !isTrayOpen(trayState))
           // Stores k_2(-1, 0, 0) as the pending drag value.
           17 -> setDragPending(dragPendingState, k_2(-1, 0, 0))
           else -> onAction(action, arg)
       }
   }

/** Add a full-width tide of the given kind near the requested slot, else in the first free slot, then go to its page. */
   private fun addTide(config: GridConfig, pager: B.S_2, pageCount: Int, scope: CoroutineScope, wrapPages: Boolean, kind: ItemKind, target: k_2<Int, Int, Int>) {
       // The new item spans every horizontal unit of the grid.
       val m = config.unitsX
       val n = when (kind) {
           ItemKind.CalMonth -> 8
           ItemKind.CalAgenda, ItemKind.Tasks -> 6
           else -> 4
       }.coerceAtMost(config.unitsY)
       val store = GridStore
       val current = store.value
       // A negative target.d means no slot was asked for, so the nearest-free search is skipped.
       val near = if (target.d >= 0) {
           GridStore.nearestFree(
               current.items, target.d,
               Box_.Desktop, 0, target.f, m, n, config.unitsX, config.unitsY, 2
           )
       } else null
       // A nearest match keeps the requested target.d and takes the other two coordinates from the
       // result; with no match, the first free slot is taken on the page given by real(pageCount,
       // pager.j()).
       val slot = near?.let { k_2(target.d, it.d, it.e) }
           ?: store.firstFree(config, m, n, real(pageCount, pager.j()))
       // The item gets a fresh id from the store and an empty string in its third field.
       store.put(
           GridItem(
               store.newId(),
               kind,
               "",
               Box_.Desktop,
               slot.d,
               slot.e,
               slot.f,
               m, n
           )
       )
       // Pages to the slot's first coordinate so the new item is in view.
       goPage(scope, pager, wrapPages, pageCount, slot.d)
   }

private fun centredRect(halfWidth: Float, halfHeight: Float, point: FloatArray): j0.d_2 {
    val factor = 2f
    val width = halfWidth * factor
    val height = halfHeight * factor
    // The halves are doubled and half the full size is taken back off the point, so the rect is
    // centred on it; e.g. halves 10 and 5 at (50, 50) give origin (40, 45) and size 20 by 10.
    return M.c_2.e(M.b_2.f(point[0] - width / factor, point[1] - height / factor), j0.h_2.e(width, height))
}
