/*
 * Records a bound widget's id in a grid item's stored settings, turns two-finger gestures into
 * pinch, rotation or vertical swipe callbacks fired once every finger lifts, and converts a
 * Compose float rect into an integer Android rect.
 */
package com.minoto.launcher.ui.grid

import android.appwidget.AppWidgetProviderInfo
import android.graphics.Rect
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridStore
import kotlin.math.abs
import androidx.compose.ui.geometry.Rect as GeometryRect

// Stores the bound widget id on the grid item.
private fun GridItem.indexWidget(widgetId: Int, info: AppWidgetProviderInfo) {
    // The id is kept as a string and replaces any earlier settings value.
    GridStore.edit(id) { it.copy(settings = widgetId.toString()) }
}

// Tracks a two-finger gesture and, once all fingers are lifted, reports a pinch, a rotation
// or a vertical two-finger swipe.
private suspend fun androidx.compose.ui.input.pointer.PointerInputScope.multiTouch(
    onPinch: (Boolean) -> Unit,
    onTwo: (Boolean) -> Unit,
    onRotate: (Boolean) -> Unit
) {
    awaitEachGesture {
        // The Initial pass sees events before child handlers, and requireUnconsumed = false lets
        // tracking start even when a child already took the down.
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        var zoom = 1f
        var rotation = 0f
        var pan = Offset.Zero
        var multi = false
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val pressed = event.changes.count { it.pressed }
            if (pressed >= 2) {
                // A zero centroid size means the fingers coincide, so zoom and rotation are
                // skipped.
                if (event.calculateCentroidSize(useCurrent = true) > 0f) {
                    zoom *= event.calculateZoom()
                    rotation += event.calculateRotation()
                }
                pan += event.calculatePan()
                event.changes.forEach { it.consume() }
                multi = true
            } else if (multi) {
                // Once two fingers were seen, leftover single-finger moves are consumed so
                // children don't react to them.
                event.changes.forEach { it.consume() }
            }
            if (pressed == 0) {
                if (!multi) return@awaitEachGesture
                val threshold = 80.dp.toPx()
                // Checks run in order, so a pinch beats a rotation or a swipe: zoom 0.7 with
                // rotation 50 reports onPinch(true).
                when {
                    zoom < 0.72f -> onPinch(true)
                    zoom > 1.38f -> onPinch(false)
                    abs(rotation) > 40f -> onRotate(rotation > 0f)
                    pan.y < -threshold -> onTwo(true)
                    pan.y > threshold -> onTwo(false)
                }
                return@awaitEachGesture
            }
        }
    }
}

private fun GeometryRect.toRect(): Rect =
    Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
