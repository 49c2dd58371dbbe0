/*
 * Renders the icon section of the settings page: a preview of the sample apps, a show-icons
 * toggle, an icon-size slider or a note chosen by home mode, and a shadow toggle. Each control
 * reads its value from the settings given at construction. Each change goes to set as a copy of
 * LauncherSettings with just one field replaced. Because settings is fixed per instance, the
 * controls show a new value only once the caller composes this class again with updated settings.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.AppIcon
import kotlin.math.roundToInt

internal class IconsPageIcons(
    private val settings: LauncherSettings,
    private val sample: List<AppInfo>,
) {
    private fun onShowIconsChanged(v: Boolean) = set { it.copy(showIcons = v) }
    private fun onIconSizeChanged(v: Float) = set { it.copy(iconSize = v) }
    private fun onIconShadowChanged(v: Boolean) = set { it.copy(iconShadow = v) }

    /**
     * Rounds to the nearest whole dp for the slider label, so 47.6 shows as "48 dp".
     */
    private fun formatDp(v: Float) = "${v.roundToInt()} dp"

    @Composable
    operator fun invoke() {
        // Only the preview sits in this Column; the toggles, slider and note below are placed by
        // whatever layout calls invoke. With showIcons off or an empty sample, the Column draws
        // nothing.
        Column(
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            if (settings.showIcons) {
                // Preview icons are capped at 52 so the sample stays compact.
                sample.forEach { app -> AppIcon(app = app, size = settings.iconSize.coerceAtMost(52f)) }
            }
        }
        Toggle(
            title = "Show icons",
            subtitle = "Turn off for a text-only list",
            checked = settings.showIcons,
            onChange = ::onShowIconsChanged,
        )
        // Only List mode gets the slider, set between 20 and 72. Any other mode gets the note
        // instead.
        if (settings.homeMode == HomeMode.List) {
            SliderRow(
                label = "Icon size",
                value = settings.iconSize,
                range = 20f..72f,
                onChange = ::onIconSizeChanged,
                format = ::formatDp,
            )
        } else {
            Text(
                text = "Icon size for Grid mode is in Home layout → Icons, labels & dots (List mode has its own size).",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Toggle(
            title = "Icon shadow",
            subtitle = "A soft shadow under each icon",
            checked = settings.iconShadow,
            onChange = ::onIconShadowChanged,
        )
    }
}
