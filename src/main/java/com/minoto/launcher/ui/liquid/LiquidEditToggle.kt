package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.geometry.Rect
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.LiquidLayout

// Double-tap runs the configured double-tap action, long-press enters edit mode,
// tap exits edit mode or fires a ripple.
internal suspend fun LiquidEditToggle(
    scope: PointerInputScope,
    run: (GestureAction, String) -> Unit,
    settings: LauncherSettings,
    edit: MutableState<Boolean>,
    snapshot: MutableState<LiquidLayout?>,
    menu: MutableState<Pair<String, Rect>?>,
) = scope.detectTapGestures(
    onDoubleTap = {
        // Ignored while editing.
        if (!edit.value) run(settings.doubleTap, settings.doubleTapApp)
    },
    onTap = { offset ->
        // While editing a tap exits edit mode; otherwise it fires a ripple at the tap point.
        if (edit.value) doneEdit(edit, snapshot) else LiquidRipple.start(offset)
    },
    onLongPress = {
        enterEdit(edit, snapshot, menu)
    },
)
