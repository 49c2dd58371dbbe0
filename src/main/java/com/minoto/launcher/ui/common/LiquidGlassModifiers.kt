/*
 * The modifiers and helpers that put liquid glass on screen: liquidBackdropSource captures content
 * into a LiquidLayerBackdrop, liquidGlass draws a GlassNode panel refracting a backdrop,
 * liquidGel swells a glass surface while it is pressed, liquidBackdrops stacks backdrops,
 * liquidImageBackdrop turns a wallpaper image into one, and liquidContrastTint finds the least tint
 * that keeps ink legible over a sampled colour.
 */
package com.minoto.launcher.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

/** Captures this content into [backdrop], so glass elsewhere can refract it. */
fun Modifier.liquidBackdropSource(backdrop: LiquidLayerBackdrop): Modifier =
    this then SourceElement(backdrop)

/**
 * A glass panel in [shape] refracting [backdrop] with [style]. [tintFloor] gives, for the panel's
 * screen rect, the least tint that keeps text on it legible (see [rememberContrastFloor]).
 */
fun Modifier.liquidGlass(
    backdrop: LiquidBackdrop,
    shape: Shape,
    style: LiquidGlassStyle,
    tintFloor: ((Rect) -> Float)? = null,
): Modifier = this then GlassElement(backdrop, shape, style, tintFloor)

/** A layer backdrop owned by the calling composable. */
@Composable
fun rememberLiquidLayerBackdrop(): LiquidLayerBackdrop = remember { LiquidLayerBackdrop() }

/**
 * The gel response of a glass surface: pressed, it swells by 6 % on a soft spring and settles
 * back on release; [shape] is the outline of the swelling layer.
 */
@Composable
fun Modifier.liquidGel(shape: Shape): Modifier {
    val swell = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    return this
        .pointerInput(Unit) {
            // Watches presses without consuming them, so the surface's own click handling still
            // runs.
            awaitEachGesture {
                awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                scope.launch { swell.animateTo(1.06f, spring(0.55f, 500f)) }
                waitForUpOrCancellation(PointerEventPass.Initial)
                scope.launch { swell.animateTo(1f, spring(0.45f, 300f)) }
            }
        }
        .graphicsLayer {
            scaleX = swell.value
            scaleY = swell.value
            this.shape = shape
        }
}

/** Draws [backdrops] one over the other, the first at the bottom. */
fun liquidBackdrops(vararg backdrops: LiquidBackdrop): LiquidBackdrop =
    LiquidBackdrop { scope -> backdrops.forEach { it.drawBackdrop(scope) } }

/** A backdrop drawing this image stretched over a screen of size [screen], from its top-left. */
fun ImageBitmap.liquidImageBackdrop(screen: IntSize): LiquidBackdrop {
    val image = this
    return LiquidBackdrop { scope -> scope.drawImage(image, dstOffset = IntOffset.Zero, dstSize = screen) }
}

/**
 * The least tint amount, 0..1, that lifts the contrast of [ink] to 4.5:1 over [average] lerped
 * toward [rim]; [boost] is added on top. Searched in steps of 0.05.
 */
fun liquidContrastTint(average: Color, rim: Color, ink: Color, boost: Float): Float {
    val li = ink.luminance() + 0.05f
    var t = 0f
    while (t < 1f) {
        // WCAG ratio of the tinted backdrop against the ink.
        val lb = lerp(average, rim, t).luminance() + 0.05f
        if ((if (lb > li) lb / li else li / lb) >= 4.5f) break
        t += 0.05f
    }
    return (t + boost).coerceIn(0f, 1f)
}
