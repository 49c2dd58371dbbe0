/*
 * Turns one scroll delta into dismiss progress. Each call subtracts the vertical delta, as a
 * fraction of h, from the current progress and snaps to the result.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/** Moves the dismiss progress by the scrolled distance, as a fraction of [h]. */
private class LibraryScrollPost(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val available: Offset,
    private val h: Float,
) {
    // Snaps without animating, clamped to 0..1.
    suspend operator fun invoke(collapse: CoroutineScope) {
        // Example: progress 0.5 with available.y -100 and h 400 gives 0.75. Results outside 0..1
        // are clamped.
        val target = (progress.value - available.y / h).coerceIn(0f, 1f)
        progress.snapTo(target)
    }
}
