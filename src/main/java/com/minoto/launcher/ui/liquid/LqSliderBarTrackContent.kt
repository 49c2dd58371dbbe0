/*
 * Draws the slider as three stacked layers inside a BoxWithConstraints. A track is inset by half a
 * thumb on each side, an accent fill starts at the left inset, and a white round knob sits on top.
 * The fill width and the knob offset both equal swipe times frac, so they move together.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

// ——— Track layers: inactive track, accent fill, white knob ———
// All three are fraction-driven, so they derive from `frac`.
internal class LqSliderBarTrackContent(
    private val thumb: Float,
    private val ui: LiquidUi,
    private val frac: Float,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // With maxWidth 300dp and thumb 24, swipe is 276dp. At frac 0.5 the fill runs from 12dp to
        // 150dp.
        val width = scope.maxWidth
        // swipe distance spans only between the two thumb centers.
        val swipe = width - thumb.dp
        Box(
            modifier = Modifier
                .padding(horizontal = (thumb / 2).dp)
                .fillMaxWidth()
                .height(6.dp)
                .clip(CircleShape)
                .background(ui.palette.track),
        )
        Box(
            modifier = Modifier
                .padding(start = (thumb / 2).dp)
                .width(swipe * frac)
                .height(6.dp)
                .clip(CircleShape)
                .background(ui.palette.accent),
        )
        // The knob has no start padding, so its left edge is at swipe*frac and its center lands
        // where the fill ends. At frac 0.5 that is 138dp plus a 12dp half-thumb, giving 150dp.
        Box(
            modifier = Modifier
                .offset(x = swipe * frac, y = 0.dp)
                .size(thumb.dp)
                .graphicsLayer {
                    // This value is in pixels. The circular shape makes the shadow round, and clip
                    // also rounds the white background.
                    shadowElevation = 6f
                    shape = CircleShape
                    clip = true
                }
                .background(Color.White),
        )
    }
}
