/*
 * Supplies the icons, labels and text for the main settings screen. The about section reads the
 * app's version from the package manager once and puts it in the title above the description and
 * credits. The remaining members are small icon and text labels. Each `RowScope` label must be
 * called inside a `Row`-based content lambda.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@Composable
private fun SettingsBackIcon() {
    // The auto-mirrored arrow flips in right-to-left layouts, and "Back" is the text screen
    // readers announce.
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
}
@Composable
private fun RowScope.UnhideLabel() = Text("Unhide")

@Composable
private fun SettingsAboutSection() {
    val context = LocalContext.current
    // Read once; an empty version is shown if the package info can't be read.
    val version = remember {
        // `runCatching` turns a failed lookup into null. `orEmpty` then also covers a null
        // `versionName`, so `version` is always a string.
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
    }
    // When the version is empty, the title shows "Tide" followed by a trailing space.
    Text("Tide " + version, style = MaterialTheme.typography.headlineSmall)
    Text(
        "A minimalist list launcher. Every feature is free: icon packs, fonts, widgets, " +
            "weather, agenda, swipe actions, notification previews, double-tap to lock, " +
            "hidden status bar, contact search and more. No ads, no account, no tracking.",
        style = MaterialTheme.typography.bodyMedium,
    )
    // The smaller style and the `onSurfaceVariant` color make the credits less prominent than the
    // description above them.
    Text(
        "Fonts: Inter, Manrope, Outfit, Sora, Lexend, DM Sans, Space Grotesk, " +
            "Nunito, Quicksand, Comfortaa, Playfair Display, Lora, JetBrains Mono " +
            "and Bebas Neue — all under the SIL Open Font License 1.1. " +
            "Weather data by Open-Meteo.com (CC BY 4.0).",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun RowScope.ExportLabel() = Text("Export")
@Composable
private fun RowScope.ImportLabel() = Text("Import")

@Composable
private fun RowScope.ReplayLabel() {
    // `ReplayLabel` and `ReplayAgainLabel` draw the same icon, a spacer built with `6f`, and the
    // text "Replay".
    Icon(Icons.Rounded.Replay, null)
    Spacer(Modifier.width(6.dp))
    Text("Replay")
}

@Composable
private fun SettingsResetIcon() {
    // The modifier built from `Modifier` and `18f` sets this icon's size, while the other icons
    // keep their default size.
    Icon(Icons.Rounded.Refresh, null, modifier = Modifier.size(18.dp))
}
@Composable
private fun SettingsClearIcon() {
    // Unlike most icons here, this one has the content description "Clear", so screen readers
    // announce it.
    Icon(Icons.Rounded.Clear, "Clear")
}
@Composable
private fun SearchPlaceholderText() {
    // The example phrases hint at what kind of query the settings search accepts.
    Text("Search settings (try “clock size”, “glass”, “dock”)")
}
@Composable
private fun SettingsTuneIcon() {
    Icon(Icons.Rounded.Tune, null)
}

@Composable
private fun RowScope.ChangeWallpaperLabel() {
    Icon(Icons.Rounded.Wallpaper, null)
    Spacer(Modifier.width(8.dp))
    Text("Change wallpaper")
}

@Composable
private fun RowScope.ReplayAgainLabel() {
    Icon(Icons.Rounded.Replay, null)
    Spacer(Modifier.width(6.dp))
    Text("Replay")
}

@Composable
private fun CityText() {
    Text("City")
}
@Composable
private fun RowScope.GrantAccessLabel() = Text("Grant access")
