/*
 * Keeps a hosted widget's height live while dragging and commits it to WidgetHost once on release.
 * Each drag step writes the shared MutableFloatState, and onDragEnd passes that same state to
 * resizeHostedWidget.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import com.minoto.launcher.system.WidgetHost
import kotlin.math.roundToInt

// A vertical drag changes the widget's height in dp (kept within 60..560); the host is resized when the drag ends.
internal fun resizeHostedWidget(
    id: Int,
    liveHeight: MutableFloatState,
) {
    // The dp height is rounded to a whole number before the resize, so 130.6 is sent as 131.
    WidgetHost.resize(id, liveHeight.floatValue.roundToInt())
}

internal suspend fun hostedWidgetResizeGestures(
    id: Int,
    liveHeight: MutableFloatState,
    density: Density,
    scope: PointerInputScope,
) {
    scope.detectVerticalDragGestures(
        onDragEnd = { resizeHostedWidget(id, liveHeight) },
    ) { change, dragAmount ->
        change.consume()
        val cur = liveHeight.floatValue
        // Dividing the pixel delta by density gives dp, so a 90 px drag at density 3 turns 100 dp
        // into 130 dp.
        liveHeight.floatValue = (dragAmount / density.density + cur).coerceIn(60f, 560f)
    }
}
