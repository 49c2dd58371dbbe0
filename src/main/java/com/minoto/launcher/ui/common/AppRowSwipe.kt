/*
 * Lets an app row be dragged sideways: each drag step moves the shared offset animatable, a
 * cancelled drag springs it back to zero, and on release swipeDragEffect is started in the given
 * scope with the row's offset at that moment.
 */
package com.minoto.launcher.ui.common

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.Notif
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

internal suspend fun PointerInputScope.swipeSettle(
    dx: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    threshold: Float,
    settings: LauncherSettings,
    view: View,
    onSwipeRight: () -> Unit,
    notifs: List<Notif>,
    app: AppInfo
) = detectHorizontalDragGestures(
    onDragEnd = {
        val releaseVelocity = dx.value
        scope.launch {
            // The value passed first is the row's offset captured at release, read before the
            // coroutine starts, and not a measured velocity.
            appRowSwipeAction(releaseVelocity, threshold, settings, view, onSwipeRight, notifs, dx, this@swipeSettle.size.width.toFloat(), app)
        }
    },
    onDragCancel = {
        scope.launch { dx.animateTo(0f) }
    },
    onHorizontalDrag = { change, amount ->
        onSwipeSettled(dx, threshold, scope, change, amount)
    }
)

private fun onSwipeSettled(
    dx: Animatable<Float, AnimationVector1D>,
    threshold: Float,
    scope: CoroutineScope,
    change: PointerInputChange,
    offset: Float
) {
    // Consuming the change keeps other pointer handlers from acting on the same drag.
    change.consume()
    // Past the threshold the row follows the finger with resistance.
    val snapFraction = if (dx.value.absoluteValue > threshold) 0.35f else 1f
    // For example, with threshold 100, offset 120 and a 10 px step, the row moves to 123.5; below
    // the threshold it would move the full 10.
    scope.launch { dx.snapTo(dx.value + offset * snapFraction) }
}
