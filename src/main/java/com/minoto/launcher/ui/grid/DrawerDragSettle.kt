/*
 * Sets the drawer's progress straight from the drag distance built up so far, with no animation.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Snaps the drawer to the progress of the current pull: the upward distance over 45% of the root height, clamped to 0..1. */
private class DrawerDragSettle(
    private val drawerP: Animatable<Float, AnimationVector1D>,
    private val total: Ref.FloatRef,
    private val rootH: MutableFloatState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // An upward drag makes total negative. For example, rootH 2000 and total -450 give 450 /
        // 900 = 0.5. Any downward total gives a value below 0, which is clamped to 0.
        drawerP.snapTo((-total.element / (rootH.floatValue * 0.45f)).coerceIn(0f, 1f))
    }
}
