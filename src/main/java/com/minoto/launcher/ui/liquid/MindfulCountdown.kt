/*
 * Counts a shared MutableState down by one each second until it reaches zero. A value already at
 * zero or below returns at once without waiting.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// ——— IMPURE SHELL: timer lifecycle effect (ticker loop) ———
// Ticks the countdown once per second; exits at zero so the effect is inert
// once elapsed.
internal class MindfulCountdown(
    private val left: MutableState<Int>,
) {
    suspend operator fun invoke() {
        while (left.value > 0) {
            delay(1000L)
            left.value -= 1
        }
    }
}
