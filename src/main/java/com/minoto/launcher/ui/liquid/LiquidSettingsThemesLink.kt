/*
 * Renders one link that passes the "themes" key to openSettings when tapped.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Composable

internal class LiquidSettingsThemesLink(
    private val openSettings: (String?) -> Unit
) {

    @Composable
    operator fun invoke() {
        LqLink("Wallpapers, live wallpapers and depth photo") { openSettings("themes") }
    }
}
