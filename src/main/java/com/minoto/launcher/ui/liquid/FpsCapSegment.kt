/*
 * Renders one segmented button per FpsCap entry, selecting the one equal to the config's fps and
 * writing the clicked cap back through set. Unlike the source and palette pickers, it changes the
 * config without notifying WallBridge.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.minoto.launcher.data.FpsCap
import com.minoto.launcher.data.LiquidConfig

@OptIn(ExperimentalMaterial3Api::class)
internal class FpsCapSegment(private val cDelegate: State<LiquidConfig>) {
    @Composable
    operator fun invoke(singleChoiceSegmentedButtonRowScope: SingleChoiceSegmentedButtonRowScope) {
        // Button shapes come from each entry's index and the entry count, so reordering FpsCap
        // changes both button order and corner shapes.
        FpsCap.entries.forEachIndexed { index2, cap ->
            val selected = this.cDelegate.value.fps == cap
            singleChoiceSegmentedButtonRowScope.SegmentedButton(
                selected = selected,
                onClick = { set { it.copy(fps = cap) } },
                shape = SegmentedButtonDefaults.itemShape(index2, FpsCap.entries.size),
                label = { FpsCapLabel(cap)() }
            )
        }
    }
}
