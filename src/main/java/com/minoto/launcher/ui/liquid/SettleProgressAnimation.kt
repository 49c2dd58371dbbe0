/*
 * Settles progress to an end state using the LiquidMotion.fluid() spec. The cut is strict, so 0.71
 * animates to 1 while exactly 0.7 animates to 0.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Animates the progress fully open when past 0.7, otherwise closed. */
internal class SettleProgressAnimation(private val progress: Animatable<Float, AnimationVector1D>) {
  suspend operator fun invoke() {
    val target = if (progress.value > 0.7f) 1.0f else 0.0f
    progress.animateTo(
      target,
      LiquidMotion.fluid(),
    )
  }
}
