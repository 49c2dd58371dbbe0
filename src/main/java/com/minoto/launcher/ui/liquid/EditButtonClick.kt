/*
 * Pointer-input block for the edit button: presses toggle the pressed flag through
 * EditButtonPressFeedback, and each completed tap calls the click callback.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class EditButtonClick(
    private val pressedState: MutableState<Boolean>,
    private val onClick: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p: PointerInputScope) {
        p.detectTapGestures(
            onPress = EditButtonPressFeedback(pressedState),
            onTap = { invokeClick(onClick, it) },
        )
    }

    companion object {
        /**
         * The tap offset is ignored because the callback takes no arguments.
         */
        fun invokeClick(onClick: () -> Unit, it: Offset) {
            onClick()
        }
    }

}
