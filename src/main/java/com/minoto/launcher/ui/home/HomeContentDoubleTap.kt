/*
 * Routes a double tap on home content to onDoubleTap, a long press to onLongPressHome and a single
 * tap to onTap, which does nothing unless given.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.homeContentDoubleTap(
    onDoubleTap: () -> Unit,
    onLongPressHome: () -> Unit,
    onTap: () -> Unit = {},
) {
    detectTapGestures(onDoubleTap = { onDoubleTap() }, onLongPress = { onLongPressHome() }, onTap = { onTap() })
}
