/*
 * Detects a long press anywhere by reading the Initial pass and accepting an already consumed
 * down, consuming nothing; onLongPress fires only if the timeout beats awaitLongPressMove.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.longPressAnywhere(onLongPress: () -> Unit) {
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val slop = viewConfiguration.touchSlop
    val fired = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
        awaitLongPressMove(down, slop)
    } == null
    if (fired) onLongPress()
}
