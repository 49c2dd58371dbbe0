/*
 * Classifies a single-finger item gesture by watching pointer events until release, a second
 * finger, consumption elsewhere or movement past slop; an upward drag is then followed to its end.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

/**
 * Follows the pointer that went [down] and returns 1 for a tap, 2 for an upward swipe
 * longer than [swipeMin] and 0 for anything else.
 */
suspend fun AwaitPointerEventScope.awaitItemGestureResult(
    down: PointerInputChange,
    slop: Float,
    onSwipeUp: (() -> Unit)?,
    swipeMin: Float,
): Int {
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.count { it.pressed } > 1) return 0
        val change = event.changes.firstOrNull { it.id == down.id } ?: return 0
        if (!change.pressed) {
            // A release that another handler already consumed is not a tap.
            return (if (change.isConsumed) 0 else 1).also {
                change.consume()
            }
        }
        if (change.isConsumed) return 0
        val delta = change.position - down.position
        if (delta.getDistance() > slop) {
            // Only an upward move steeper than 45 degrees counts, so with no onSwipeUp any move
            // past slop ends as 0.
            return if (onSwipeUp == null || delta.y >= 0f || abs(delta.y) <= abs(delta.x)) {
                0
            } else {
                change.consume()
                var total = delta
                while (true) {
                    val ev = awaitPointerEvent()
                    val c = ev.changes.firstOrNull { it.id == down.id } ?: break
                    total += c.positionChange()
                    c.consume()
                    if (!c.pressed) break
                }
                // Screen y grows downward, so total (0, -60) with swipeMin 50 gives 60 > 50 and
                // returns 2.
                if (-total.y > swipeMin) 2 else 0
            }
        }
    }
}
