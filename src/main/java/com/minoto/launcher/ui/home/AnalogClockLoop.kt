/*
 * Keeps a millisecond state updated on each frame so a seconds hand can sweep smoothly.
 */
package com.minoto.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import com.minoto.launcher.data.LauncherSettings

// Publishes the frame time on every frame while the seconds hand is shown
internal suspend fun AnalogClockLoop(
    settings: LauncherSettings,
    ms: MutableState<Long>
) {
    // The condition is checked before every frame, and once it is false the loop returns.
    while (settings.analogSeconds) {
        withFrameMillis { ms.value = it }
    }
}
