/*
 * Placeholder for the settings search that offers three sample queries in curly quotes.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SearchHint() {
    Text(
        "Search settings " +
            "(try “grey”, “clock size”, “glass”)",
    )
}
