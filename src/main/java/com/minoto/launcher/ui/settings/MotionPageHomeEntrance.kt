/*
 * Renders the home-entrance part of the motion settings page: a short hint line, then a chip row
 * offering every HomeEntrance value with the current one selected. Picking a chip hands set a
 * transform that copies the settings with only homeEntrance replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.HomeEntrance
import com.minoto.launcher.data.LauncherSettings

internal class MotionPageHomeEntrance(
    private val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        Text(
            "How your favorites appear when you return",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Chips are offered in the enum's declaration order, and labels come from each value's
        // label.
        val chipList = HomeEntrance.entries
        val choiceRowSelected = settings.homeEntrance
        val waveAfterValueChanged = { v: HomeEntrance ->
            set { it.copy(homeEntrance = v) }
        }
        val waveAfterLabelOf = { v: HomeEntrance -> v.label }
        Chips(
            chipList,
            choiceRowSelected,
            waveAfterLabelOf,
            waveAfterValueChanged,
        )
    }
}
