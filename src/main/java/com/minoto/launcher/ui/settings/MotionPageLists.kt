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
        SliderRow(
            label = "Wave strength",
            value = settings.waveIntensity,
            range = 0f..2f,
            format = { f ->
                if (f < 0.05f) {
                    "Off"
                } else {
                    "${(f * 100).roundToInt()}%"
                }
            },
            onChange = { f: Float -> set { it.copy(waveIntensity = f) } },
        )

        Toggle(
            title = "Animate lists",
            subtitle = "Smooth moves when apps change or you search",
            checked = settings.listAnimations,
            onChange = { z: Boolean -> set { it.copy(listAnimations = z) } },
        )

        Toggle(
            title = "Haptic feedback",
            subtitle = "Tick as you slide through letters",
            checked = settings.haptics,
            onChange = { z: Boolean -> set { it.copy(haptics = z) } },
        )
    }
}
