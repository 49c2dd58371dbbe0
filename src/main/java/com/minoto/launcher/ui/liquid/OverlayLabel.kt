/*
 * Shows an overlay option's display name as plain text inside its filter chip.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class OverlayLabel(private val label: String) {
    @Composable
    operator fun invoke() {
        Text(text = this.label)
    }
}
