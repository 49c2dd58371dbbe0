/*
 * Lets the user pick the app drawer's background mode. When the mode is Wallpaper, it also offers
 * dimming and blur for the wallpaper behind the drawer. Each control saves its choice through set
 * with a copy of the settings that changes only its own field, so the other drawer options keep
 * their values.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.DrawerBg
import com.minoto.launcher.data.LauncherSettings
import kotlin.math.roundToInt

@Composable
internal fun drawerBgCard(settings: LauncherSettings) {
    Chips(
        DrawerBg.entries,
        settings.drawerBgMode,
        { it.label },
        { v -> set { it.copy(drawerBgMode = v) } },
    )
    // The dimming and blur options only apply when the wallpaper shows through
    if (settings.drawerBgMode == DrawerBg.Wallpaper) {
        Text(
            "Your wallpaper shows through, dimmed. Icons on the home screen " +
                    "never show behind the drawer.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            )
        // The slider goes up to 0.95 and shows a rounded percent, so 0.456 becomes 45.6 and
        // displays as "46%".
        SliderRow(
            "Dim / lighten",
            settings.drawerOpacity,
            0f..0.95f,
            format = { "${(it * 100).roundToInt()}%" },
        ) { v -> set { it.copy(drawerOpacity = v) } }
        Toggle(
            "Blur the wallpaper",
            "Android 12+ on supported phones",
            settings.blurDrawer,
        ) { v -> set { it.copy(blurDrawer = v) } }
    }
}
