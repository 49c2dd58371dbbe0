/*
 * Installs a tap detector whose tap handler does nothing, so taps in this area are recognised but
 * cause no action.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

private fun emptyAction(c: Offset) {}

/** Handles taps without acting on them. */
private suspend fun PointerInputScope.swallowTaps() {
    detectTapGestures(onTap = { emptyAction(it) })
}
