package com.minoto.launcher.ui.liquid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Parameters of the liquid-glass surface look: tint, blur, refraction, edge bevel,
 * chromatic split, rim, sheen and saturation.
 */
data class GlassSpec(
    val tint: Float = 0.22f,
    val blur: Dp = 18.dp,
    val refraction: Float = 0.55f,
    val bevel: Float = 0.18f,
    val chroma: Float = 0.25f,
    val rim: Float = 0.55f,
    val sheen: Float = 0.18f,
    val saturation: Float = 1.25f,
)
