/*
 * Drives a pressed flag for the press phase of one gesture; the offset argument is not used.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Press feedback: marks the cell pressed until the pointer is released. */
internal class LibCellPressFeedback(private val pressedDelegate: MutableState<Boolean>) {
  suspend operator fun invoke(
    pressScope: PressGestureScope,
    offset: Offset,
  ) {
    pressedDelegate.value = true
    // Suspends until the pointer lifts or the gesture is cancelled, and resumes in both cases, so
    // the flag is cleared after either.
    pressScope.tryAwaitRelease()
    pressedDelegate.value = false
  }
}
