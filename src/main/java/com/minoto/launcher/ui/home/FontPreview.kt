/*
 * Inner content of one font-picker tile; FontChipsRow wraps it in a selectable Surface, and it
 * only reads the choice, holding no state.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.ui.theme.Fonts

/** Renders a sample "12:30" in [choice]'s own font with its label beneath, for the picker tiles. */
@Composable
internal fun FontPreview(choice: FontChoice) {
    Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The sample digits are fixed, so every tile differs only in font family.
        Text("12:30", fontFamily = Fonts.family(choice), fontSize = 20.sp)
        // A single line keeps long labels from making one tile taller than the rest.
        Text(choice.label, maxLines = 1, style = MaterialTheme.typography.labelSmall)
    }
}
