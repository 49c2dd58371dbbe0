/*
 * Helpers for the launcher's home grid: they place a newly picked widget, commit dropped items,
 * remove items, begin drags, collapse small folders and draw the cell backdrop. Grid positions and
 * sizes are in half-cell units, so a one-cell widget has w and h of 2. GridStore holds the layout,
 * and AppRepo holds folder contents and shortcut pins. When an item leaves a folder or a folder
 * item is removed, both stores are updated, and tidyFolder then collapses or deletes folders that
 * have become too small.
 */
package com.minoto.launcher.ui.grid

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.WidgetHost
import com.minoto.launcher.ui.theme.LocalHome
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope

/** Places a freshly picked widget: near the drop point when there is one, else in the first free spot. */
private fun pickWidgetDone(
    context: Context,
    cellWidthDp: Float,
    config: GridConfig,
    cellHeightDp: Float,
    drop: Triple<Int, Int, Int>,
    pager: PagerState,
    pageCount: Int,
    scope: CoroutineScope,
    loop: Boolean,
    widgetId: Int,
    info: AppWidgetProviderInfo?,
) {
    // Provider minimum sizes are in pixels, so dividing by density turns them into dp to match
    // cellWidthDp and cellHeightDp; without provider info a 110 minimum is used.
    val density = context.resources.displayMetrics.density
    val minWidth = (info?.minWidth ?: 110) / density
    val minHeight = (info?.minHeight ?: 110) / density
    val sdk = Build.VERSION.SDK_INT
    // targetCellWidth and targetCellHeight exist only from API 31; a value of zero or less means
    // unset and falls back to the minimum size.
    val targetCellWidth = if (sdk >= 31 && info != null) info.targetCellWidth else 0
    val targetCellHeight = if (sdk >= 31 && info != null) info.targetCellHeight else 0
    // Sizes are in half-cell units.
    val w = (if (targetCellWidth <= 0) ceil(minWidth / cellWidthDp).toInt() else targetCellWidth)
        .coerceIn(1, config.cols) * 2
    // Example: minHeight 110dp with cellHeightDp 80 gives ceil(1.375) = 2 cells, which is clamped
    // to the row count and becomes h = 4 units.
    val h = (if (targetCellHeight <= 0) ceil(minHeight / cellHeightDp).toInt() else targetCellHeight)
        .coerceIn(1, config.rows) * 2
    val layout = GridStore.value
    // A negative drop.first means there was no drop point; otherwise drop holds page, x and y, and
    // the free x,y that nearestFree returns is paired with that page.
    val spot = if (drop.first >= 0) {
        GridStore.nearestFree(
            layout.items, drop.first, Box_.Desktop, drop.second, drop.third, w, h,
            config.unitsX, config.unitsY, 2,
        )?.let { Triple(drop.first, it.first, it.second) }
    } else {
        null
    }
    // The fallback searches from the pager's current page, mapped through real so that a wrapped
    // pager index points to an existing page.
    val (page, x, y) = spot ?: GridStore.firstFree(config, w, h, real(pageCount, pager.currentPage))
    GridStore.put(
        GridItem(
            GridStore.newId(), ItemKind.Widget, widgetId.toString(), Box_.Desktop, page, x, y, w, h,
            provider = info?.provider?.flattenToString(),
        )
    )
    // Moves the pager to the page where the widget was put.
    goPage(scope, pager, loop, pageCount, page)
}

/**
 * Commits a dropped item. If the drag began inside a folder, the dragged app's ref is also taken
 * out of that folder's app list, and tidyFolder may turn the folder into a single app or remove
 * it.
 */
private fun placed(prefs: State<AppPrefs>, config: GridConfig, state: DragState, item: GridItem) {
    GridStore.put(item)
    val folder = state.src as? Src.Folder
    if (folder != null) {
        AppRepo.setFolderApps(
            folder.id,
            (prefs.value.folders[folder.id]?.apps ?: emptyList()) - state.item.ref,
        )
        tidyFolder(config, folder.id)
    }
}

/** Maps a pager index onto a real page, wrapping negative indices. */
private fun real(pageCount: Int, page: Int): Int = Math.floorMod(page, pageCount)

