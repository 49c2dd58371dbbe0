/*
 * Animates the shared appear value to 1 with the spec from LiquidMotion.fluid(), suspending until
 * the animation finishes.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable

// ——— IMPURE SHELL: side-effect animation (intro appear) ———
internal class MindfulAppearAnimation(
    private val appear: Animatable<Float, *>,
) {
    suspend operator fun invoke() {
        appear.animateTo(1f, LiquidMotion.fluid())
    }
}
