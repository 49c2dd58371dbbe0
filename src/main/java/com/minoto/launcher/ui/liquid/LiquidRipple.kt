/*
 * Holds one ripple state shared by all callers. start stores touch in origin, then launches in scope a
 * block that snaps progress to 0f and animates it to 1f with a 1400 ms spec. A second start
 * overwrites origin at once.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Expanding ripple driven by one shared origin and progress. */
object LiquidRipple {
    /** Touch origin of the ripple. */
    val origin: MutableState<Offset> = mutableStateOf(Offset.Zero)
    /** 0f = fresh at the touch point → 1f = fully expanded. */
    val progress: Animatable<Float, AnimationVector1D> = Animatable(1f)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun start(touch: Offset) {
        origin.value = touch
        scope.launch {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(durationMillis = 1400, easing = FastOutLinearInEasing))
        }
    }
}
