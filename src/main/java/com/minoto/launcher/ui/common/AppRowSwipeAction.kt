/*
 * Acts on a finished horizontal swipe of an app row, judged by its release velocity. A right swipe
 * calls onSwipeRight, and a left swipe with pending notifications slides the row away and
 * dismisses them all.
 */
package com.minoto.launcher.ui.common

import android.view.HapticFeedbackConstants
import android.view.View
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.system.Notif
import com.minoto.launcher.system.Notifs
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun appRowSwipeAction(
    velocity: Float,
    swipeThreshold: Float,
    settings: LauncherSettings,
    context: View,
    onSwipeRight: () -> Unit,
    notifs: List<Notif>,
    dismissX: Animatable<Float, AnimationVector1D>,
    width: Float,
    app: AppInfo,
) {
    // A velocity exactly equal to the threshold counts as no swipe.
    if (velocity > swipeThreshold) {
        if (settings.haptics) context.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        onSwipeRight()
    } else if (velocity < -swipeThreshold && notifs.isNotEmpty()) {
        if (settings.haptics) context.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        dismissX.animateTo(-width, spring(stiffness = 400f))
        Notifs.dismissAll(app.pkg)
        // Jump back to the resting position once the notifications are dismissed
        dismissX.snapTo(0f)
        return
    }
    // A right swipe also reaches here, so the row springs back after onSwipeRight runs.
    dismissX.animateTo(0f, spring(dampingRatio = 0.6f, stiffness = 1500f))
}
