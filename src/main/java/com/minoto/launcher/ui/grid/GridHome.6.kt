/*
 * Draws two edit-mode overlays for the grid home screen: a pill-shaped bar of page controls and a
 * frame for resizing one grid item. OverviewBar holds no state; it shows a zero-based page index
 * as a one-based count and passes every click to a callback. ResizeFrame keeps the item's four
 * edges as fractional cell coordinates in local state and converts them to pixels from the item's
 * on-screen bounds and the cell size. Four edge handles drag those edges within grid limits, and
 * the buttons below the frame call onCancel or onDone.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.ui.theme.LocalHome
import kotlin.math.roundToInt

/**
 * The arrow and delete buttons are disabled at the range limits, so callbacks never fire there,
 * for example onRight on the last page or onDelete when only one page exists.
 */
@Composable
private fun OverviewBar(
    page: Int,
    pages: Int,
    isDefault: Boolean,
    onLeft: () -> Unit,
    onRight: () -> Unit,
    onDefault: () -> Unit,
    onDelete: () -> Unit,
    onAdd: () -> Unit,
    onWidgets: () -> Unit,
    onDone: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onLeft, enabled = page > 0) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            // filled icon marks the default page
            IconButton(onClick = onDefault) {
                Icon(if (isDefault) Icons.Filled.Home else Icons.Outlined.Home, contentDescription = null)
            }
            // page is zero-based, so page 0 of 3 reads "1/3".
            Text("${page + 1}/$pages", style = MaterialTheme.typography.labelLarge)
            IconButton(onClick = onWidgets) {
                Icon(Icons.Filled.Menu, contentDescription = null)
            }
            IconButton(onClick = onDelete, enabled = pages > 1) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
            IconButton(onClick = onAdd) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
            // Disabled once page equals pages - 1, for example page 2 when pages is 3.
            IconButton(onClick = onRight, enabled = page < pages - 1) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
            IconButton(onClick = onDone) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        }
    }
}

/**
 * bounds is the item's current pixel rectangle, and cellW and cellH are one cell's size in pixels;
 * all edge math works in cells and converts to pixels only for layout.
 */
@Composable
private fun ResizeFrame(
    item: GridItem, config: GridConfig, bounds: Rect, cellW: Float, cellH: Float,
    onDone: () -> Unit, onCancel: () -> Unit,
) {
    val colors = LocalHome.current
    val density = LocalDensity.current
    // edges of the frame in grid cells
    var left by remember(item.id) { mutableFloatStateOf(item.x.toFloat()) }
    // Keyed by item.id, so the edges reset to the item's stored position when a different item is
    // resized and survive recompositions for the same item.
    var top by remember(item.id) { mutableFloatStateOf(item.y.toFloat()) }
    var right by remember(item.id) { mutableFloatStateOf((item.x + item.w).toFloat()) }
    var bottom by remember(item.id) { mutableFloatStateOf((item.y + item.h).toFloat()) }
    // sub-grid items may shrink down to a single cell
    val minSpan = if (config.subgrid) 1 else 2
    // pixel position of grid cell (0, 0)
    val originX = bounds.left - item.x * cellW
    // Moves back from the item's top-left corner by its cell position; bounds.left 300, item.x 2
    // and cellW 100 give originX 100.
    val originY = bounds.top - item.y * cellH
    // Screen width in pixels, dp times density, used only to clamp the button row.
    val screenW = LocalConfiguration.current.screenWidthDp * density.density

    // a tap outside the frame finishes resizing
    Box(Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures(onTap = { onDone() }) })

    Box(
        Modifier
            .offset { IntOffset((originX + left * cellW).roundToInt(), (originY + top * cellH).roundToInt()) }
            .size(
                with(density) { ((right - left) * cellW).toDp() },
                with(density) { ((bottom - top) * cellH).toDp() },
            )
            .border(2.dp, colors.accent, RoundedCornerShape(16.dp)),
    ) {
        // Each handle consumes its drag changes so they don't reach the tap catcher or parent
        // gestures; the detector restarts when item.id changes.
        @Composable
        fun BoxScope.Handle(alignment: Alignment, onDrag: (Offset) -> Unit) {
            Box(
                Modifier
                    .align(alignment)
                    .size(20.dp)
                    .background(colors.accent, CircleShape)
                    .pointerInput(item.id) {
                        // amount is the pixel movement since the last event; each handler divides
                        // it by the cell size, so edges move smoothly in fractions of a cell.
                        detectDragGestures { change, amount ->
                            change.consume()
                            onDrag(amount)
                        }
                    },
            )
        }

        // Left stays between 0 and right - minSpan; with right 5 and minSpan 2 it can go no
        // further than 3. maxOf keeps the upper bound at least 0, so coerceIn never gets an empty
        // range.
        Handle(Alignment.CenterStart) { delta ->
            left = (left + delta.x / cellW).coerceIn(0f, maxOf(0f, right - minSpan))
        }
        // Right stays between left + minSpan and the column count; maxOf lifts the upper bound to
        // the lower one when left + minSpan exceeds the columns, which keeps coerceIn from
        // throwing.
        Handle(Alignment.CenterEnd) { delta ->
            right = (right + delta.x / cellW).coerceIn(left + minSpan, maxOf(left + minSpan, config.columns.toFloat()))
        }
        // Same rule as the left edge, on the vertical axis with bottom.
        Handle(Alignment.TopCenter) { delta ->
            top = (top + delta.y / cellH).coerceIn(0f, maxOf(0f, bottom - minSpan))
        }
        // Same rule as the right edge, bounded by config.rows.
        Handle(Alignment.BottomCenter) { delta ->
            bottom = (bottom + delta.y / cellH).coerceIn(top + minSpan, maxOf(top + minSpan, config.rows.toFloat()))
        }
    }

    // cancel / confirm buttons below the frame, kept on screen horizontally
    Row(
        Modifier.offset {
            // Aligns the row's start with the frame's left edge and clamps that start to 0 through
            // screen width.
            val x = (originX + left * cellW).coerceIn(0f, maxOf(0f, screenW))
            // Places the row 8dp below the frame's current bottom edge, so it follows the bottom
            // handle while dragging.
            IntOffset(x.roundToInt(), (originY + bottom * cellH + with(density) { 8.dp.toPx() }).roundToInt())
        },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Cancel leaves the stored item as it was and goes only to the caller's onCancel.
        Surface(onClick = onCancel, shape = CircleShape, color = MaterialTheme.colorScheme.errorContainer) {
            Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.padding(12.dp))
        }
        // Confirm calls the same onDone as a tap outside the frame.
        Surface(onClick = onDone, shape = CircleShape, color = MaterialTheme.colorScheme.primary) {
            Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.padding(12.dp))
        }
    }
}