/** Window rect of an item; dock items take one dock slot per two x units. */
private fun rectOf(
    config: GridConfig,
    grid: Rect,
    cellWidth: Float,
    cellHeight: Float,
    dockRect: MutableState<Rect>,
    item: GridItem,
): Rect =
    if (item.box == Box_.Dock) {
        // Each dock slot is an equal share of the dock width. Integer division of x by 2 picks the
        // slot, so x = 5 lands in slot 2, and the rect spans the full dock height.
        val slot = dockRect.value.width / config.dockCols
        Rect(
            item.x / 2 * slot + dockRect.value.left,
            dockRect.value.top,
            (item.x / 2 + 1) * slot + dockRect.value.left,
            dockRect.value.bottom,
        )
    } else {
        // Example: x = 2 and w = 4 give a left edge at 2*cellWidth and a right edge at
        // 6*cellWidth, offset by the grid origin.
        Rect(
            item.x * cellWidth + grid.left,
            item.y * cellHeight + grid.top,
            (item.w + item.x) * cellWidth + grid.left,
            (item.h + item.y) * cellHeight + grid.top,
        )
    }

private fun removeItem(config: GridConfig, context: Context, item: GridItem) {
    GridStore.remove(item.id)
    when (item.kind) {
        ItemKind.Folder -> {
            // Runs after the remove, so only other folder items showing the same folder count.
            // Folder data is deleted only when none remain and the folder is not a drawer folder.
            val stillShown = GridStore.value.items.any { it.kind == ItemKind.Folder && it.ref == item.ref }
            if (!stillShown && item.ref !in config.drawerFolders) {
                AppRepo.deleteFolderIfUnused(item.ref)
            }
        }
        ItemKind.Shortcut -> AppRepo.unpinShortcut(item.ref)
        // A widget's ref holds its id as text; a ref that is not a number skips releasing it from
        // the host.
        ItemKind.Widget -> item.ref.toIntOrNull()?.let { WidgetHost.removeFromGrid(context, it) }
        else -> {}
    }
}

/** Long press on an item: a locked desktop only opens the menu, otherwise a drag begins. */
private fun startDrag(
    config: GridConfig,
    settings: LauncherSettings,
    view: View,
    pointer: FloatArray,
    menu: MutableState<Triple<GridItem, Src, android.graphics.Rect>?>,
    drag: MutableState<DragState?>,
    scope: CoroutineScope,
    drawerOpen: MutableState<Boolean>,
    drawerOffset: Animatable<Float, AnimationVector1D>,
    openFolder: MutableState<String?>,
    item: GridItem,
    src: Src,
    bounds: Rect,
) {
    // The lock applies only to desktop and dock items; drawer and folder items can still be
    // dragged.
    val locked = config.lockDesktop && (src == Src.Desktop || src == Src.Dock)
    if (settings.haptics) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
    if (locked) {
        menu.value = Triple(item, src, toRect(bounds))
        return
    }
    val start = Offset(pointer[0], pointer[1])
    // The grab offset is the pointer minus the item's top-left corner, which keeps the item at the
    // same spot under the finger while it moves.
    drag.value = DragState(item, src, start - Offset(bounds.left, bounds.top), bounds.width, bounds.height, start)
    if (src == Src.Drawer) {
        closeDrawer(scope, drawerOpen, drawerOffset)
    }
    if (src is Src.Folder) {
        openFolder.value = null
    }
    menu.value = null
}

/** A grid folder left with one app turns into that app; an empty one is removed. */
private fun tidyFolder(config: GridConfig, folderId: String) {
    // Drawer folders are never collapsed or removed here.
    if (folderId in config.drawerFolders) return
    val apps = AppRepo.appPrefs.value.folders[folderId]?.apps ?: emptyList()
    if (apps.size > 1) return
    // Every grid item showing this folder is handled. With one app left, the item is replaced in
    // place by that app, keeping its id and position and clearing the label; with none left, it is
    // removed.
    for (item in GridStore.value.items.filter { it.kind == ItemKind.Folder && it.ref == folderId }) {
        if (apps.size == 1) {
            GridStore.put(item.copy(kind = ItemKind.App, ref = apps[0], label = null))
            continue
        }
        GridStore.remove(item.id)
    }
    AppRepo.deleteFolderIfUnused(folderId)
}

private fun toast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/**
 * Draws rows×cols equally weighted rounded cells, faintly tinted with the theme text color, as a
 * backdrop for the grid.
 */
@Composable
private fun GridLines(config: GridConfig) {
    val colors = LocalHome.current
    Column(Modifier.fillMaxSize()) {
        repeat(config.rows) {
            Row(Modifier.weight(1f).fillMaxWidth()) {
                repeat(config.cols) {
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(3.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(colors.text.copy(alpha = 0.05f))
                    )
                }
            }
        }
    }
}
