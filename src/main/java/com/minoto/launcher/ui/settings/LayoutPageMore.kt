/*
 * Renders two toggles bound to the hide-status-bar and lock-layout flags of the settings passed
 * in. Each change calls set with a lambda that copies the settings it receives and changes only
 * that one flag, so every other field keeps its value.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings

internal class LayoutPageMore(private val settings: LauncherSettings) {
    @Composable
    operator fun invoke() {
            val hideStatusBar = settings.hideStatusBar
                Toggle("Hide status bar", null, hideStatusBar) { hideStatusBarChanged(it) }

            val lockLayout = settings.lockLayout
                Toggle("Lock layout", "Prevent accidental changes to favorites", lockLayout) { lockLayoutChanged(it) }
    }

    companion object {
        /**
         * The copy is built from the settings handed to the lambda, not from the constructor's
         * snapshot.
         */
        private fun lockLayoutChanged(value: Boolean) {
                            set { withLockLayout(value, it) }
                        }

        private fun hideStatusBarChanged(value: Boolean) {
                            set { withHideStatusBar(value, it) }
                        }

        private fun withHideStatusBar(value: Boolean, settings: LauncherSettings): LauncherSettings = settings.copy(hideStatusBar = value)

        private fun withLockLayout(value: Boolean, settings: LauncherSettings): LauncherSettings = settings.copy(lockLayout = value)
    }
}
