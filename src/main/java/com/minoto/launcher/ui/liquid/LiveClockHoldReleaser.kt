/*
 * Turns the LiveClock hold off once the effect that returned this result is disposed.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.DisposableEffectResult

/** Releases the live clock hold when disposed. */
class LiveClockHoldReleaser : DisposableEffectResult {
    override fun dispose() {
        LiveClock.setHold(false)
    }
}
