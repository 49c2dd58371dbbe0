/*
 * Lays out a column with 8-unit spacing that holds a city text field and a temperature unit
 * selector. The typed city is kept in local state seeded from settings.weatherCity. Each change to
 * that text restarts weatherCityEffect, which is keyed by the text, so only the value left after a
 * pause reaches the settings. Unit picks are written straight through set.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.TempUnit

// Weather options shown in the header page: city field and temperature unit, stacked in a column.
internal class HeaderPageLambda(private val settings: LauncherSettings) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Seeded only once from settings.weatherCity, so later changes to settings do not
            // overwrite what the user has typed.
            val city = remember { mutableStateOf(settings.weatherCity) }
            OutlinedTextField(
                city.value,
                // Typing only updates the local state and saves nothing here.
                { city.value = it },
                Modifier.fillMaxWidth(),
                label = { CityLabel() },
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            // Restarted whenever the typed city changes
            // cityKey is the effect key: typing "Par" and then "Paris" quickly replaces the first run
            // before its wait ends, leaving only the "Paris" comparison.
            val cityKey = city.value
            LaunchedEffect(cityKey) { weatherCityEffect(settings, city) }
            // Unit choices are saved at once, unlike the city, which goes through the delayed
            // effect.
            Segmented(TempUnit.entries, settings.tempUnit, { it.label }) { v -> set { it.copy(tempUnit = v) } }
        }
    }
}
