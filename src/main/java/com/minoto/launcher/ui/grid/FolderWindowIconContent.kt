/*
 * Draws an app's icon inside the folder window at the given size.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.ui.common.AppIcon

/**
 * AppIcon content for an app shown inside the folder window.
 */
@Composable
fun FolderWindowIconContent(a: AppInfo, iconSz: Float, cfg: GridConfig) {
    // Whether the icon is normalized comes from the grid config, not from this function.
    AppIcon(a, iconSz, normalize = cfg.normalize)
}
