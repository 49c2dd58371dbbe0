/*
 * Renders folder appearance controls for one GridConfig snapshot: chip rows for preview and shape,
 * and a background picker. Each change passes updateGridConfig a copy function that replaces only
 * the field that its control owns.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.FolderPreview
import com.minoto.launcher.data.FolderShape
import com.minoto.launcher.data.GridConfig

internal class GridFoldersPageIcon(private val config: GridConfig) {
    @Composable
    operator fun invoke() {
        val typography = MaterialTheme.typography
        Text("Preview", style = typography.bodyLarge)
        Chips(FolderPreview.entries, config.folderPreview, { it.label }, { v -> updateGridConfig { it.copy(folderPreview = v) } })
        Text("Shape", style = typography.bodyLarge)
        Chips(FolderShape.entries, config.folderShape, { it.label }, { v -> updateGridConfig { it.copy(folderShape = v) } })
        // The picker gets three separate callbacks, so the background choice, custom value and
        // opacity are each written on their own, without touching the others.
        BgPicker("Background", config.folderBg, config.folderCustom, config.folderOpacity, { v -> updateGridConfig { it.copy(folderBg = v) } }, { v -> updateGridConfig { it.copy(folderCustom = v) } }, { v -> updateGridConfig { it.copy(folderOpacity = v) } })
    }
}
