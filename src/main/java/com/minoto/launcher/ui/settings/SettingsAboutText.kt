/*
 * Emits the settings about section as three texts: a heading, a feature summary and font and
 * weather-data credits.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SettingsAboutText() {
    // The three Text calls have no container of their own, so they stack only if the caller places
    // this inside a column-like layout.
    Text("Tide 1.0", style = MaterialTheme.typography.headlineSmall)
    Text(
        "A minimalist list launcher. Every feature is free: icon packs, " +
            "fonts, widgets, weather, agenda, swipe actions, notification " +
            "previews, double-tap to lock, hidden status bar, contact search " +
            "and more. No ads, no account, no tracking.",
        style = MaterialTheme.typography.bodyMedium,
    )
    // Smaller type and the onSurfaceVariant colour mark the credits as secondary text beneath the
    // summary.
    Text(
        "Fonts: Inter, Manrope, Outfit, Sora, Lexend, DM Sans, " +
            "Space Grotesk, Nunito, Quicksand, Comfortaa, Playfair " +
            "Display, Lora, JetBrains Mono and Bebas Neue — all under " +
            "the SIL Open Font License 1.1. Weather data by " +
            "Open-Meteo.com (CC BY 4.0).",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
