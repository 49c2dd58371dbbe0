/*
 * Places one segmented button per option inside a single-choice segmented row scope. The button
 * whose option equals selected is marked, and a click hands its option to onPick.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable

private class SegmentedRowContent(
    private val options: List<Any?>,
    private val selected: Any?,
    private val onPick: (Any?) -> Unit,
    private val label: (Any?) -> String,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content(scope: SingleChoiceSegmentedButtonRowScope) {
        options.forEachIndexed { index, option ->
            scope.SegmentedButton(
                selected = option == selected,
                onClick = { pickOption(onPick, option) },
                shape = SegmentedButtonDefaults.itemShape(index, options.size),
                label = { SegmentedOptionContent(label, option).Content() },
            )
        }
    }

    private companion object {
        fun pickOption(onPick: (Any?) -> Unit, option: Any?) = onPick(option)
    }
}
