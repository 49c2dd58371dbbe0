/*
 * Run by HeaderPageLambda's keyed effect: after delay(700L) returns, it saves city.value only
 * when it differs from weatherCity.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.LauncherSettings
import kotlinx.coroutines.delay

// Waits for typing to pause, then saves the city if it differs from the stored one.
internal suspend fun weatherCityEffect(
    settings: LauncherSettings,
    city: MutableState<String>
) {
    delay(700L)
    if (city.value != settings.weatherCity) set { it.copy(weatherCity = city.value) }
}
