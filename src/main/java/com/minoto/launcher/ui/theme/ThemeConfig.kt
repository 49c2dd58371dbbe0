/*
 * Holds the user's theme choices as one immutable value, with a default for every field.
 */
package com.minoto.launcher.ui.theme

data class ThemeConfig(
    val mode: ThemeMode = ThemeMode.System,
    val source: ColorSource = ColorSource.System,
    val seed: Int = 0xFF1E88A8.toInt(),
    val style: PaletteStyle = PaletteStyle.TonalSpot,
    val contrast: Float = 0f,
)
