/*
 * Converts horizontal drag positions into slider values. Each pointer x becomes a fraction of the
 * track and goes through snap. The result reaches onChange on drag start and on every move, and
 * onDone fires when the drag ends.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// ——— IMPURE SHELL: Compose pointer gesture ———
// Continuous drag. The raw pointer x maps to a fraction via the same
// `thumb`-inset geometry as the thumb math, then snaps to the value grid.
internal class LqSliderBarDragBlock(
    private val thumb: Float,
    private val onChange: (Float) -> Unit,
    private val range: ClosedFloatingPointRange<Float>,
    private val span: Float,
    private val steps: Int,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // thumb is in dp, so it is multiplied by density. For example, thumb 24 at density 2 gives
        // startPx 24.
        val startPx = scope.density * thumb / 2
        // thumb-inset fraction inverts the render mapping, read against the current width
        fun at(x: Float): Float =
            snap(range, span, steps, (x - startPx) / (scope.size.width - 2 * startPx))
        scope.detectHorizontalDragGestures(
            onDragStart = { offset -> onChange(at(offset.x)) },
            onDragEnd = { onDone() },
        ) { change, _ ->
            change.consume()
            // With width 300 and startPx 24, x=24 gives 0, x=150 gives 0.5 and x=276 gives 1.
            // Positions outside the inset fall below 0 or above 1 before snap.
            onChange(at(change.position.x))
        }
    }
}
