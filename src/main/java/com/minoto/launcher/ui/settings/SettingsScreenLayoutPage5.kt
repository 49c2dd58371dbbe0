/*
 * Builds the page with the status bar and layout lock toggles; each toggle reports its new state
 * to a setter that passes `set` a copy of the settings with just that field replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings

/** Setters for the toggles in [Page5]. */
private fun withHideStatusBar(v: Boolean, s: LauncherSettings): LauncherSettings =
    s.copy(hideStatusBar = v)
private fun setHideStatusBar(v: Boolean) { set { s -> withHideStatusBar(v, s) } }
private fun withLockLayout(v: Boolean, s: LauncherSettings): LauncherSettings =
    s.copy(lockLayout = v)
private fun setLockLayout(v: Boolean) { set { s -> withLockLayout(v, s) } }

/** Layout section — status bar and layout lock. */
@Composable
internal fun Page5(settings: LauncherSettings) {
    Toggle("Hide status bar", null, settings.hideStatusBar, onChange = ::setHideStatusBar)
    // Unlike the status bar toggle, this one passes a second line of text where that toggle passes
    // null.
    Toggle(
        "Lock layout",
        "Prevent accidental changes to favorites",
        settings.lockLayout,
        onChange = ::setLockLayout,
    )
}
