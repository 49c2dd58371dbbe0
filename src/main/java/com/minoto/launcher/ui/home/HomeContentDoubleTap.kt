/*
 * Routes a double tap on home content to onDoubleTap, a long press to onLongPressHome and a single
 * tap to onTap, which does nothing unless given; and the layer either home lays over the wallpaper
 * while only the wallpaper shows.
 */
package com.minoto.launcher.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import com.minoto.launcher.data.SettingsStore

internal suspend fun PointerInputScope.homeContentDoubleTap(
    onDoubleTap: () -> Unit,
    onLongPressHome: () -> Unit,
    onTap: () -> Unit = {},
) {
    detectTapGestures(onDoubleTap = { onDoubleTap() }, onLongPress = { onLongPressHome() }, onTap = { onTap() })
}

/**
 * Wallpaper only: a tap or Back leaves the mode, a double tap and a long press run the home's own
 * gesture and menu; the gesture restarts when [key] changes.
 */
@Composable
internal fun WallpaperOnlyLayer(key: Any?, onDoubleTap: () -> Unit, onLongPressHome: () -> Unit) {
    val leave = { SettingsStore.update { it.copy(wallpaperOnly = false) } }
    BackHandler(onBack = leave)
    Box(Modifier.fillMaxSize().pointerInput(key) { homeContentDoubleTap(onDoubleTap, onLongPressHome, leave) })
}
