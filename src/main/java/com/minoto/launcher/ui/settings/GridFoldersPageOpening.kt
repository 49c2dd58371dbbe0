/*
 * Renders folder behaviour settings: a note, a column slider and a tap toggle. Each control writes
 * back through updateGridConfig with a copy of config that changes one field.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig
import kotlin.math.roundToInt

internal class GridFoldersPageOpening(private val config: GridConfig) {
    @Composable
    operator fun invoke() {
        val typography = MaterialTheme.typography
        Text("Folders open as a card that grows out of the icon. Tap the title to rename it; drag an icon onto another to make a folder (it names itself).", color = MaterialTheme.colorScheme.onSurfaceVariant, style = typography.bodySmall)
        // The slider works in floats over 2 to 6, and both the label and folderCols round back to
        // Int, so a drag that ends at 3.6 shows and stores 4.
        SliderRow("Columns", config.folderCols.toFloat(), 2f..6f, 3, { it.roundToInt().toString() }, { v -> updateGridConfig { it.copy(folderCols = v.roundToInt()) } })
        Toggle("Tap opens the first app", "Swipe up on the folder to open it instead", config.folderTapFirst) { v -> updateGridConfig { it.copy(folderTapFirst = v) } }
    }
}
