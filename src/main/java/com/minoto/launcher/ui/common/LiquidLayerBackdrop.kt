/*
 * Draws a captured graphics layer as a backdrop, shifted by its window origin, at an adjustable
 * opacity. layer and origin are Compose state, so draws that read them are invalidated when they
 * change. alpha is a plain lambda and is re-read on every draw.
 */
package com.minoto.launcher.ui.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

class LiquidLayerBackdrop : LiquidBackdrop {
    internal var layer: GraphicsLayer? by mutableStateOf<GraphicsLayer?>(null)
    internal var origin: Offset by mutableStateOf(Offset.Zero)

    // the backdrop's own opacity, read on every draw; defaults to fully opaque.
    var alpha: () -> Float = { 1f }
    /**
     * Reused on every faded draw, so no Paint is allocated per frame.
     */
    private val fadePaint = Paint()

    override fun drawBackdrop(scope: DrawScope): Unit = with(scope) {
        val layer = layer ?: return
        val alpha = alpha()
        // released layer or faded out: draw nothing
        if (layer.isReleased || alpha <= 0.004f) return
        val dx = origin.x
        val dy = origin.y
        // The shift places the layer where its content sits in the window. The finally block
        // undoes it even if drawing throws, so later drawing in this scope is not offset.
        drawContext.transform.translate(dx, dy)
        try {
            // Values at or above 0.999 skip the offscreen saveLayer and draw the layer directly.
            if (alpha >= 0.999f) {
                drawLayer(layer)
            } else {
                // mid-fade: composite the cached layer through saveLayer with a
                // single alpha -- the layer is NOT invalidated mid-animation,
                // only the alpha changes.
                val into = drawContext.canvas
                fadePaint.alpha = alpha
                into.saveLayer(Rect(0f, 0f, layer.size.width.toFloat(), layer.size.height.toFloat()), fadePaint)
                drawLayer(layer)
                into.restore()
            }
        } finally {
            drawContext.transform.translate(-dx, -dy)
        }
    }
}
