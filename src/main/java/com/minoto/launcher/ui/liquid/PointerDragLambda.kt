/*
 * Detects vertical drags, marks each pointer change consumed, forwards its Float delta to onDrag
 * and calls onEnd when the drag finishes.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.PointerDrag(
    onEnd: () -> Unit,
    onDrag: (Float) -> Unit,
) {
    detectVerticalDragGestures(
        onDragEnd = onEnd,
        onVerticalDrag = { s, f -> s.consume(); onDrag(f) },
    )
}
