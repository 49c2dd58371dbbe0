/*
 * Builds the content lambda that the home pager runs for each desktop page. Each page gets a
 * scroll effect, which is forced to Slide when reduceMotion is set, and a translucent rounded
 * border while overview mode is on. It also gets the grid gesture detector and then draws the
 * desktop items that belong to it. Items are filtered and sorted, clamped into the grid's units,
 * and placed in pixels using the per-unit sizes uw and uh. The gesture detector and every item
 * view share the same MutableState delegates. That sharing is how a drag started by a gesture
 * hides the lifted item and shows the grid lines here.
 */
package com.minoto.launcher.ui.grid

import android.app.Activity
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.HomeLayout
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.ScrollEffect
import com.minoto.launcher.ui.theme.HomeColors
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/** Desktop pager body: clamp each item to the grid, convert units to px, place it. */
internal fun GridHomePagerContent(
    reduceMotion: Boolean,
    cfg: GridConfig,
    pager: PagerState,
    h: HomeColors,
    s: LauncherSettings,
    view: View,
    scope: CoroutineScope,
    drawerP: r.d_2,
    drawerOpen: Boolean,
    infinite: Boolean,
    pages: Int,
    run: (Any?, Any?) -> Unit,
    padHpx: Float,
    uw: Float,
    padVpx: Float,
    uh: Float,
    layoutDelegate: State<HomeLayout>,
    revealMode: State<*>,
    overviewDelegate: MutableState<Boolean>,
    searchFocusDelegate: MutableState<Boolean>,
    folderOpenDelegate: MutableState<*>,
    menuDelegate: MutableState<*>,
    resizingDelegate: MutableState<*>,
    dockHiddenDelegate: MutableState<*>,
    widgetPickerDelegate: MutableState<*>,
    dragDelegate: MutableState<DragState?>,
    homeMenuDelegate: MutableState<*>,
    density: Density,
    iconDp: Float,
    byKey: Map<String, AppInfo>,
    lastPointer: FloatArray,
    activity: Activity?,
    prefsDelegate: State<*>,
    folderOriginDelegate: MutableState<*>,
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
): @Composable PagerScope.(page: Int) -> Unit =
    { page ->
        val effPage = GridHome_real(pages, page)
        val vEffect = if (reduceMotion) ScrollEffect.Slide else cfg.effect
        val fPage =
            remember(page, pager) { { (page - pager.currentPage - pager.currentPageOffsetFraction).toFloat() } }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pageEffect(vEffect, fPage)
                .then(
                    if (overviewDelegate.value)
                        // In overview each page gets a rounded rim.
                        Modifier
                            .border(
                                2.dp,
                                h.text.copy(alpha = 0.5f),
                                RoundedCornerShape(24.dp),
                            )
                    else Modifier,
                )
                .pointerInput(effPage, cfg, cfg.gestures, drawerOpen, padHpx, uw, padVpx, uh, layoutDelegate.value.items) {
                    // The pointerInput keys restart the detector whenever effPage, cfg, drawerOpen,
                    // the padding, the cell sizes or the item list change. Because pointerInput comes before padding, it covers
                    // the whole page, padding included. That is why padHpx and padVpx are passed
                    // in alongside uw and uh.
                    detectGrid(
                        cfg,
                        s,
                        view,
                        run,
                        scope,
                        searchFocusDelegate,
                        drawerP,
                        drawerOpen,
                        folderOpenDelegate,
                        menuDelegate,
                        resizingDelegate,
                        overviewDelegate,
                        pager,
                        infinite,
                        pages,
                        dockHiddenDelegate,
                        widgetPickerDelegate,
                        padHpx,
                        uw,
                        padVpx,
                        uh,
                        effPage,
                        layoutDelegate,
                        dragDelegate,
                        homeMenuDelegate,
                        revealMode,
                    )
                }
                .padding(horizontal = cfg.padH.dp, vertical = cfg.padV.dp)
        ) {
            // Grid lines appear only once the current drag has actually moved, not on a bare
            // press.
            val drag = dragDelegate.value
            if (drag?.moved == true) GridLines(cfg)
            // Only items in the Desktop box on effPage are kept, where effPage is the page number
            // GridHome_real derives from pages and page.
            val itemsOnPage =
                layoutDelegate.value.items.filter { it.box == Box_.Desktop && it.page == effPage && when (it.kind) {
                    // Apps, folders and shortcuts depend on s.homeIcons, clocks are always shown,
                    // and every other kind depends on s.homeWidgets.
                    ItemKind.App, ItemKind.Folder, ItemKind.Shortcut -> s.homeIcons
                    ItemKind.Clock -> true
                    else -> s.homeWidgets
                } }
            // Sorting by id fixes the draw order no matter how the layout list is ordered.
            // key(item.id) keeps each item's composition state tied to its id when items are
            // added, removed or reordered.
            itemsOnPage.sortedBy { it.id }.forEach { item ->
                key(item.id) {
                    // Width is capped at the grid width first, so the coerceIn range below is
                    // never inverted for a non-negative width.
                    val w = item.w.coerceAtMost(cfg.unitsX)
                    val h = item.h.coerceAtMost(cfg.unitsY)
                    // Position is pulled back so the item stays inside the grid. For example, with
                    // unitsX 4, an item with w 2 and x 3 becomes x 2. An item with w 6 becomes w
                    // 4, and its x is forced to 0.
                    val x = item.x.coerceIn(0, cfg.unitsX - w)
                    val y = item.y.coerceIn(0, cfg.unitsY - h)
                    // A lifted item keeps its slot in the layout but is drawn invisible through
                    // alpha, so the rest of the grid does not shift during a drag.
                    val lifted = dragDelegate.value?.item?.id == item.id
                    // Offsets are in pixels, measured from inside the page padding. For example, x
                    // 2 with uw 90.4 gives 180.8, rounded to 181 px. Size goes from pixels to dp
                    // through density, so w 2 with uw 90 at density 2 gives 90 dp.
                    Box(
                        Modifier
                            .offset { IntOffset((x * uw).roundToInt(), (y * uh).roundToInt()) }
                            .size(with(density) { (w * uw).toDp() }, with(density) { (h * uh).toDp() })
                            // The dragged item is hidden in its cell.
                            .graphicsLayer { alpha = if (lifted) 0f else 1f },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label shows only when labels are on in the config and the item does
                        // not hide its own label. Src.Desktop is passed as the item's source.
                        GridHome_ItemView(
                            cfg,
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
                            searchFocusDelegate,
                            folderOpenDelegate,
                            menuDelegate,
                            resizingDelegate,
                            overviewDelegate,
                            dockHiddenDelegate,
                            widgetPickerDelegate,
                            dragDelegate,
                            prefsDelegate,
                            folderOriginDelegate,
                            onClockTap,
                            onDateTap,
                            item,
                            Src.Desktop,
                            iconDp = iconDp,
                            showLabel = cfg.labels && !item.hideLabel,
                        )
                    }
                }
            }
        }
    }
