/*
 * Animates a row's horizontal offset back to zero using the default spring.
 */
package com.minoto.launcher.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun appRowSwipeReset(x: Animatable<Float, AnimationVector1D>) {
    x.animateTo(0f)
}
