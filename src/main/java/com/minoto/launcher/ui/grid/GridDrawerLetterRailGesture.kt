/*
 * Turns a vertical drag on the letter rail into repeated pick calls. It shares the same highlight
 * state as the press handler.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.runtime.MutableFloatState
import android.view.View
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Swipe the rail to scrub through sections. */
internal suspend fun GridDrawerLetterRailGesture(scope: PointerInputScope, letters: List<String>, onLetter: (String) -> Unit, view: View, hPx: MutableFloatState, yPx: MutableFloatState, active: MutableState<String?>) {
    // Drag start picks at the first touch point, so a letter is chosen before any movement. Drag
    // end and drag cancel both clear the highlight.
    scope.detectVerticalDragGestures(onDragStart = {
        pick(letters, onLetter, view, hPx, yPx, active, it.y)
    }, onDragEnd = { active.value = null }, onDragCancel = { active.value = null }) { change, _ ->
        change.consume()
        // Each move is consumed so that parent scrollables do not also react. Then the letter at
        // the new y position is picked.
        pick(letters, onLetter, view, hPx, yPx, active, change.position.y)
    }
}
