package com.minoto.launcher.ui.theme

import O.Y_2

/**
 * The app's resolved theme.
 *
 *  - [light]: the scheme for light mode
 *  - [dark]:  the scheme for dark mode
 *  - [brand]: the brand colours
 *  - [black]: the black flag
 */
data class ResolvedTheme(
    val light: Y_2,
    val dark: Y_2,
    val brand: Brand,
    val black: Boolean,
)
