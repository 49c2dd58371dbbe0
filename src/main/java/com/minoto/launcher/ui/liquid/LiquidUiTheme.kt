/*
 * Supplies the liquid palette and type to a screen and draws solid panels and edge rims that need
 * no backdrop. `LiquidUiTheme` places one `LiquidUi` in `LocalLiquidUi` for its content.
 * `liquidPanel` clips to the shape, paints a tinted fill and a top sheen behind the content, then
 * adds `liquidRim`, a three-stop white border running diagonally from the top-left corner.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The active [LiquidUi]; defaults to the dark palette and the system font family. */
val LocalLiquidUi = staticCompositionLocalOf { LiquidUi(LiquidPalette(dark = true), LiquidType()) }

/**
 * Provides the palette + type at the screen root. [display] defaults to [family].
 */
@Composable
fun LiquidUiTheme(
    dark: Boolean = true,
    family: FontFamily = FontFamily.Default,
    display: FontFamily = family,
    accent: Color = LiquidColors.Accent,
    content: @Composable () -> Unit,
) {
    // A static local, so a new palette or type recomposes everything under this provider.
    CompositionLocalProvider(
        LocalLiquidUi provides LiquidUi(LiquidPalette(dark, accent), LiquidType(family, display)),
        content = content,
    )
}

/** A solid translucent panel + edge rim, driven by a style [spec]. */
fun Modifier.liquidPanel(shape: Shape, color: Color, spec: GlassSpec = GlassSpec(), dark: Boolean = true): Modifier = this
    .clip(shape)
    .drawBehind {
        // Fill alpha scales the colour's own alpha: tint 0.2 on an opaque colour gives 0.55.
        drawRect(color.copy(alpha = ((spec.tint + 0.35f) * color.alpha).coerceIn(0f, 1f)))
        // The sheen fades out by 55% of the height and is doubled on light panels relative to
        // dark, so sheen 0.3 starts at 0.21 dark or 0.42 light.
        drawRect(
            Brush.verticalGradient(listOf(Color.White.copy(alpha = spec.sheen * (if (dark) 0.7f else 1.4f)), Color.Transparent), 0f, size.height * 0.55f),
        )
    }
    .liquidRim(shape, spec.rim, dark)

/** The shared liquid rim: a white gradient border of [width], scaled by [rim]. */
fun Modifier.liquidRim(shape: Shape, rim: Float = 0.55f, dark: Boolean = true, width: Dp = 1.dp): Modifier = this.border(
    width,
    Brush.linearGradient(
        listOf(
            Color.White.copy(alpha = (if (dark) 0.7f else 0.95f) * rim),
            Color.White.copy(alpha = 0.06f * rim),
            Color.White.copy(alpha = (if (dark) 0.28f else 0.5f) * rim),
        ),
        Offset.Zero, Offset.Infinite,
    ),
    shape,
)
