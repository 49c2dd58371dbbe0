/*
 * Runs onClose on each completed tap anywhere in the area where this pointer input is installed.
 * The tap offset is passed along but ignored, and presses and long-presses do nothing.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** Closes the control centre on a tap. */
private class ControlCentreRunOnClose(private val onClose: () -> Unit) {
  suspend operator fun invoke(pointerScope: PointerInputScope) {
    pointerScope.detectTapGestures(
      onTap = { runOnClose(onClose, it) },
    )
  }

  companion object {
    private fun runOnClose(
      onClose: () -> Unit,
      offset: Offset,
    ) {
      onClose()
    }
  }
}
