package com.minoto.launcher.ui.theme

import androidx.compose.material3.ColorScheme

/**
 * The app's resolved theme.
 *
 *  - [light]: the scheme for light mode
 *  - [dark]:  the scheme for dark mode
 *  - [brand]: the brand colours
 *  - [black]: the black flag
 */
data class ResolvedTheme(
    val light: ColorScheme,
    val dark: ColorScheme,
    val brand: Brand,
    val black: Boolean,
)
