package com.minoto.launcher.ui.theme

import androidx.compose.ui.graphics.Color

/** Resolved home-screen palette. */
data class HomeColors(
    val text: Color,
    val subtext: Color,
    val accent: Color,
    val scrim: Color,
    val lightText: Boolean,
)
