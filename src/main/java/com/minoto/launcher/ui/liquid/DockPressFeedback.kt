/*
 * Press callback for dock items: raises a shared pressed flag on pointer down and holds it until
 * the press ends.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Keeps the pressed flag set while the pointer stays down.
internal class DockPressFeedback(
    private val pressedState: MutableState<Boolean>,
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(p: PressGestureScope, offset: Offset) {
        pressedState.value = true
        p.tryAwaitRelease()
        // Runs whether the press was released or cancelled.
        pressedState.value = false
    }

}
