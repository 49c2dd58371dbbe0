/*
 * Holds a pointer-input block that never returns on its own.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Waits for pointer events forever without acting on them. */
internal val awaitPointerEventsForever: suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        // Each event is awaited and ignored.
        awaitPointerEvent()
    }
}
