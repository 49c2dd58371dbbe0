/*
 * Shows an FPS cap's label on one line, cut before its first " (", so "A (B)" shows as "A" and a
 * label without it shows whole.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.FpsCap

internal class FpsCapLabel(private val cap: FpsCap) {
    @Composable
    operator fun invoke() {
        val label = this.cap.label
        Text(text = label.substringBefore(" ("), maxLines = 1)
    }
}
