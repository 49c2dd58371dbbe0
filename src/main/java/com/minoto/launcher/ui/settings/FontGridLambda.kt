/*
 * Draws one clickable tile per FontChoice entry in the flow row, in declaration order, with each
 * tile's content supplied by FontGridCell for that font. Every tile is 98 units in size with
 * 16-unit rounded corners. The tile equal to selected gets a different theme colour as its
 * background and a 2-unit border in a third theme colour. Tapping any tile passes its font to
 * onPick.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.FontChoice

internal class FontGridLambda(
    private val selected: FontChoice,
    private val onPick: (FontChoice) -> Unit
) {
    @Composable
    operator fun invoke() {
        val fonts = FontChoice.entries
        for (f in fonts) {
            val on = f == selected
            run {
                val shape = RoundedCornerShape(16.dp)
                val bg = if (on) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerHigh
                val size = Modifier.width(98.dp)
                var frame: Modifier = Modifier
                if (on) frame = frame.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp))
                val modifier = size.then(frame)
                Surface(onClick = { onPick(f) }, modifier = modifier, shape = shape, color = bg) { FontGridCell(f) }
            }
        }
    }
}
