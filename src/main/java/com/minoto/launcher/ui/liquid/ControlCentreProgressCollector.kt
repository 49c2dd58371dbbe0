/*
 * Connects a vertical drag detector to progress. Each drag event consumes its pointer change and
 * launches a coroutine on scope that snaps progress by the delta, and the end of the drag launches
 * a settle animation. Every step runs as its own coroutine on scope rather than inside the
 * gesture's coroutine.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Vertical drags move the control centre's progress; it settles when the drag ends. */
private class ControlCentreProgressCollector(
  private val scope: CoroutineScope,
  private val progress: Animatable<Float, AnimationVector1D>,
) {
  suspend operator fun invoke(pointerScope: PointerInputScope) {
    pointerScope.detectVerticalDragGestures(
      onDragEnd = { settleProgress(scope, progress) },
      onVerticalDrag = { change, dragAmount -> progressCallback(scope, progress, change, dragAmount) },
    )
  }

  companion object {
    private fun progressCallback(
      scope: CoroutineScope,
      progress: Animatable<Float, AnimationVector1D>,
      change: PointerInputChange,
      dragAmount: Float,
    ) {
      // Consuming the change marks this movement as handled for other pointer input handlers.
      change.consume()
      scope.launch {
        SettleProgressDrag(progress, dragAmount)()
      }
    }

    private fun settleProgress(
      scope: CoroutineScope,
      progress: Animatable<Float, AnimationVector1D>,
    ) {
      // A new animation on the same Animatable cancels any animation still running on it, and the
      // settle reads progress only when it starts.
      scope.launch {
        SettleProgressAnimation(progress)()
      }
    }
  }
}
