/*
 * Draws one cell of a font picker grid: a large "Aa" sample in the choice's own font family, with
 * the choice's label centred underneath in the theme's small label style.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.ui.theme.Fonts

@Composable
internal fun FontGridCell(choice: FontChoice) {
    Column(Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            "Aa",
            fontSize = 26.sp,
            fontFamily = Fonts.family(choice),
        )
        // The label is held to one line, so a long name cannot wrap and make this cell taller than
        // the others.
        Text(
            choice.label,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
