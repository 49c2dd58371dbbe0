/*
 * Listens for taps in a pointer-input scope and, on each tap, stores settings with the hint turned
 * off.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore

internal class SettingsResetEffect() {
  suspend fun run(scope: PointerInputScope) {
    // Suspends until the scope is cancelled, so run does not return on its own.
    scope.detectTapGestures(onTap = { updateSettings() })
  }

  fun resetSettings(settings: LauncherSettings): LauncherSettings {
    // Repeated taps store the same result.
    return settings.copy(showHint = false)
  }

  fun updateSettings() {
    SettingsStore.update { settings -> resetSettings(settings) }
  }
}
