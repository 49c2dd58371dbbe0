/*
 * Run by HeaderPageLambda's keyed effect: after O2.x_2.f(700L) returns, it saves city.value only
 * when it differs from weatherCity.
 */
package com.minoto.launcher.ui.settings

import com.minoto.launcher.data.LauncherSettings

// Waits for typing to pause, then saves the city if it differs from the stored one.
internal suspend fun weatherCityEffect(
    settings: LauncherSettings,
    city: R.d0_2
) {
    O2.x_2.f(700L)
    if (city.value != settings.weatherCity) set { it.copy(weatherCity = city.value as String) }
}
