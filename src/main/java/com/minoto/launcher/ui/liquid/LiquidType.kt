package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Text styles of the liquid UI. Every style uses [family] except the tall clock, which uses
 * [display]. Both default to the system font family.
 */
@Immutable
data class LiquidType(
    val family: FontFamily = FontFamily.Default,
    val display: FontFamily = FontFamily.Default,
) {
    /** Large clock. */
    val clockLarge get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Medium, fontSize = 84.sp, letterSpacing = (-0.02).em)
    /**
     * Tall clock, set in [display]; its line height is tighter than its font size so stacked
     * lines sit close together.
     */
    val clockTall get() = TextStyle(fontFamily = display, fontWeight = FontWeight.Normal, fontSize = 220.sp, lineHeight = 200.sp, letterSpacing = 0.sp)
    /** Date line. */
    val date get() = TextStyle(fontFamily = family, fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
    /** Page title. */
    val pageTitle get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Bold, fontSize = 34.sp, letterSpacing = (-0.01).em)
    /** Icon label, with a soft drop shadow. */
    val iconLabel get() = TextStyle(
        fontFamily = family, fontWeight = FontWeight.Normal, fontSize = 13.sp, letterSpacing = 0.sp,
        shadow = Shadow(color = LiquidColors.LabelShadow, offset = Offset(0f, 1f), blurRadius = 6f),
    )
    /** Search / pill caption. */
    val pill get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Medium, fontSize = 15.sp)
    /** Generic button / pill emphasis. */
    val button get() = TextStyle(fontFamily = family, fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
    /** Section header, tracked. */
    val sectionHeader get() = TextStyle(fontFamily = family, fontWeight = FontWeight.SemiBold, fontSize = 13.sp, letterSpacing = 0.08.em)
    /** Small caption with 0.14em tracking. */
    val caps get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Medium, fontSize = 13.sp, letterSpacing = 0.14.em)
    /** Settings row title. */
    val row get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Normal, fontSize = 17.sp)
    /** Settings row secondary value. */
    val rowSub get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Normal, fontSize = 13.sp)
    /** Sheet / section title headline. */
    val sheetTitle get() = TextStyle(fontFamily = family, fontWeight = FontWeight.SemiBold, fontSize = 20.sp)
    /** Dock-tile title. */
    val tileTitle get() = TextStyle(fontFamily = family, fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
    /** Dock-tile caption. */
    val tileSub get() = TextStyle(fontFamily = family, fontWeight = FontWeight.Normal, fontSize = 13.sp)
}
