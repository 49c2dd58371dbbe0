/*
 * Body text saying the current grid pages give way to the clock and the list-mode favorites.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun GridReplaceInfo() {
    Text(
        "Your current grid pages are replaced by the clock and your list-mode " +
            "favorites.",
    )
}
