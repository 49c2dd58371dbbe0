/*
 * Serves as the cancel condition for longPressAnywhere: it reads Initial-pass events without
 * consuming them and never returns true, so only a timeout around it signals a long press.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/** Returns as soon as the press is released, moves past [slop] or gets a second pointer. */
suspend fun AwaitPointerEventScope.awaitLongPressMove(
    down: PointerInputChange,
    slop: Float,
): Boolean {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // A lost down pointer also ends the wait.
        val change = event.changes.firstOrNull { it.id == down.id } ?: return false
        if (!change.pressed) return false
        if ((change.position - down.position).getDistance() > slop) return false
        if (event.changes.size > 1) return false
    }
}
