/*
 * Holds a named palette with three wall colors, an accent and a default kind, and derives
 * wallpaper and accent color lists.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

data class LivePalette(
    val id: String, val name: String, val dark: Boolean,
    val g1: Color, val g2: Color, val g3: Color, val accent: Color, val defaultKind: String,
) {
    val wall get() = listOf(g1, g2, g3)
    /**
     * The second entry is the accent halfway to white; the third is the accent moved 60% of the
     * way toward g3.
     */
    val pal get() = listOf(accent, lerp(accent, Color.White, .5f), lerp(accent, g3, .6f))
}
