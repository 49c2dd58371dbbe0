/*
 * Staggers each home item's entrance: progress resets to zero, waits a delay based on the item's
 * position, then springs to one.
 */
package com.minoto.launcher.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import com.minoto.launcher.data.HomeEntrance
import kotlinx.coroutines.delay
import kotlin.math.abs

internal suspend fun homeEntranceAnimation(
    trigger: Int,
    progress: Animatable<Float, AnimationVector1D>,
    style: HomeEntrance,
    index: Int,
    count: Int
) {
    // A trigger of zero means nothing has been requested, so progress is left as it is.
    if (trigger == 0) return
    progress.snapTo(0f)
    val center = (count - 1) / 2f
    // Wave staggers outward from the middle item, otherwise items start in order.
    val dist = if (style == HomeEntrance.Wave) abs(index - center) else index.toFloat()
    // With count 5, Wave gives index 0 a 110 ms delay; other styles give index 4 a 220 ms delay.
    delay((dist * 55).toLong())
    progress.animateTo(1f, spring(0.72f, 200f))
}
