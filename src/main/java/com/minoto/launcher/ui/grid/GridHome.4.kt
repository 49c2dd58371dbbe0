/*
 * Handles the end of a drag on a launcher home grid and the Compose state that drag reads and
 * writes. `drop` routes a finished drag to removal, app info, uninstall, a dock slot, a merge, or
 * a desktop cell. It reads the shared item list from `GridStore` and commits through `placed`,
 * `mergeInto` or `removeItem`. `iconUnder` finds the icon under the pointer for merging. `goPage`
 * and `pagerOffset` map between virtual page indices of an infinite pager and real pages, and the
 * remaining functions are thin getters and setters over Compose state holders.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Clears the merge target and drag state before deciding, so every exit path, including the toasts
 * and a drop outside all zones, leaves no drag in progress.
 */
private fun drop(density: Density, view: View, apps: Map<String, AppInfo>, config: GridConfig, dockPager: PagerState,
                 bounds: Rect, pager: PagerState, cellW: Float, cellH: Float, mergeTarget: MutableState<String?>,
                 dragState: MutableState<DragState?>,
                 dragDrop: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, context: Context,
                 prefs: State<AppPrefs>, dockHidden: MutableState<Boolean>, dockBounds: MutableState<Rect>,
                 pages: Int, state: DragState) {
    // The hovered id is read before it is cleared, because a merge happens only when the icon
    // under the pointer is this previously hovered target.
    val hovered = getMergeTarget(mergeTarget)
    setMergeTarget(mergeTarget, null)
    setDragState(dragState, null)
    if (!state.moved) {
        // A drop without movement opens the item's menu at its original bounds.
        setDragDrop(
            dragDrop,
            Triple(state.item, state.src, toRect(Rect(state.start - state.grab, Size(state.wPx, state.hPx)))),
        )
        return
    }
    val pos = state.pos
    // The top bar is the band above 96dp; this zone is checked before the dock and the grid, so it
    // wins when zones overlap.
    val onTopBar = pos.y < with(density) { 96.dp.toPx() }
    val items = GridStore.value.items
    // The stored copy is preferred so the item's current position and size are used; the dragged
    // snapshot is the fallback when the id is gone or now has a different kind.
    val item = items.firstOrNull { it.id == state.item.id }?.takeIf { it.kind == state.item.kind } ?: state.item
    if (onTopBar) {
        // The top bar is split in thirds: remove, app info, uninstall.
        val slot = (pos.x / (view.width / 3f)).toInt()
        // Only app items resolve to an `AppInfo`, so app info and uninstall do nothing for folders
        // or shortcuts.
        val info = if (item.kind == ItemKind.App) apps[item.ref] else null
        when (slot) {
            0 -> when (val src = state.src) {
                Src.Desktop, Src.Dock -> removeItem(config, context, item)
                is Src.Folder -> {
                    // Removes the ref from the folder's app list, then lets `tidyFolder` handle
                    // the folder that is left.
                    AppRepo.setFolderApps(src.id, (getPrefs(prefs).folders[src.id]?.apps ?: emptyList()) - item.ref)
                    tidyFolder(config, src.id)
                }
                Src.Drawer -> Unit
            }
            1 -> if (info != null) AppRepo.openAppInfo(info)
            else -> if (info != null) AppRepo.uninstall(context, info)
        }
    } else {
        if (config.dock && !getDockHidden(dockHidden) && getDockBounds(dockBounds).contains(pos)) {
            if (!item.isIcon) {
                toast(context, "Only icons and folders fit in the dock")
                return
            }
            // Example: with dock left 0, width 1000 and dockCols 5, each column is 200px wide, so
            // x = 450 gives column 2. This is stored as x = 4 because dock items are two units
            // wide.
            val col = floor((pos.x - getDockBounds(dockBounds).left) /
                (getDockBounds(dockBounds).width / config.dockCols)).toInt().coerceIn(0, config.dockCols - 1)
            val dockPage = dockPager.currentPage
            val occupant = items.firstOrNull {
                it.box == Box_.Dock && it.page == dockPage && it.x == col * 2 && it.id != item.id
            }
            // Moving within the same dock page swaps places with the item in the target slot.
            if (occupant != null && state.src == Src.Dock &&
                items.any { it.id == item.id && it.box == Box_.Dock && it.page == dockPage }
            ) {
                // Swap: the occupant takes the dragged item's old x, and the dragged item takes
                // the target column. This applies only when the dragged item already sits on this
                // dock page.
                val current = items.first { it.id == item.id }
                GridStore.put(occupant.copy(x = current.x, y = 0))
                placed(prefs, config, state, item.copy(box = Box_.Dock, page = dockPage, x = col * 2, y = 0, w = 2, h = 2))
                return
            }
            val slotX = if (occupant == null) {
                col * 2
            } else {
                // A slot taken by an item from elsewhere sends the drop to the nearest free 2×2
                // spot within the dock's `dockCols * 2` by 2 units. A null result means no room is
                // left.
                GridStore.nearestFree(items, dockPage, Box_.Dock, col * 2, 0, 2, 2, config.dockCols * 2, 2, 2, item.id)?.first
            }
            if (slotX == null) {
                toast(context, "The dock is full")
                return
            }
            placed(prefs, config, state, item.copy(box = Box_.Dock, page = dockPage, x = slotX, y = 0, w = 2, h = 2))
            return
        }
        // Drops count as on the grid within a 24px margin on the left, right, bottom and top. A
        // drop outside both the dock and this padded area places nothing.
        val left = bounds.left - 24f
        val top = bounds.top
        val right = bounds.right + 24f
        val bottom = bounds.bottom + 24f
        if (pos.x >= left && pos.x < right && pos.y >= top - 24f && pos.y < bottom) {
            val page = real(pages, pager.currentPage)
            // The subgrid snaps to single units; otherwise positions snap to 2-unit cells.
            val step = if (config.subgrid) 1 else 2
            // The size is clamped to the grid so that the `coerceIn` upper bounds below never fall
            // under 0.
            val w = minOf(item.w, config.unitsX)
            val h = minOf(item.h, config.unitsY)
            val grabbed = pos - state.grab
            // The grab offset is removed so the item's top-left corner is snapped. Example: an
            // offset of 250px from the left edge with cellW 100 and step 2 gives 1.25, which
            // rounds to 1, so x = 2.
            var x = ((grabbed.x - bounds.left) / cellW / step).roundToInt() * step
            var y = ((grabbed.y - top) / cellH / step).roundToInt() * step
            x = x.coerceIn(0, config.unitsX - w)
            y = y.coerceIn(0, config.unitsY - h)
            if (item.isIcon) {
                val target = iconUnder(pager, bounds, cellW, cellH, pages, state)
                // If `mergeInto` returns false, the drop falls through to normal placement.
                if (target != null && target.id == hovered && mergeInto(prefs, config, target, state)) {
                    return
                }
            }
            // With overlap enabled, the item is placed at the snapped cell even over other items.
            if (!config.overlap) {
                if (GridStore.occupied(items, page, Box_.Desktop, x, y, w, h, item.id)) {
                    val free = GridStore.nearestFree(items, page, Box_.Desktop, x, y, w, h, config.unitsX,
                        config.unitsY, step, item.id)
                    if (free == null) {
                        toast(context, "No room on this page")
                        return
                    }
                    x = free.first
                    y = free.second
                }
            }
            placed(prefs, config, state, item.copy(box = Box_.Desktop, page = page, x = x, y = y, w = w, h = h))
        }
    }
}

