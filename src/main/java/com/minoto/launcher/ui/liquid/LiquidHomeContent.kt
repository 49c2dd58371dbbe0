/*
 * Lays out the home screen body by first deriving pixel grid geometry from the constraints,
 * density and config, then stacking the clock, wallpaper front, pager, search pill or dots, and
 * dock in one Box. That Box shrinks and fades as the library or control value rises. Vertical
 * drags go to the caller's suspend callbacks through a shared direction state that resets at each
 * drag start. Edit mode hides the pill, animates the dock away, fades in editChrome and keeps the
 * page in range. Overlays come last, under the overlay backdrop.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidClock
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.ui.common.LiquidGlass
import com.minoto.launcher.ui.common.liquidBackdropSource
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the Liquid home screen, laid out inside a [BoxWithConstraintsScope]:
 *
 *   [ clock widget            ]
 *   [   icons / folders        ]  <- swipe L/R pages, vertical drag
 *   [  search pill / dots      ]  -> library
 *   [  floating dock          ]
 *
 * Row height is solved from the space left between the status bar and the
 * search pill. While editing, the pill is hidden and the dock slides away.
 */
@Composable
internal fun BoxWithConstraintsScope.LiquidHomeContent(
    dens: Density,
    library: Animatable<Float, AnimationVector1D>,
    control: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    cfg: LiquidConfig,
    pager: PagerState,
    pageCount: Int,
    dock: List<String>,
    navBottom: Dp,
    statusTop: Dp,
    edit: Boolean,
    homeSheet: MutableState<Boolean>,
    menu: MutableState<Pair<String, Rect>?>,
    folder: MutableState<Pair<String, Rect>?>,
    onClockTap: () -> Unit,
    enterEdit: () -> Unit,
    openLibrary: (focusSearch: Boolean) -> Unit,
    homeGestures: suspend PointerInputScope.() -> Unit,
    onVerticalDrag: suspend (delta: Float, height: Float, dir: MutableFloatState) -> Unit,
    onVerticalDragStopped: suspend (velocity: Float, dir: MutableFloatState) -> Unit,
    keepPageInRange: suspend CoroutineScope.() -> Unit,
    pageContent: @Composable (
        page: Int,
        cols: Int,
        clockRows: Int,
        gridSide: Float,
        cellW: Float,
        gridTop: Float,
        cellH: Float,
        dockTop: Float,
        width: Float,
    ) -> Unit,
    editChrome: @Composable AnimatedVisibilityScope.() -> Unit,
    overlays: @Composable () -> Unit,
) {
    val width = constraints.maxWidth.toFloat()
    val height = constraints.maxHeight.toFloat()

    // Grid geometry, in pixels: the column count comes from the config; row
    // height is solved to fill the region between the top chrome (status bar +
    // grid top gap) and the search pill above the dock.
    val cols = cfg.cols
    val gridSide = with(dens) { LiquidSpace.GridSide.toPx() }
    // Width minus both side margins, split evenly across columns; for example 1080 px wide with 48
    // px margins and 4 columns gives (1080 - 96) / 4 = 246 px per cell.
    val cellW = (width - 2 * gridSide) / cols
    val dockH = with(dens) { (LiquidSpace.DockPadV * 2f + cfg.iconSize.dp + 4.dp).toPx() }
    // Measured up from the bottom edge past the dock gap and nav inset. With the dock off, dockH
    // is not subtracted, so the search pill moves down to sit above that gap instead.
    val dockTop = height - with(dens) { LiquidSpace.DockBottom.toPx() + navBottom.toPx() } -
        (if (cfg.dock) dockH else 0f)
    val searchH = with(dens) { 34.dp.toPx() }
    val searchTop = dockTop - with(dens) { LiquidSpace.SearchPillGap.toPx() } - searchH
    val gridTop = with(dens) { statusTop.toPx() + LiquidSpace.GridTop.toPx() }
    // The height left between gridTop and the pill (less a 10dp gap) is split over the rows and
    // capped at 112dp. At density 3 with searchTop 2000 and gridTop 300, (2000 - 30 - 300) / 5 =
    // 334 px, under the 336 px cap, so 334 is used.
    val cellH = minOf(
        (searchTop - with(dens) { 10.dp.toPx() } - gridTop) / cfg.rows,
        with(dens) { 112.dp.toPx() },
    )

    // Zero when the clock is off, which drops the clock box below and tells pageContent no rows
    // are reserved for it.
    val clockRows = if (cfg.clock == LiquidClock.Off) 0 else cfg.clockRows
    // The home recedes slightly while the library or control sheet rises.
    val homeScale = 1f - max(library.value, control.value) * 0.08f

    // Direction of the current vertical drag: 0 until the first delta, then
    // locked to -1 (up) or 1 (down).
    val dragDir = remember { mutableFloatStateOf(0f) }
    // Only the first delta of a drag sets the direction, so reversing mid-drag keeps the original
    // sign. Each delta runs onVerticalDrag in its own launched coroutine rather than being awaited
    // here.
    val vDrag = rememberDraggableState { delta ->
        if (dragDir.floatValue == 0f) {
            dragDir.floatValue = if (delta < 0f) -1f else 1f
        }
        scope.launch { onVerticalDrag(delta, height, dragDir) }
    }

    // pointerInput is keyed on edit and homeGestures, so the gesture block restarts when either
    // changes. The vertical draggable is disabled while editing, and onDragStarted clears the
    // direction so the next first delta can lock it again.
    Box(
        Modifier.fillMaxSize()
            .pointerInput(edit, homeGestures)
            .draggable(
                state = vDrag,
                orientation = Orientation.Vertical,
                enabled = !edit,
                onDragStarted = { dragDir.floatValue = 0f },
                onDragStopped = { velocity -> onVerticalDragStopped(velocity, dragDir) },
            )
            .then(if (LiquidGlass.INSTANCE.supported) Modifier.liquidBackdropSource(LiquidUiGlass.scene) else Modifier)
            .graphicsLayer {
                scaleX = homeScale
                scaleY = homeScale
                // At a sheet value of 0.5 the home draws at scale 0.96 and alpha 0.7; fully raised
                // it reaches 0.92 and 0.4.
                alpha = 1f - max(library.value, control.value) * 0.6f
            },
    ) {
        if (clockRows > 0) {
            Box(
                Modifier.fillMaxWidth()
                    .offset { IntOffset(0, gridTop.roundToInt()) }
                    .height(with(dens) { (clockRows * cellH).toDp() })
                    // The clock belongs to the first page and slides/fades with it.
                    .graphicsLayer {
                        // Uses the fractional page position, so halfway from page 0 to page 1 (pos
                        // 0.5) the clock is shifted left by half the width at alpha 0.5. From page
                        // 1 on, alpha is clamped to 0.
                        val pos = pager.currentPage + pager.currentPageOffsetFraction
                        translationX = -pos * width
                        alpha = (1f - abs(pos)).coerceIn(0f, 1f)
                    },
            ) {
                LiquidClockView(
                    cfg,
                    Modifier.fillMaxSize().padding(horizontal = LiquidSpace.GridSide),
                    onClockTap,
                    {
                        // Enters edit mode before raising the home sheet.
                        enterEdit()
                        homeSheet.value = true
                    },
                )
            }
        }

        // Box children draw in order, so this layer sits above the clock and below the pages.
        TideWallpaperFront(Modifier.fillMaxSize())
        // Pages are keyed by index, and one extra page on each side stays composed so neighbours
        // are ready while swiping.
        HorizontalPager(
            state = pager,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            key = { it },
        ) { page ->
            pageContent(page, cols, clockRows, gridSide, cellW, gridTop, cellH, dockTop, width)
        }

        val scrolling = pager.isScrollInProgress
        if (!edit) {
            // Placed with the same searchTop and searchH used to size the rows. Its tap opens the
            // library with search focused.
            PillOrDots(
                cfg,
                pager,
                pageCount,
                scrolling,
                Modifier.align(Alignment.TopCenter)
                    .offset { IntOffset(0, searchTop.roundToInt()) }
                    .height(with(dens) { searchH.toDp() }),
                { openLibrary(true) },
            )
        }

        val dockAway by animateFloatAsState(if (edit) 1f else 0f, LiquidMotion.snappy(), label = "dockAway")
        // The dock stays composed while dockAway animates toward 1 and is removed only once it is
        // nearly there. It returns as soon as the value drops below 0.999 on leaving edit.
        if (cfg.dock && dockAway < 0.999f) {
            // Menu and folder requests are stored with the tapped element's Rect for the caller's
            // overlays to read.
            Dock(
                cfg,
                dock,
                edit,
                Modifier.align(Alignment.TopCenter)
                    .offset { IntOffset(0, dockTop.roundToInt()) }
                    // Slides the dock off the bottom edge and fades it while editing.
                    .graphicsLayer {
                        // At dockAway 1 the dock is pushed down by height - dockTop, putting its
                        // top at the bottom edge.
                        translationY = (height - dockTop) * dockAway
                        alpha = 1f - dockAway
                    }
                    .padding(horizontal = LiquidSpace.DockSide)
                    .fillMaxWidth()
                    .height(with(dens) { dockH.toDp() }),
                { e, r -> menu.value = Pair(e, r) },
                enterEdit,
                { id, r -> folder.value = Pair(id, r) },
            )
        }
    }

    // Sits outside the scaled Box, so the edit chrome is not shrunk or faded with the home.
    AnimatedVisibility(
        visible = edit,
        enter = fadeIn(LiquidMotion.fade()),
        exit = fadeOut(LiquidMotion.fade()),
        content = editChrome,
    )

    if (edit) {
        // Runs only while editing and restarts whenever the current page, page count or callback
        // changes. Leaving edit cancels it.
        LaunchedEffect(pager.currentPage, pageCount, keepPageInRange)
    }

    // Overlays compose last, above everything else, and read LocalLqBackdrop as the overlay
    // backdrop.
    CompositionLocalProvider(LocalLqBackdrop provides lqOverlayBackdrop()) {
        overlays()
    }
}
