/*
 * Stacks the clock format controls: an hour-format segment, separator chips and three switches.
 * Each control reads one LauncherSettings field and writes it back through set with a copy, so
 * what is shown always comes from the settings argument.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.HourFormat
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.settings.Toggle

/**
 * No layout container is declared here, so the caller's layout places these children.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ClockToggles(settings: LauncherSettings) {
    Seg(HourFormat.entries, settings.hourFormat, { it.label }) {
        set { st -> st.copy(hourFormat = it) }
    }
    Text("Separator", style = MaterialTheme.typography.bodyMedium)
    // SeparatorChipsRow extends FlowRowScope, so it can only be called inside a FlowRow like this
    // one.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { SeparatorChipsRow(settings) }
    Toggle(
            "Show seconds", null,
            settings.showSeconds,
            onChange = { x: Boolean -> set { st -> st.copy(showSeconds = x) } }
    )
    Toggle(
            "Leading zero (09:05)", null,
            settings.clockLeadingZero,
            onChange = { x: Boolean -> set { st -> st.copy(clockLeadingZero = x) } }
    )
    Toggle(
            "Show AM/PM", null,
            settings.clockShowAmPm,
            onChange = { x: Boolean -> set { st -> st.copy(clockShowAmPm = x) } }
    )
}
