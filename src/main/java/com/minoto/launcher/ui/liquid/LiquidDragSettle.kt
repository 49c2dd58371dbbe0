/*
 * Decides where a finished vertical drag settles: the sign of the stored drag direction picks
 * up-swipe or down-swipe handling, and the passed amount serves as a fling velocity. Up-swipes
 * animate the library open or closed, and down-swipes follow the swipeDown setting.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.SwipeDownAction
import kotlinx.coroutines.CoroutineScope

internal suspend fun LiquidDragSettle(
    dragAmount: Float,
    library: Animatable<Float, AnimationVector1D>,
    control: Animatable<Float, AnimationVector1D>,
    run: (GestureAction, String) -> Unit,
    dragDir: MutableFloatState,
    searchFocus: MutableState<Boolean>,
    swipeDown: SwipeDownAction,
    scope: CoroutineScope,
) {
    val velocity = dragAmount
    val dir = dragDir.floatValue
    // Cleared before acting so each direction is used once, and a zero direction falls through
    // with no action.
    dragDir.floatValue = 0f
    when {
        // Up-swipe opens or closes the app library.
        dir < 0f -> {
            // Opens if already past 35% or flung upward faster than 900, so a value of 0.2 with
            // velocity -1000 opens.
            val open = library.value > 0.35f || velocity < -900f
            if (open) searchFocus.value = false
            library.animateTo(if (open) 1f else 0f, LiquidMotion.fluid())
        }
        // Down-swipe runs the configured action.
        dir > 0f -> when (swipeDown) {
            SwipeDownAction.Control ->
                control.animateTo(
                    if (control.value > 0.3f || velocity > 900f) 1f else 0f,
                    LiquidMotion.fluid(),
                )
            SwipeDownAction.Notifications -> run(GestureAction.Notifications, "")
            SwipeDownAction.Search -> openLibrary(scope, searchFocus, library, true)
            SwipeDownAction.None -> Unit
        }
    }
}
