/*
 * Renders the colours settings as a single composable. Each control reads its current value from
 * the settings snapshot s. On change, it calls set with a function that copies the settings with
 * only that one field replaced. The wallpaper button instead hands ctx to SystemActions.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.TextTone
import com.minoto.launcher.system.SystemActions
import kotlin.math.roundToInt

/**
 * Colours page: the tone of the text that sits on the wallpaper, the wallpaper dim slider,
 * blur and text shadow toggles, and a button that opens the wallpaper picker.
 */
internal class ColoursPageLambda(private val s: LauncherSettings, private val ctx: Context) {

    @Composable
    operator fun invoke() {
        Text("Text on wallpaper", style = MaterialTheme.typography.bodyLarge)
        Segmented(TextTone.entries, s.textTone, { it.label }) { v ->
            set { it.copy(textTone = v) }
        }
        // The range stops at 0.9. The format lambda shows the fraction as a whole percent, so 0.45
        // reads as 45%.
        SliderRow("Wallpaper dim", s.wallpaperDim, 0f..0.9f, format = { "${(it * 100).roundToInt()}%" }) { f ->
            set { it.copy(wallpaperDim = f) }
        }
        // This writes the same blurDrawer field as the drawer card's blur toggle, so both toggles
        // share one setting.
        Toggle("Blur & zoom wallpaper behind app list", "Android 12+ on supported phones", s.blurDrawer) { z ->
            set { it.copy(blurDrawer = z) }
        }
        Toggle("Text shadow", "Easier to read on busy wallpapers", s.textShadow) { z ->
            set { it.copy(textShadow = z) }
        }
        OutlinedButton(onClick = { SystemActions.openWallpaperPicker(ctx) }) {
            Text("Change wallpaper")
        }
    }
}
