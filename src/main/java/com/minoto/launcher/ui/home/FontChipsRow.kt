/*
 * Lays out one selectable tile per font choice inside the caller's FlowRow, marking the one equal
 * to settings.clockFont. A click hands set a transform that copies the settings with the new font,
 * so the row keeps no state and redraws from the settings passed in.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.LauncherSettings

/** Shows a preview tile for each [FontChoice]; picking one sets it as the clock font. */
@Composable
internal fun FlowRowScope.FontChipsRow(settings: LauncherSettings) {
    // Tiles follow enum declaration order; a new FontChoice entry gets a tile without changes
    // here.
    FontChoice.entries.forEach { choice ->
        val selected = settings.clockFont == choice
        // The border uses the same 14dp shape as the Surface so the selection outline follows its
        // rounded corners.
        Surface(
                onClick = { set { it.copy(clockFont = choice) } },
                modifier = Modifier.width(86.dp).then(
                        if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(14.dp))
                        else Modifier
                ),
                shape = RoundedCornerShape(14.dp),
                color = if (selected) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surfaceContainerHighest
        ) { FontPreview(choice) }
    }
}