/**
 * Uses the raw pointer position, not the grab-adjusted one. Only dragged apps merge, and only into
 * apps or folders on the current desktop page. The pointer must be in the central 60% of the
 * target: for x = 4 and w = 2, the column must fall in [4.4, 5.6).
 */
private fun iconUnder(pager: PagerState, bounds: Rect, cellW: Float, cellH: Float, pages: Int, dragging: DragState): GridItem? {
    if (dragging.item.kind != ItemKind.App) return null
    val page = real(pages, pager.currentPage)
    val x = (dragging.pos.x - bounds.left) / cellW
    val y = (dragging.pos.y - bounds.top) / cellH
    return GridStore.value.items.firstOrNull { i ->
        i.box == Box_.Desktop && i.page == page && i.id != dragging.item.id &&
            (i.kind == ItemKind.App || i.kind == ItemKind.Folder) &&
            x >= i.x + i.w * 0.2f && x < i.x + i.w * 0.8f &&
            y >= i.y + i.h * 0.2f && y < i.y + i.h * 0.8f
    }
}

/**
 * Gives no merge candidate until the drag has moved, or while the pointer is over the dock bounds.
 */
private fun iconIdUnder(dragTarget: MutableState<DragState?>, dockBounds: MutableState<Rect>, pager: PagerState,
                        bounds: Rect, cellW: Float, cellH: Float, pages: Int): String? {
    val d = getDragState(dragTarget) ?: return null
    return if (d.moved && !getDockBounds(dockBounds).contains(d.pos)) {
        iconUnder(pager, bounds, cellW, cellH, pages, d)?.id
    } else null
}

private fun getHoveredId(state: State<String?>): String? = state.value

/**
 * An infinite pager gets a page count 1000 times larger, so it can scroll a long way in either
 * direction.
 */
private fun thousand(infinite: Boolean, pages: Int): Int = if (infinite) pages * 1000 else pages

internal fun getLayout(state: State<GridLayout>): GridLayout = state.value

private fun getPrefs(prefs: State<AppPrefs>): AppPrefs = prefs.value

private fun getInstalledApps(state: State<List<AppInfo>>): List<AppInfo> {
    return state.value
}

/**
 * Returns the fractional page position. Infinite mode wraps it into [0, pages): with 5 pages, -0.5
 * becomes 4.5 and 5003.25 becomes 3.25.
 */
