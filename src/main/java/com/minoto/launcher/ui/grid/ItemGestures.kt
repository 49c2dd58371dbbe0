/*
 * Handles one press on a grid item: it consumes the down, reports press state, and maps either the
 * gesture classified by awaitItemGestureResult or the timeout to a single callback.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.dp

suspend fun AwaitPointerEventScope.itemGestures(
    onPress: ((Boolean) -> Unit)?,
    onLongPress: () -> Unit,
    onTap: () -> Unit,
    onSwipeUp: (() -> Unit)?,
) {
    val down = awaitFirstDown()
    down.consume()
    onPress?.invoke(true)
    val slop = viewConfiguration.touchSlop
    val swipeMin = 48.dp.toPx()
    // null when the long-press timeout ran out, otherwise 0 = nothing, 1 = tap, 2 = swipe up
    var result = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
        awaitItemGestureResult(down, slop, onSwipeUp, swipeMin)
    }
    // onPress(false) always runs before any outcome callback; a timeout means a long press even
    // while the finger is still down, and result 0 fires nothing.
    onPress?.invoke(false)
    if (result == null) onLongPress()
    else if (result == 1) onTap()
    else if (result == 2) onSwipeUp?.invoke()
}
