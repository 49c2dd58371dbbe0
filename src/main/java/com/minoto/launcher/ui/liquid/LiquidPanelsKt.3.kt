/*
 * Animates a folder from a progress value: one layer block blends scale and translation between a
 * source rectangle and the folder's rectangle, while the alpha blocks set opacity from progress.
 * The folder's rectangle is kept in a state holder that writeBounds fills, here from an event.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.minoto.launcher.data.LiquidLayoutStore

// Moves and scales the folder from the given bounds to its own bounds as the progress goes from 0 to 1.
private fun folderGraphicsLayerBlock(progress: q.d_2, bounds: i0.d_2, folderState: Q.d0_2, scope: GraphicsLayerScope) {
    val folder = folderBounds(folderState)
    val pValue = (progress.d() as Number).toFloat()
    // The transform is applied only when folder.f() is positive, so it never divides by zero
    // there; otherwise the layer keeps its earlier values.
    if (folder.f() > 0f) {
        val scaleX = bounds.f() / folder.f()
        val scaleY = bounds.d() / folder.d()
        // At progress 0 the scale is the ratio, such as 50 / 200 = 0.25, and at progress 1 it
        // reaches 1.
        scope.scaleX = scaleX + pValue * (1f - scaleX)
        scope.scaleY = scaleY + pValue * (1f - scaleY)
        val offsetDiffX = (i0.c_2.e(bounds.c()) - i0.c_2.e(folder.c()))
        val offsetDiffY = (i0.c_2.f(bounds.c()) - i0.c_2.f(folder.c()))
        // The offset shrinks to zero at progress 1, which leaves the folder at its own position.
        scope.translationX = offsetDiffX * (1f - pValue)
        scope.translationY = offsetDiffY * (1f - pValue)
    }
}

private fun noOpAction() {}

private fun folderAlphaLayer(progress: q.d_2, scope: GraphicsLayerScope) {
    // Clamping keeps alpha valid if progress overshoots, so 1.2 becomes 1.
    scope.alpha = (progress.d() as Number).toFloat().coerceIn(0f, 1f)
}

private fun folderAlphaOnly(progress: q.d_2, scope: GraphicsLayerScope) {
    scope.alpha = (progress.d() as Number).toFloat().coerceIn(0f, 1f)
}

/**
 * The cast throws if the state holds a value of another type.
 */
fun readBounds(folderState: Q.d0_2): i0.d_2 = folderState.value as i0.d_2

private fun writeBounds(folderState: Q.d0_2, bounds: i0.d_2) { folderState.value = bounds }

private fun folderBoundsFromEvent(folderState: Q.d0_2, event: y0.n_2) {
    writeBounds(folderState, y0.T_2.e(event))
}

fun LiquidLayoutStoreRemove(entryId: String) {
    LiquidLayoutStore.remove(entryId)
}
