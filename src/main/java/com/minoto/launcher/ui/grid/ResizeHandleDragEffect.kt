/*
 * Passes each drag movement delta to onDrag while a drag is in progress, staying active until the
 * pointer scope is cancelled.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// commit stores the resized bounds once the drag ends
internal suspend fun ResizeHandleDragEffect(scope: PointerInputScope, commit: () -> Unit, onDrag: (Offset) -> Unit) {
    scope.detectDragGestures(
        onDragEnd = { commit() },
        onDrag = { change, delta ->
            change.consume()
            onDrag(delta)
        }
    )
}
