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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions

/** Rows of the home menu sheet; every row closes the sheet before running its action.
 *  The last row only appears while the launcher is not the default home screen. */
internal class HomeMenuSheet4(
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
    operator fun invoke(tideSheet: x.w_2) {
        // Horizontal padding of 12dp is applied first, the modifier then passes through x.c_2.j,
        // and 16dp of bottom padding is added after that.
        Column(
                x.c_2.j(Modifier.fillMaxWidth().padding(horizontal = 12.dp)).padding(bottom = 16.dp)) {
            MenuLine(M.a_2.x(), "Tide settings") {
                onDismiss()
                onSettings()
            }
            MenuLine(a.a_2.v(), "Themes & wallpapers") {
                onDismiss()
                onThemes()
            }
            MenuLine(M.a_2.w(), "Clock & date") {
                onDismiss()
                onClock()
            }
            MenuLine(H2.a_2.x(), "Add favorite") {
                onDismiss()
                onAddFavorite()
            }
            MenuLine(H2.a_2.B(), "New folder") {
                onDismiss()
                onNewFolder()
            }
            MenuLine(t0.c_2.r(), "Arrange home (apps, folders, widgets)") {
                onDismiss()
                onEditFavorites()
            }
            MenuLine(M.c_2.u(), "Widgets") {
                onDismiss()
                onWidgets()
            }
            MenuLine(H2.a_2.E(), "Wallpaper only (hide everything)") {
                onDismiss()
                // Only wallpaperOnly changes, because copy keeps every other setting at its
                // current value.
                SettingsStore.update { it.copy(wallpaperOnly = true) }
            }
            MenuLine(H2.a_2.E(), "System wallpaper picker") {
                onDismiss()
                SystemActions.openWallpaperPicker(ctx)
            }
            // isDefault is set at construction, so this row appears or disappears only when a new
            // instance is built with a different flag.
            if (!isDefault) {
                MenuLine(t0.c_2.u(), "Make Tide your home screen") {
                    onDismiss()
                    // The intent comes from defaultLauncherIntent and is started through
                    // SystemActions.start with the same Context.
                    SystemActions.start(ctx, SystemActions.defaultLauncherIntent(ctx))
                }
            }
        }
    }
}
