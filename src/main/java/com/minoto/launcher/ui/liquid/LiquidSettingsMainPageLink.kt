/*
 * Renders one link that calls openSettings with null instead of a section key.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.Composable

internal class LiquidSettingsMainPageLink(
    private val openSettings: (String?) -> Unit
) {

    @Composable
    operator fun invoke() {
        LqLink("All Tide settings") { openSettings(null) }
    }
}
