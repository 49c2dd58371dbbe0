/*
 * Shifts the offset by drag delta d times factor f, with no animation; for example, d = 20 and f =
 * 0.5 moves it by 10.
 */
package com.minoto.launcher.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun appRowSwipeResist(x: Animatable<Float, AnimationVector1D>, d: Float, f: Float) =
    x.snapTo(x.value + d * f)
