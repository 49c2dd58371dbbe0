/*
 * Holds the tuning values for the glass effect and derives the blur, the tint strength and the
 * base colour, using the clamped density and materialize.
 */
package com.minoto.launcher.ui.common

import androidx.compose.ui.graphics.Color

import kotlin.math.max

data class LiquidGlassStyle(
    val density: Float = 0.5f,
    val refraction: Float = 1f,
    val tint: Color = Color.Unspecified,
    val dark: Boolean = true,
    val dispersion: Float = 1f,
    val rim: Float = 1f,
    val minTint: Float = 0f,
    val saturation: Float = 1f,
    val lightAngle: Float = -120f,
    val shadow: Float = 0.45f,
    val materialize: Float = 1f,
) {
    // density and materialize clamped to 0..1
    internal val d: Float
        get() = density.coerceIn(0f, 1f)

    internal val m: Float
        get() = materialize.coerceIn(0f, 1f)

    /**
     * materialize scales the whole result, so 0 gives no blur. The 0.6 term keeps some blur at
     * density 0.
     */
    val blurDp: Float
        get() = (d * 23f * d.coerceAtLeast(0.35f) + 0.6f) * m

    /**
     * With the defaults, max(0, 0.5*0.4+0.03) = 0.23, then times 1. A larger minTint raises that
     * floor.
     */
    val tintAmount: Float
        get() = max(minTint, d * 0.4f + 0.03f).coerceIn(0f, 1f) * m

    internal val baseTint: Color
        get() = when {
            // An explicit tint always has its alpha forced to 1.
            tint != Color.Unspecified -> tint.copy(alpha = 1f)
            dark -> Color(0xFF101A24)     // deep navy-black
            else -> Color(0xFFF7F9FB)    // cool white
        }
}
