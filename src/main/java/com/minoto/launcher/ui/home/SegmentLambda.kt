/*
 * Renders a single-choice segmented button row with one segment per option. The segment whose
 * option equals selected is marked, and a tapped option goes to onPick. Labels come from the label
 * function and show on one line at 13 sp.
 */
package com.minoto.launcher.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
internal class SegmentLambda(
    private val options: List<Any?>,
    private val selected: Any?,
    private val onPick: (Any?) -> Unit,
    private val label: (Any?) -> String
) {
    @Composable
    operator fun invoke(scope: SingleChoiceSegmentedButtonRowScope) {
        // itemShape takes the position and count so only the outer ends of the row are rounded:
        // index 0 of 3 gets the leading rounding.
        options.forEachIndexed { index, option ->
            scope.SegmentedButton(
                selected = option == selected,
                onClick = { onPick(option) },
                shape = SegmentedButtonDefaults.itemShape(
                    index, options.size
                ),
                label = {
                    Text(
                        label(option),
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            )
        }
    }
}
