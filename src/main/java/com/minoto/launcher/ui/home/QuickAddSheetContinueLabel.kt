/*
 * Draws the quick-add button's label, which names Cobalt when cobalt is true and reads plain
 * "Continue" otherwise.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class QuickAddSheetContinueLabel(
    private val cobalt: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (cobalt) "Continue in Cobalt" else "Continue")
    }

}
