/*
 * Wires gestures for an app icon inside a folder: a long press sends the app to a menu callback,
 * and a tap launches the app and closes the folder. Both handlers read the shared bounds state
 * when the gesture fires, not when the detector is set up, so the bounds must be filled in before
 * the user can touch the icon.
 */
package com.minoto.launcher.ui.liquid

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import androidx.compose.ui.geometry.Rect as BoundsRect

/** Long press opens the app's menu, a tap launches it from its bounds and closes the folder. */
private suspend fun PointerInputScope.folderAppGestures(
    onMenu: (String, BoundsRect) -> Unit,
    info: AppInfo,
    state: MutableState<BoundsRect>,
    view: View,
    onClose: () -> Unit,
) {
    detectTapGestures(
        onLongPress = { runMenuAction(onMenu, info, state, it) },
        onTap = { launchAppAt(info, view, onClose, state, it) },
    )
}

private fun runMenuAction(onMenu: (String, BoundsRect) -> Unit, info: AppInfo, state: MutableState<BoundsRect>, c: Offset) {
    // The menu id is the app key with "a:" in front, e.g. key "x" gives "a:x", sent together with
    // the bounds at the moment of the press.
    onMenu("a:" + info.key, state.value)
}

private fun launchAppAt(info: AppInfo, view: View, onClose: () -> Unit, state: MutableState<BoundsRect>, c: Offset) {
    val b = state.value
    // The float bounds are truncated by toInt into an android.graphics.Rect, e.g. a left edge of
    // 10.7 becomes 10.
    AppRepo.launch(info, view, Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt()))
    // The folder closes only after the launch call has returned.
    onClose()
}
