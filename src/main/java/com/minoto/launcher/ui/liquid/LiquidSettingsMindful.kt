/*
 * Renders the mindful-use section of the Liquid settings screen from the LiquidConfig held in
 * cDelegate. Each control writes back by passing up a transform that copies the config with one
 * field changed, so the other fields pass through untouched. Still water is not stored in the
 * config: its label and chips depend on Mindful.stillOn() and are chosen again on each
 * composition.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.system.SystemActions
import kotlin.math.roundToInt

internal class LiquidSettingsMindful(
    private val ctx: Context,
    private val cDelegate: State<LiquidConfig>,
    private val up: ((LiquidConfig) -> LiquidConfig) -> Unit,
) {

    @Composable
    operator fun invoke() {
        LqSwitch("Rhythm", "“Now” row in the library: apps you open around this time", cDelegate.value.rhythm) { on ->
            up { it.copy(rhythm = on) }
        }
        LqSwitch("Screen time in menus", "Today's time on the long-press menu", cDelegate.value.screenTime) { on ->
            up { it.copy(screenTime = on) }
        }
        // The usage-access link appears only when screen time is switched on and usageAccess
        // reports no access; it opens the system usage-access settings screen through
        // SystemActions.start.
        if (cDelegate.value.screenTime && !usageAccess(ctx)) {
            LqLink("Allow usage access", "Needed for screen time") {
                SystemActions.start(ctx, Intent("android.settings.USAGE_ACCESS_SETTINGS"))
            }
        }
        // The slider works on floats, but the label and the stored value are both rounded to whole
        // seconds, so a slider value of 7.6 shows "8 s" and saves 8.
        LqSlider("Mindful pause", cDelegate.value.pauseSecs.toFloat(), 3f..15f, 11, { f -> "${f.roundToInt()} s" }) { f ->
            up { it.copy(pauseSecs = f.roundToInt()) }
        }
        // Only the sizes of pauseApps and stillApps are shown here, so 2 and 0 give "2 app(s)
        // pause before opening, 0 rest during Still water."
        val s: String = "${cDelegate.value.pauseApps.size} app(s) pause before opening, " +
            "${cDelegate.value.stillApps.size} rest during Still water. Long-press an app to choose."
        Text(
            s,
            Modifier.padding(vertical = 6.dp),
            style = LocalLiquidUi.current.type.rowSub,
            color = LocalLiquidUi.current.palette.sub,
        )
        Label(if (Mindful.stillOn()) "Still water is on" else "Still water")
        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (Mindful.stillOn()) {
                Chip("Stop", true) { Mindful.stopStill() }
            } else {
                // Still water durations, in minutes
                for (minutes in listOf(15, 30, 60, 120)) {
                    // Integer division turns hours into whole numbers: 15 gives "15 min", 60 gives
                    // "1 h" and 120 gives "2 h".
                    val s2 = if (minutes < 60) "$minutes min" else "${minutes / 60} h"
                    Chip(s2, false) { Mindful.startStill(minutes) }
                }
            }
        }
    }
}
