/*
 * Renders the header toggles. Each toggle reads one flag from the given settings and writes back
 * through set, passing a copy of the settings that changes only that flag. The calendar toggle
 * differs: turning it on without calendar access launches the permission request through the
 * supplied launcher and does not change the flag here. Temperature-unit options animate in only
 * while weather is shown.
 */
package com.minoto.launcher.ui.settings

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.CalendarRepo

/** Header toggles: next alarm, battery, next calendar event and weather. */
class HeaderPageUnderClock(
    private val settings: LauncherSettings,
    private val context: Context,
    private val calLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    @Composable fun Content() {
        Toggle("Next alarm", null, settings.showNextAlarm) {
            set { s -> s.copy(showNextAlarm = it) }
        }
        Toggle("Battery", null, settings.showBattery) {
            set { s -> s.copy(showBattery = it) }
        }
        // This is checked on every composition of Content, so the note follows the current
        // permission state.
        val calendarNote = if (CalendarRepo.hasPermission(context)) null else "Needs calendar access"
        Toggle("Next calendar event", calendarNote, settings.showEvents) { toggle ->
            // Turning it on without calendar access asks for the permission instead
            if (toggle && !CalendarRepo.hasPermission(context)) {
                calLauncher.launch(Manifest.permission.READ_CALENDAR)
            } else set { s -> s.copy(showEvents = toggle) }
        }
        Toggle("Weather", "From Open-Meteo — only your city name is sent", settings.showWeather) {
            set { s -> s.copy(showWeather = it) }
        }
        AnimatedVisibility(visible = settings.showWeather) { HeaderPageLambda(settings)() }
    }
}