private fun pagerOffset(pager: PagerState, infinite: Boolean, pages: Int): Float {
    val off = pager.currentPage + pager.currentPageOffsetFraction
    return if (infinite) ((off % pages) + pages) % pages else off
}

private fun dockPages(it: GridConfig) = it.dockPages

internal fun getDragState(state: MutableState<DragState?>): DragState? = state.value

private fun setDragState(state: MutableState<DragState?>, dragState: DragState?) {
    state.value = dragState
}

/**
 * Stores the measured height in pixels.
 */
private fun onMeasured(state: MutableFloatState, it: LayoutCoordinates) {
    setMeasuredHeight(state, it.size.height.toFloat())
}

private fun getDragDrop(state: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>): Triple<GridItem, Src, android.graphics.Rect>? =
    state.value

internal fun setDragDrop(
    state: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>,
    dragDrop: Triple<GridItem, Src, android.graphics.Rect>?,
) {
    state.value = dragDrop
}

private fun <A, B> getPlacement(state: MutableState<Pair<A, B>?>): Pair<A, B>? = state.value

private fun getLocked(state: MutableState<Boolean>): Boolean = state.value

private fun setLocked(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun getShown(state: MutableState<Boolean>): Boolean = state.value

private fun setShown(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun floatValueOf(state: State<Float>): Float = state.value

/**
 * Passes every argument to `drop` unchanged.
 */
private fun onDropEvent(density: Density, view: View, apps: Map<String, AppInfo>, config: GridConfig,
                        dockPager: PagerState, bounds: Rect, pager: PagerState, cellW: Float, cellH: Float,
                        mergeTarget: MutableState<String?>, dragState: MutableState<DragState?>,
                        dragDrop: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>, context: Context,
                        prefs: State<AppPrefs>, dockHidden: MutableState<Boolean>, dockBounds: MutableState<Rect>,
                        pages: Int, d: DragState) {
    drop(density, view, apps, config, dockPager, bounds, pager, cellW, cellH, mergeTarget, dragState, dragDrop,
        context, prefs, dockHidden, dockBounds, pages, d)
}

internal fun gesture(it: GridConfig, prefs: LauncherSettings, view: View, navigate: (Any?, Any?) -> Unit,
                     scope: CoroutineScope, dialog: MutableState<*>, drawer: Animatable<Float, AnimationVector1D>,
                     folderOpen: Boolean, settingsOpen: MutableState<*>, shortcutsForId: MutableState<*>,
                     dragDrop: MutableState<*>, locked: MutableState<*>, pager: PagerState, inDock: Boolean,
                     pages: Int, currentPage: MutableState<*>, dockTarget: MutableState<*>, dir: String) {
    // The first value is the action and the second is its argument. Haptic feedback fires only for
    // a real action, but `act` is still called when the action is None.
    val g = it.gesture(dir)
    if (prefs.haptics && g.first != GestureAction.None) {
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
    }
    act(
        prefs, it, navigate, scope, dialog, drawer, folderOpen, settingsOpen, shortcutsForId,
        dragDrop, locked, pager, inDock, pages, currentPage, dockTarget, g.first, g.second,
    )
}

/**
 * Refs that no longer match an installed app are dropped, as are hidden apps. An unknown folder id
 * gives an empty list.
 */
private fun folderApps(prefs: State<AppPrefs>, apps: Map<String, AppInfo>, id: String): List<AppInfo> {
    val folder = getPrefs(prefs).folders[id] ?: return emptyList()
    return folder.apps.mapNotNull { apps[it] }.filterNot { it.hidden }
}

/**
 * An explicit item label always wins. Otherwise the label comes from the app, the folder or the
 * pinned shortcut, with "Folder" or an empty string when the lookup fails.
 */
private fun labelOf(map: Map<String, AppInfo>, prefs: State<AppPrefs>, item: GridItem): String = item.label ?: when (item.kind) {
    ItemKind.App -> map[item.ref]?.label ?: ""
    ItemKind.Folder -> getPrefs(prefs).folders[item.ref]?.name ?: "Folder"
    ItemKind.Shortcut -> AppRepo.pinnedShortcut(item.ref)?.shortLabel?.toString() ?: ""
    else -> ""
}

internal fun goPage(scope: CoroutineScope, pager: PagerState, infinite: Boolean, pages: Int, want: Int): Job =
    scope.launch {
        val current = pager.currentPage
        // In an infinite pager, stay within the current cycle of pages.
        val target = if (infinite) {
            // Example: with 5 pages, current 5003 and a real page of 3, cycleStart is 5000. A want
            // of 7 is coerced to 4, so the target is 5004.
            val cycleStart = current - real(pages, current)
            want.coerceIn(0, pages - 1) + cycleStart
        } else {
            // Out-of-range requests are clamped to the first or last page rather than rejected.
            want.coerceIn(0, pages - 1)
        }
        pager.animateScrollToPage(target)
    }
