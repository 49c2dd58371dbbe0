@file:JvmName("LiquidBoxes")

package com.minoto.launcher.ui.liquid

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * Builds Compose's value classes for the Java objects of this package (LiquidColors, LiquidRadii,
 * LiquidSpace, LiquidGlassSpecs): Java can neither box a packed Color or Dp nor call GlassSpec's
 * constructor (its Dp parameter hides it), so their fields are built here and Kotlin reads them
 * back as Color, Dp and GlassSpec.
 */

/** The packed colour value (as ColorKt.Color returns it), boxed. */
fun box(packed: Long): Color? = Color(packed.toULong())

/** [value] dp, boxed. */
fun dp(value: Float): Dp? = value.dp

/** A [GlassSpec] with [blur] in dp. */
fun glassSpec(
    tint: Float,
    blur: Float,
    refraction: Float,
    bevel: Float,
    chroma: Float,
    rim: Float,
    sheen: Float,
    saturation: Float,
): GlassSpec = GlassSpec(tint, blur.dp, refraction, bevel, chroma, rim, sheen, saturation)
