/*
 * Runs the pick for the press's y position and then waits on scope.b(). Only after that does it
 * set active to null, so the highlight lasts as long as that call suspends.
 */
package com.minoto.launcher.ui.grid

import R.Z_2
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Picks the letter under the press and clears the highlight once it is released. */
internal suspend fun GridDrawerLetterRailDrag(scope: u.g0_2, offset: Offset, letters: List<String>, onLetter: (String) -> Unit, view: View, hPx: Z_2, yPx: Z_2, active: MutableState<String?>) {
    pick(letters, onLetter, view, hPx, yPx, active, offset.y)
    scope.b()
    active.value = null
}
