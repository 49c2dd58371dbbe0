/*
 * Renders the home menu sheet as a vertical Compose column of rows, each pairing an icon with a
 * text label and a click handler. The constructor takes the navigation callbacks, a Context for
 * system intents and the default-home flag, and invoke reads them during composition. Most rows
 * call the supplied callbacks, while the wallpaper and default-home rows act directly through
 * SettingsStore and SystemActions.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Reorder
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions

/** Rows of the home menu sheet; every row closes the sheet before running its action.
 *  The last row only appears while the launcher is not the default home screen. */
internal class HomeMenuSheetRows(
    private val onDismiss: () -> Unit,
    private val onSettings: () -> Unit,
    private val onThemes: () -> Unit,
    private val onClock: () -> Unit,
    private val onAddFavorite: () -> Unit,
    private val onNewFolder: () -> Unit,
    private val onEditFavorites: () -> Unit,
    private val onWidgets: () -> Unit,
    private val ctx: Context,
    private val isDefault: Boolean,
) {
    @Composable
    operator fun invoke(tideSheet: ColumnScope) {
        // Horizontal padding of 12dp is applied first, the modifier then keeps clear of the
        // navigation bar, and 16dp of bottom padding is added after that.
        Column(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp).navigationBarsPadding().padding(bottom = 16.dp)) {
            MenuLine(Icons.Rounded.Settings, "Tide settings") {
                onDismiss()
                onSettings()
            }
            MenuLine(Icons.Rounded.Palette, "Themes & wallpapers") {
                onDismiss()
                onThemes()
            }
            MenuLine(Icons.Rounded.Schedule, "Clock & date") {
                onDismiss()
                onClock()
            }
            MenuLine(Icons.Rounded.Add, "Add favorite") {
                onDismiss()
                onAddFavorite()
            }
            MenuLine(Icons.Rounded.CreateNewFolder, "New folder") {
                onDismiss()
                onNewFolder()
            }
            MenuLine(Icons.Rounded.Reorder, "Arrange home (apps, folders, widgets)") {
                onDismiss()
                onEditFavorites()
            }
            MenuLine(Icons.Rounded.Widgets, "Widgets") {
                onDismiss()
                onWidgets()
            }
            MenuLine(Icons.Rounded.Wallpaper, "Wallpaper only (hide everything)") {
                onDismiss()
                // Only wallpaperOnly changes, because copy keeps every other setting at its
                // current value.
                SettingsStore.update { it.copy(wallpaperOnly = true) }
            }
            MenuLine(Icons.Rounded.Wallpaper, "System wallpaper picker") {
                onDismiss()
                SystemActions.openWallpaperPicker(ctx)
            }
            // isDefault is set at construction, so this row appears or disappears only when a new
            // instance is built with a different flag.
            if (!isDefault) {
                MenuLine(Icons.Rounded.Home, "Make Tide your home screen") {
                    onDismiss()
                    // The intent comes from defaultLauncherIntent and is started through
                    // SystemActions.start with the same Context.
                    SystemActions.start(ctx, SystemActions.defaultLauncherIntent(ctx))
                }
            }
        }
    }
}
