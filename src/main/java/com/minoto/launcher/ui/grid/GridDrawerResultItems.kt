/*
 * Renders the cells of the results list. Each index maps to results[index], which is drawn through
 * GridDrawerCell with cfg, fg, view and both callbacks and no modifier.
 */
package com.minoto.launcher.ui.grid

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.GridConfig

internal fun LazyGridScope.resultItems(
    results: List<AppInfo>,
    cfg: GridConfig,
    fg: Color,
    view: View,
    onClose: () -> Unit,
    onLongPress: (AppInfo, android.graphics.Rect) -> Unit,
) {
    items(results.size, key = { "r" + results[it].key }) { index ->
        GridDrawerCell(cfg, fg, view, onClose, onLongPress, results[index])
    }
}
