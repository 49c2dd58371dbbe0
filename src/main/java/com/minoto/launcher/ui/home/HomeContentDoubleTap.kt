/*
 * Routes a double tap on home content to onDoubleTap and a long press to onLongPressHome; single
 * taps trigger nothing.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.homeContentDoubleTap(
    onDoubleTap: () -> Unit,
    onLongPressHome: () -> Unit,
) {
    detectTapGestures(onDoubleTap = { onDoubleTap() }, onLongPress = { onLongPressHome() })
}
