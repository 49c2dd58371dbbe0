/*
 * roundTileGesture passes roundTilePressHold and onClick to detectTapGestures as its onPress and
 * onTap. roundTilePressHold sets pressed to true, suspends in tryAwaitRelease(), then sets it back
 * to false.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PressGestureScope.roundTilePressHold(
    pressed: MutableState<Boolean>
) {
    setRoundTilePressed(pressed, true)
    // Keeps the tile pressed until the press gesture ends.
    tryAwaitRelease()
    setRoundTilePressed(pressed, false)
}

internal suspend fun PointerInputScope.roundTileGesture(
    pressed: MutableState<Boolean>,
    onClick: () -> Unit
) {
    detectTapGestures(
        onPress = { roundTilePressHold(pressed) },
        onTap = { onClick() },
    )
}
