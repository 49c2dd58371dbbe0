/*
 * Runs the pick for the press's y position and then waits on scope.tryAwaitRelease(). Only after that does it
 * set active to null, so the highlight lasts as long as that call suspends.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableFloatState
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Picks the letter under the press and clears the highlight once it is released. */
internal suspend fun GridDrawerLetterRailDrag(scope: PressGestureScope, offset: Offset, letters: List<String>, onLetter: (String) -> Unit, view: View, hPx: MutableFloatState, yPx: MutableFloatState, active: MutableState<String?>) {
    pick(letters, onLetter, view, hPx, yPx, active, offset.y)
    scope.tryAwaitRelease()
    active.value = null
}
