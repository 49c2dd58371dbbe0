/*
 * Sums the vertical drag of each gesture and, on release, reports a swipe up or down only when the
 * total exceeds threshold.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.homeContentSwipe(
    threshold: Float,
    onSwipeUp: () -> Unit,
    onSwipeDown: () -> Unit,
) {
    var verticalDrag = 0f
    detectVerticalDragGestures(
        onDragStart = { verticalDrag = 0f },
        onVerticalDrag = { change, dragAmount ->
            verticalDrag += dragAmount
            change.consume()
        },
        onDragEnd = {
            when {
                // Upward drags add negative amounts; with threshold 50, a total of -80 swipes up
                // and -30 fires nothing.
                verticalDrag < -threshold -> onSwipeUp()
                verticalDrag > threshold -> onSwipeDown()
            }
        },
    )
}
