/*
 * Outlined button that resets only the dock's appearance fields and its labels toggle. It copies
 * them from a freshly built default GridConfig into the current grid settings through
 * updateGridConfig.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig

@Composable
internal fun ResetDockButton() {
    OutlinedButton(onClick = {
        // Puts the dock's look and its labels toggle back to the defaults;
        // every other grid setting stays as it is.
        val defaults = GridConfig()
        updateGridConfig {
            // copy keeps every field not named here. A dock field added to GridConfig is not reset
            // unless it is also listed here.
            it.copy(
                dockBg = defaults.dockBg,
                dockColor = defaults.dockColor,
                dockOpacity = defaults.dockOpacity,
                dockMargin = defaults.dockMargin,
                dockCorner = defaults.dockCorner,
                dockHeight = defaults.dockHeight,
                dockPadH = defaults.dockPadH,
                dockBottom = defaults.dockBottom,
                dockBorder = defaults.dockBorder,
                dockShadow = defaults.dockShadow,
                dockBlur = defaults.dockBlur,
                dockIconSize = defaults.dockIconSize,
                dockLabels = defaults.dockLabels,
            )
        }
    }) {
        // The button's content slot is a RowScope, which is what allows the row-scoped label to be
        // called here.
        ResetDockLookLabel()
    }
}
