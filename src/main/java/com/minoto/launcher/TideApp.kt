/*
 * Initialises the three stores when the process starts. It then keeps the grid fed from the app
 * list and moves any stored widget ids onto the home canvas.
 */
package com.minoto.launcher

import android.app.Application
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TideApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The stores are set up first because the collector and the migration below both read
        // them.
        SettingsStore.init(this)
        AppRepo.init(this)
        GridStore.init(this)
        // every non-empty apps load → hand it to the grid
        CoroutineScope(Dispatchers.Main).launch {
            AppRepo.apps.collect { apps ->
                if (apps.isEmpty()) return@collect
                // Settings are read again on each emission, so a changed home mode or grid setting
                // applies to the next app load.
                val s = SettingsStore.value
                GridStore.onApps(apps, s.grid, s.homeMode == HomeMode.Grid && s.grid.autoAdd)
            }
        }
        // migration: move stored widget ids onto the home canvas, then clear them
        val widgets = SettingsStore.value.widgets
        if (widgets.isNotEmpty()) {
            // distinct() keeps a repeated widget id from being inserted twice.
            widgets.distinct().forEach { AppRepo.insertHomeItem("widget:$it", 0) }
            SettingsStore.update { it.copy(widgets = emptyList()) }
        }
    }
}
