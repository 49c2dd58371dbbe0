/*
 * Listens for taps in the pointer scope and calls onDone on every tap until the scope's coroutine
 * is cancelled.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun ResizeFrameDoneEffect(scope: PointerInputScope, onDone: () -> Unit) {
    scope.detectTapGestures(
        onTap = { onDone() }
    )
}
