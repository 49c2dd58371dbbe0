/*
 * Animates homeIn to 1 over a duration scaled from the configured close speed.
 */
package com.minoto.launcher.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import com.minoto.launcher.data.CloseAnim
import com.minoto.launcher.data.LauncherSettings

internal suspend fun launcherRootClose(
    settings: LauncherSettings,
    homeIn: Animatable<Float, AnimationVector1D>,
) {
    // Ripple runs 1.6 times the base time and other styles 1.2 times, so a 250 ms speed gives 400
    // or 300 ms.
    val rippleMul = if (settings.closeAnim == CloseAnim.Ripple) 1.6f else 1.2f
    val ms = (settings.closeSpeed.ms * rippleMul).toInt()
    homeIn.animateTo(
        1f,
        tween(ms, easing = FastOutSlowInEasing),
    )
}
