package com.minoto.launcher.ui.liquid

import androidx.compose.ui.graphics.Color

/** 一组调色板颜色；未指定的颜色按深浅色取默认值。 */
data class LiquidPalette(
    val dark: Boolean,
    val accent: Color = LiquidColors.Accent,
    val page: Color = if (dark) LiquidColors.PageDark else LiquidColors.PageLight,
    val card: Color = if (dark) LiquidColors.CardDark else LiquidColors.CardLight,
    val text: Color = if (dark) LiquidColors.TextDark else LiquidColors.TextLight,
    val sub: Color = if (dark) LiquidColors.SubDark else LiquidColors.SubLight,
    val divider: Color = if (dark) LiquidColors.DividerDark else LiquidColors.DividerLight,
    val track: Color = if (dark) LiquidColors.TrackDark else LiquidColors.TrackLight,
    val glass: Color = if (dark) LiquidColors.GlassDark else LiquidColors.GlassLight,
    val onGlass: Color = if (dark) Color.White else LiquidColors.TextLight,
)
