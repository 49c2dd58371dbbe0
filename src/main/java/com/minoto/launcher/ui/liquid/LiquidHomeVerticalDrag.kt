/*
 * Maps one vertical drag step onto the library or control-centre progress, each held in 0..1;
 * upward pulls move the library, and downward pulls move the control centre only if swipe-down
 * opens it.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.SwipeDownAction

// The home's vertical drags drive two layers: an upward pull moves the library,
// a downward pull moves the control centre when swipe-down is set to open it.
suspend fun verticalDragAnimate(
    library: Animatable<Float, *>,
    d: Float,
    H: Float,
    control: Animatable<Float, *>,
    dragDir: MutableFloatState,
    cfg: State<LiquidConfig>,
) {
    when {
        // Example: with H = 1000 and d = −110, the library rises by 110 / 550 = 0.2.
        dragDir.floatValue < 0f ->
            library.snapTo((library.value - d / (H * 0.55f)).coerceIn(0f, 1f))
        // If dragDir is not negative and swipe-down does something else, the step is ignored.
        cfg.value.swipeDown == SwipeDownAction.Control ->
            control.snapTo((d / (H * 0.45f) + control.value).coerceIn(0f, 1f))
    }
}
