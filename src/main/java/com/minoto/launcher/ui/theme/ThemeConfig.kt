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

/** Light or dark: follow the system, always light, always dark, or dark on pure black. */
enum class ThemeMode(val label: String) { System("System"), Light("Light"), Dark("Dark"), Black("Black") }

/** Where the seed colour comes from: the phone's wallpaper colours or [ThemeConfig.seed]. */
enum class ColorSource { System, Seed }

/** The Material dynamic-colour scheme variant built from the seed. */
enum class PaletteStyle(val label: String) {
    TonalSpot("Tonal spot"), Neutral("Neutral"), Vibrant("Vibrant"), Expressive("Expressive"),
    Rainbow("Rainbow"), FruitSalad("Fruit salad"), Monochrome("Monochrome"), Fidelity("Fidelity"),
    Content("Content"),
}

/** The accent presets offered on the Colours page; the first is the default seed. */
val colorPresets: List<ColorPreset> = listOf(
    ColorPreset("Tide", 0xFF1E88A8.toInt()),
    ColorPreset("Coral", 0xFFE5735C.toInt()),
    ColorPreset("Moss", 0xFF5E8C4A.toInt()),
    ColorPreset("Amber", 0xFFE0A030.toInt()),
    ColorPreset("Violet", 0xFF7E57C2.toInt()),
    ColorPreset("Rose", 0xFFD8527C.toInt()),
    ColorPreset("Slate", 0xFF607D8B.toInt()),
)
