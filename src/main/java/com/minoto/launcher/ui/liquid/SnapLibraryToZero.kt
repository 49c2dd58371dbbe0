/*
 * Suspends in the library's e call with 0f and no motion spec.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapLibraryToZero(library: Animatable<Float, AnimationVector1D>) {
    library.snapTo(0f)
}
