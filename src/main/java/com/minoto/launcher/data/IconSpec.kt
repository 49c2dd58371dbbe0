package com.minoto.launcher.data

/** Icon-rendering request parameters packed into one value: size, mask shape, theming,
 *  icon pack / per-app override, colours, normalization, fallback and uniform tint. */
data class IconSpec(
    val sizePx: Int,
    val shape: IconShape,
    val themed: Boolean,
    val pack: String,
    val override: String?,
    val fg: Int,
    val bg: Int,
    val normalize: Boolean = false,
    val fallback: Boolean = false,
    val uniColor: Int = 0,
    val uniStrength: Float = 1f,
    val uniPlate: Boolean = true,
)
