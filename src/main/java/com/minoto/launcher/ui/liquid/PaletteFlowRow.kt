/*
 * Shows every entry of livePalettes as a tappable column holding a circular swatch and the palette
 * name. The swatch is a linear gradient through g1, g2, g3 and then accent. Tapping stores the
 * palette's id as livePalette and then notifies WallBridge with the context. The border reads the
 * current config on each composition, so the active palette gets a 3dp primary ring and every
 * other palette a 1dp outline ring.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LiquidConfig

@OptIn(ExperimentalLayoutApi::class)
internal class PaletteFlowRow(private val context: Context, private val scheme: ColorScheme, private val cDelegate: State<LiquidConfig>) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        val palettes: List<LivePalette> = livePalettes
        val context = this.context
        val scheme = this.scheme
        // The loop variable named selected is each palette in turn, not the chosen one. The chosen
        // palette is the one whose id equals the config's livePalette.
        for (selected in palettes) {
            // Clipping before clickable keeps the ripple inside the 12dp rounded corners. Padding
            // after clickable puts the vertical padding inside the tappable area.
            Column(
                modifier = Modifier.width(58.dp).clip(RoundedCornerShape(12.dp))
                    .clickable {
                        set { it.copy(livePalette = selected.id) }
                        WallBridge.applied(context)
                    }
                    .padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Gradient swatch, outlined thicker when it is the active palette
                Box(
                    Modifier.size(38.dp).clip(CircleShape)
                        .background(Brush.linearGradient(listOf(selected.g1, selected.g2, selected.g3, selected.accent)))
                        .border(
                            if (this@PaletteFlowRow.cDelegate.value.livePalette == selected.id) 3.dp else 1.dp,
                            if (this@PaletteFlowRow.cDelegate.value.livePalette == selected.id) scheme.primary else scheme.outline,
                            CircleShape
                        )
                )
                // Names are held to one line, so the columns stay the same height within their
                // fixed 58dp width.
                Text(text = selected.name, fontSize = 11.sp, maxLines = 1)
            }
        }
    }
}
