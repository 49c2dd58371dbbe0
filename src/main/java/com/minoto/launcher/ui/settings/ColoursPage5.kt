/*
 * Settings section for how text sits on the wallpaper: tone, dimming, shadow, and a button to
 * change the wallpaper. Each control shows its current value from the passed settings and saves a
 * change through set, which copies the settings with that one field replaced.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.TextTone
import com.minoto.launcher.system.SystemActions
import kotlin.math.roundToInt

@Composable
internal fun wallpaperToneScreen(settings: LauncherSettings, context: Context) {
    Text("Text on wallpaper", style = MaterialTheme.typography.bodyLarge)
    Segmented(TextTone.entries,
        settings.textTone,
        { it.label },
        { v -> set { it.copy(textTone = v) } })
    // Dim stays between 0 and 0.9 and is shown as a rounded percent, so 0.35 reads "35%".
    SliderRow("Wallpaper dim", settings.wallpaperDim, 0f..0.9f, format = { "${(it * 100).roundToInt()}%" }) { v -> set { it.copy(wallpaperDim = v) } }
    Toggle("Text shadow", "Easier to read on busy wallpapers",
        settings.textShadow) { v -> set { it.copy(textShadow = v) } }
    Button(onClick = { SystemActions.openWallpaperPicker(context) }) { Text("Change wallpaper") }
}
