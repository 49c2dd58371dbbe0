/*
 * Lays out a fixed list of photo overlay choices as filter chips, each pairing a stored key with
 * its display name. A chip is selected when its key equals the config's photoOverlay, and clicking
 * it writes that key back through set without notifying WallBridge.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidConfig

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
internal class OverlayFlowRow(private val cDelegate: State<LiquidConfig>) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        val options = listOf(
            Pair("", "None"), Pair("rain", "Rain"), Pair("snow", "Snow"),
            Pair("fireflies", "Fireflies"), Pair("particles", "Particles"),
            Pair("stars", "Stars")
        )
        for (option in options) {
            val key = option.first
            val label = option.second
            // Only an exact key match selects a chip, so a stored value missing from this list
            // leaves every chip unselected.
            val selected = this.cDelegate.value.photoOverlay == key
            FilterChip(
                selected = selected,
                onClick = { set { it.copy(photoOverlay = key) } },
                label = { OverlayLabel(label)() }
            )
        }
    }
}
