/*
 * Draws one segmented option's text by running the option through the label function, limited to
 * one line.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SegmentedOptionContent(
    private val label: (Any?) -> String,
    private val option: Any?,
) {
    @Composable
    fun Content() {
        Text(
            text = label(option),
            maxLines = 1,
        )
    }
}
