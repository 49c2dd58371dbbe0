package com.minoto.launcher.ui.liquid

import j0.w_2

/** 一组调色板颜色；未指定的颜色按深浅色取默认值。 */
data class LiquidPalette(
    val dark: Boolean,
    val accent: w_2 = LiquidColors.Accent,
    val page: w_2 = if (dark) LiquidColors.PageDark else LiquidColors.PageLight,
    val card: w_2 = if (dark) LiquidColors.CardDark else LiquidColors.CardLight,
    val text: w_2 = if (dark) LiquidColors.TextDark else LiquidColors.TextLight,
    val sub: w_2 = if (dark) LiquidColors.SubDark else LiquidColors.SubLight,
    val divider: w_2 = if (dark) LiquidColors.DividerDark else LiquidColors.DividerLight,
    val track: w_2 = if (dark) LiquidColors.TrackDark else LiquidColors.TrackLight,
    val glass: w_2 = if (dark) LiquidColors.GlassDark else LiquidColors.GlassLight,
    val onGlass: w_2 = if (dark) w_2.d else LiquidColors.TextLight,
)
