/*
 * Fills the home menu with eight tiles in a fixed order, and each tile forwards its click to a
 * callback passed into the constructor. Only the lock tile reads state: its icon and label flip
 * with cfg.lockDesktop to show the action a tap would take. The wallpaper-only tile is the only
 * one that also writes settings itself, instead of just calling back.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.ViewCarousel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.SettingsStore

/**
 * Each callback runs unchanged on click; the only combination is onDismiss followed by the
 * settings write in the wallpaper tile.
 */
private class GridHomeMenuContent(
    private val onWidgets: F2.a_2,
    private val onThemes: F2.a_2,
    private val onPages: F2.a_2,
    private val onFolder: F2.a_2,
    private val cfg: GridConfig,
    private val onLock: F2.a_2,
    private val onDismiss: F2.a_2,
    private val onListMode: F2.a_2,
    private val onSettings: F2.a_2,
) : F2.f_2 {
    /**
     * Tiles are emitted in call order, which sets their order in the flow row.
     */
    @Composable
    override fun invoke(scope: FlowRowScope, composer: Composer, i: Int) {
        Tile(
            icon = M.c_2.u(),
            label = "Widgets",
            onClick = onWidgets
        )
        Tile(
            icon = a.a_2.v(),
            label = "Themes",
            onClick = onThemes
        )
        Tile(
            icon = Icons.Rounded.ViewCarousel,
            label = "Edit pages",
            onClick = onPages
        )
        Tile(
            icon = H2.a_2.B(),
            label = "New folder",
            onClick = onFolder
        )
        // When the desktop is locked, the tile offers to unlock it with the open-lock icon and
        // "Unlock home", and the reverse applies when it is unlocked.
        Tile(
            icon = if (cfg.lockDesktop) Icons.Rounded.LockOpen
            else Icons.Rounded.Lock,
            label = if (cfg.lockDesktop) "Unlock home" else "Lock home",
            onClick = onLock
        )
        // Closes the menu and hides the home UI, leaving only the wallpaper.
        Tile(
            icon = H2.a_2.E(),
            label = "Wallpaper only",
            onClick = { onDismiss(); SettingsStore.update { it.copy(wallpaperOnly = true) } }
        )
        Tile(
            icon = M.b_2.N(),
            label = "List mode",
            onClick = onListMode
        )
        Tile(
            icon = M.a_2.x(),
            label = "Grid settings",
            onClick = onSettings
        )
    }
}
