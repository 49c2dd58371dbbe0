/*
 * Resets the home intro animation by snapping homeIn to 0 without animating.
 */
package com.minoto.launcher.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun launcherRootIntro(homeIn: Animatable<Float, AnimationVector1D>) {
    homeIn.snapTo(0f)
}
