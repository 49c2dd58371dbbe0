/*
 * Captures the modified content into a graphics layer and publishes that layer and the node's
 * window position to a LiquidLayerBackdrop. onAttach creates the layer, draw re-records it every
 * frame, and onGloballyPositioned updates the origin. onDetach and swap clear the backdrop's
 * reference only if it still points at this node's layer, which leaves a backdrop already taken
 * over by another source untouched.
 */
package com.minoto.launcher.ui.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireGraphicsContext

internal class SourceNode(
    private var backdrop: LiquidLayerBackdrop,
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {

    private var layer: GraphicsLayer? = null

    override fun onAttach() {
        val newLayer = requireGraphicsContext().createGraphicsLayer()
        layer = newLayer
        backdrop.layer = newLayer
    }

    override fun onDetach() {
        layer?.let {
            if (backdrop.layer === it) backdrop.layer = null
            // The backdrop drops the layer before it is released.
            requireGraphicsContext().releaseGraphicsLayer(it)
        }
        layer = null
    }

    // records the content into our layer, then draws that layer in place.
    // The layer is what the glass samples.
    override fun ContentDrawScope.draw() {
        val l = layer
        // With no layer, before attach or after detach, the content is drawn directly and nothing
        // is captured.
        if (l == null) {
            drawContent()
            return
        }
        l.record { this@draw.drawContent() }
        drawLayer(l)
    }

    override fun onMeasureResultChanged() = Unit

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // If positionInWindow throws, the root-relative position is used instead.
        val o = coordinates.runCatching { positionInWindow() }
            .getOrElse { coordinates.positionInRoot() }
        // Writing only on change avoids invalidating readers of the origin state.
        if (o != backdrop.origin) {
            backdrop.origin = o
        }
    }

    fun swap(b: LiquidLayerBackdrop) {
        if (b === backdrop) return
        // The old backdrop is cleared only if it still holds this layer. The new backdrop then
        // receives the layer, and a redraw is requested.
        if (backdrop.layer === layer) backdrop.layer = null
        backdrop = b
        backdrop.layer = layer
        invalidateDraw()
    }
}
