/*
 * Carries the backdrop, shape, style and tint-floor function into a GlassNode. As a data class,
 * equality over these four fields decides when Compose calls update instead of create.
 */
package com.minoto.launcher.ui.common

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class GlassElement(
    val backdrop: LiquidBackdrop,
    val shape: Shape,
    val style: LiquidGlassStyle,
    val tintFloor: ((Rect) -> Float)?,
) : ModifierNodeElement<GlassNode>() {
    override fun create(): GlassNode = GlassNode(backdrop, shape, style, tintFloor)
    override fun update(node: GlassNode) = node.update(backdrop, shape, style, tintFloor)
    override fun InspectorInfo.inspectableProperties() {
        name = "liquidGlass"
        properties["style"] = style
    }
}
