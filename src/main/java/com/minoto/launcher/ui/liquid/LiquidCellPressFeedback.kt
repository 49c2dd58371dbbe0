/*
 * Press callback for a grid cell: sets the shared pressed flag while a pointer is held and clears
 * it once the press is released or cancelled.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Keeps the pressed flag set while the pointer stays down.
internal class LiquidCellPressFeedback(
    private val pressedState: MutableState<Boolean>,
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(p: PressGestureScope, offset: Offset) {
        pressedState.value = true
        p.tryAwaitRelease()
        pressedState.value = false
    }

}
