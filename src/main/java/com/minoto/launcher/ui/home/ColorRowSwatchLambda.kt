/*
 * Draws one tappable circular swatch per entry of SwatchColors and reports the tapped ARGB value
 * through onPick. The entry equal to selected gets a 3 dp primary-colored ring and the others a 1
 * dp outline, so a selected value absent from the list rings nothing.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
internal class ColorRowSwatchLambda(
    private val selected: Int,
    private val onPick: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        for (argb in SwatchColors) {
            // This is an exact Int comparison, so a color that differs only in alpha counts as
            // unselected.
            val sel = argb == selected
            val size = Modifier.size(34.dp)
            val borderWidth = if (sel) 3.dp else 1.dp
            val borderColor = if (sel) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
            // Clipping comes before background so the fill is circular, and before clickable so
            // the touch ripple stays inside the circle.
            Box(
                modifier = size
                    .clip(CircleShape)
                    .background(Color(argb))
                    .border(
                        borderWidth, borderColor,
                        CircleShape
                    )
                    .clickable { onPick(argb) }
            )
        }
    }
}
