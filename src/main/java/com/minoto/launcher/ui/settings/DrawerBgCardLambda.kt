/*
 * Renders the drawer background card. Chips choose a DrawerBg mode, and only the Wallpaper mode
 * adds a note, a dim slider and a blur toggle. Every control writes back through set with a copy
 * of s that has one field changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.DrawerBg
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

internal class DrawerBgCardLambda(private val s: LauncherSettings) {

    @Composable
    operator fun invoke() {
        Chips(DrawerBg.entries, s.drawerBgMode, { it.label }) { v ->
            set { it.copy(drawerBgMode = v) }
        }
        // Dim and blur options only apply when the wallpaper shows through the drawer
        if (s.drawerBgMode == DrawerBg.Wallpaper) {
            Text(
                "Your wallpaper shows through, dimmed. Icons on the home screen never show behind the drawer.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // drawerOpacity runs from 0 to 0.95 and displays as a rounded percent, so 0.333 shows
            // as 33%.
            SliderRow("Dim / lighten", s.drawerOpacity, 0f..0.95f, format = { "${(it * 100).roundToInt()}%" }) { f ->
                set { it.copy(drawerOpacity = f) }
            }
            // This shares the blurDrawer field with the Colours page toggle.
            Toggle("Blur the wallpaper", "Android 12+ on supported phones", s.blurDrawer) { z ->
                set { it.copy(blurDrawer = z) }
            }
        }
    }
}
