/*
 * Shows the glass-icons toggle, whose checked state comes from the settings given at construction.
 * Each switch clears IconLoader and then stores the new glassIcons value through set, doing both
 * even when the value is unchanged.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.LauncherSettings

internal class IconsPageGlass(
    private val settings: LauncherSettings,
) {
    private fun onGlassIconsChanged(v: Boolean) {
        IconLoader.clear()
        set { it.copy(glassIcons = v) }
    }

    @Composable
    operator fun invoke() {
        Toggle(
            title = "Glass icons",
            subtitle = "Off by default. A frosted sheen and a light edge over every icon. Separate from “One colour for every icon”: Mono icons stay flat unless this is on.",
            checked = settings.glassIcons,
            onChange = ::onGlassIconsChanged,
        )
    }
}
