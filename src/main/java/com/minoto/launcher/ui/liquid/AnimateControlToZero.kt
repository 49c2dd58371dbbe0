/*
 * Suspends in the control's c call, passing 0f and the LiquidMotion.fluid() spec.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun animateControlToZero(control: Animatable<Float, AnimationVector1D>) {
    control.animateTo(0f, LiquidMotion.fluid())
}
