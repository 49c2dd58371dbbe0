/*
 * Applies one drag delta to progress at once with snapTo. d is divided by 900, so a 90 px delta
 * adds 0.1, and a -450 px delta from 0.3 clamps to 0.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Moves the progress by the drag distance (900 px span the full range), clamped to 0..1. */
internal class SettleProgressDrag(
  private val progress: Animatable<Float, AnimationVector1D>,
  private val d: Float,
) {
  suspend operator fun invoke() {
    progress.snapTo((progress.value + (d / 900.0f)).coerceIn(0.0f, 1.0f))
  }
}
