/*
 * The icon holders the liquid commands and menus name (ControlIcons, EditIcons, ... and
 * LiquidIcons.edit), each handing out one Material rounded icon.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Brightness4
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FlashlightOn
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Label
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.PowerSettingsNew
import androidx.compose.material.icons.rounded.Screenshot
import androidx.compose.material.icons.rounded.SelfImprovement
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Spa
import androidx.compose.material.icons.rounded.ToggleOn
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.ui.graphics.vector.ImageVector

/** Control centre. */
object ControlIcons { fun icon(): ImageVector = Icons.Rounded.ToggleOn }

/** Edit home screen. */
object EditIcons { fun icon(): ImageVector = Icons.Rounded.Edit }

/** Pages and grid size. */
object GridIcons { fun icon(): ImageVector = Icons.Rounded.GridView }

/** Icon labels. */
object LabelIcons { fun icon(): ImageVector = Icons.Rounded.Label }

/** Lock screen. */
object LockIcons { fun icon(): ImageVector = Icons.Rounded.Lock }

/** Screenshot. */
object ScreenshotIcons { fun icon(): ImageVector = Icons.Rounded.Screenshot }

/** Settings. */
object SettingsIcons { fun icon(): ImageVector = Icons.Rounded.Settings }

/** Still water (mindful pause). */
object StillIcons { fun icon(): ImageVector = Icons.Rounded.SelfImprovement }

/** Dark / light mode. */
object ThemeIcons { fun icon(): ImageVector = Icons.Rounded.Palette }

/** Flashlight. */
object TorchIcons { fun icon(): ImageVector = Icons.Rounded.FlashlightOn }

/** Wallpapers. */
object WallpaperIcons { fun icon(): ImageVector = Icons.Rounded.Wallpaper }

/** Icons of the item menu. */
object LiquidIcons {
    val edit: ImageVector get() = Icons.Rounded.Edit
    val mindful: ImageVector get() = Icons.Rounded.Spa
    val dim: ImageVector get() = Icons.Rounded.Brightness4
    val settings: ImageVector get() = Icons.Rounded.Settings
    val power: ImageVector get() = Icons.Rounded.PowerSettingsNew
    val uninstall: ImageVector get() = Icons.Rounded.Delete
}
