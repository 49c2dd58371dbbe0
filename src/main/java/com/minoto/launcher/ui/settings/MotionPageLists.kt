/*
 * Renders the wave, list-animation and haptics controls of the motion settings page from one
 * LauncherSettings snapshot. Each control reads its value from that snapshot and reports changes
 * through set, passing a copy-transform that replaces just its own field. Each change therefore
 * touches only one field of the settings it is applied to.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

internal class MotionPageLists(
    private val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        val waveAfterValue = settings.waveIntensity
        val waveAfterValueChanged = { f: Float ->
            set { it.copy(waveIntensity = f) }
        }

        SliderRow(
            label = "Wave strength",
            value = waveAfterValue,
            range = 0f..2f,
            format = { f ->
                if (f < 0.05f) {
                    "Off"
                } else {
                    "${(f * 100).roundToInt()}%"
                }
            },
            onChange = waveAfterValueChanged,
        )

        val waveAfterChecked = settings.listAnimations
        val waveAfterSubtitle = "Smooth moves when apps change or you search"
        val waveAfterOnCheckedChange = { z: Boolean ->
            set { it.copy(listAnimations = z) }
        }

        Toggle(
            title = "Animate lists",
            subtitle = waveAfterSubtitle,
            checked = waveAfterChecked,
            onChange = waveAfterOnCheckedChange,
        )

        val waveAfterChecked2 = settings.haptics
        val waveAfterSubtitle2 = "Tick as you slide through letters"
        val waveAfterOnCheckedChange2 = { z: Boolean ->
            set { it.copy(haptics = z) }
        }

        Toggle(
            title = "Haptic feedback",
            subtitle = waveAfterSubtitle2,
            checked = waveAfterChecked2,
            onChange = waveAfterOnCheckedChange2,
        )
    }
}
