/*
 * Builds one segmented button per WallSource entry and marks as selected the one equal to the
 * current config's wall. A click normally stores that source and then notifies WallBridge. For the
 * photo source with no saved photo file, the click opens the image picker instead.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.WallSource

@OptIn(ExperimentalMaterial3Api::class)
internal class SourceSegmentButton(private val context: Context, private val pick: ActivityResultLauncher<PickVisualMediaRequest>, private val cDelegate: State<LiquidConfig>) {
    @Composable
    operator fun invoke(singleChoiceSegmentedButtonRowScope: SingleChoiceSegmentedButtonRowScope) {
        // Buttons follow WallSource.entries order, and each one's index and the entry count give
        // it its position-specific shape in the row.
        WallSource.entries.forEachIndexed { index2, source ->
            val selected = this.cDelegate.value.wall == source
            singleChoiceSegmentedButtonRowScope.SegmentedButton(
                selected = selected,
                onClick = {
                    // The photo source needs a picked image before it can be applied
                    if (source == WallSource.Photo && !DepthPhotos.photoFile(context).exists()) {
                        // On this path the config is not changed and WallBridge is not called, so
                        // the previous source stays selected after this click.
                        pick.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    } else {
                        set { it.copy(wall = source) }
                        // WallBridge is notified only on this branch, after the copied config with
                        // the new wall has been passed to set.
                        WallBridge.applied(context)
                    }
                },
                shape = SegmentedButtonDefaults.itemShape(index2, WallSource.entries.size),
                label = { SourceSegmentLabel(source)() }
            )
        }
    }
}
