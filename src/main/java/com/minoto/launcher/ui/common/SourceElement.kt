/*
 * Attaches a SourceNode for a backdrop. When the element changes, swap repoints the existing node
 * instead of recreating it.
 */
package com.minoto.launcher.ui.common

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class SourceElement(
    val backdrop: LiquidLayerBackdrop,
) : ModifierNodeElement<SourceNode>() {
    override fun create(): SourceNode = SourceNode(backdrop)
    override fun update(node: SourceNode) = node.swap(backdrop)
    override fun InspectorInfo.inspectableProperties() {
        name = "liquidBackdropSource"
    }
}
