/*
 * Suspends in the library's c call, passing 0f and the LiquidMotion.fluid() spec.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun animateLibraryToZero(library: Animatable<Float, AnimationVector1D>) {
    library.animateTo(0f, LiquidMotion.fluid())
}
