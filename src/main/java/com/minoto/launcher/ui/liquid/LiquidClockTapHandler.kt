package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Tap and long-press on the clock.
internal suspend fun LiquidClockTapHandler(
    scope: PointerInputScope,
    onLongPress: () -> Unit,
    onTap: () -> Unit,
) = scope.detectTapGestures(
    onLongPress = { onLongPress() },
    onTap = { onTap() },
)
