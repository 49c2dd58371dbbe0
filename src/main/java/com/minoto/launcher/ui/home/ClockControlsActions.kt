/*
 * Renders the clock and date tap-action rows, each with an App chip and, while that action is
 * OpenApp, a clickable line naming the chosen app. Both rows share one pickingApp state. The chips
 * hand it to selectClockTap or selectDateTap, and the lines set it to "clock" or "date".
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.TapAction

/** The Clock controls: what tapping the clock / date opens (an app), plus a
 * hint that a long-press on either brings these controls back. */
@OptIn(ExperimentalLayoutApi::class)
@Composable internal fun ClockControlsActions(settings: LauncherSettings, pickingApp: MutableState<String?>) {
    Text("Clock", style = MaterialTheme.typography.bodyMedium)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The App chip shows as selected only while clockTap is OpenApp; no other TapAction gets a
        // chip in this row.
        val hasApp = settings.clockTap == TapAction.OpenApp
        Variant("App", hasApp) { selectClockTap(pickingApp) }
    }
    if (settings.clockTap == TapAction.OpenApp) {
        // If AppRepo.byKey finds no app for the stored key, the label falls back to "choose…";
        // tapping the line sets pickingApp to "clock".
        Text(
            "Opens: ${AppRepo.byKey(settings.clockTapApp)?.label ?: "choose…"}",
            Modifier.clickable { pickingApp.value = "clock" },
            color = MaterialTheme.colorScheme.primary
        )
    }

    Text("Date", style = MaterialTheme.typography.bodyMedium)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val hasApp = settings.dateTap == TapAction.OpenApp
        Variant("App", hasApp) { selectDateTap(pickingApp) }
    }
    if (settings.dateTap == TapAction.OpenApp) {
        // Same fallback as the clock line, but a tap sets pickingApp to "date", so the two rows
        // are told apart by that string.
        Text(
            "Opens: ${AppRepo.byKey(settings.dateTapApp)?.label ?: "choose…"}",
            Modifier.clickable { pickingApp.value = "date" },
            color = MaterialTheme.colorScheme.primary
        )
    }
    Text(
        "Long-press the clock or date any time to come back here.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}
