/*
 * Draws a dimmed full-screen backdrop and places the floating sheet card over it. The shared
 * progress animatable sets the backdrop's opacity. The same animatable, coroutine scope, dismiss
 * callback and drag offset are passed to LiquidFloatingSheetBox. As a result, every close path,
 * whether a backdrop tap or a gesture on the sheet, calls closeLiquidFloatingSheet with the same
 * arguments.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.CoroutineScope

/** Full-screen dimmed scrim that fades with the sheet progress; tapping it closes the sheet, which sits at the bottom. */
internal class LiquidFloatingSheetContent(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val maxFraction: Float,
    private val statusTop: Float,
    private val navBottom: Float,
    private val dragOffset: MutableState<Float>,
    private val title: String,
    private val actions: @Composable () -> Unit,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Theme values are read here from the composition local and passed to the sheet box as an
        // ordinary parameter.
        val ui = LocalLiquidUi.current
        // BoxWithConstraints is needed because the sheet box caps its height from the available
        // maxHeight. Progress is clamped so that values outside 0..1 never reach alpha.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = progress.value.coerceIn(0f, 1f) }
                .background(Color.Black.copy(alpha = 0.18f))
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { closeLiquidFloatingSheet(scope, progress, onDismiss) },
                ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // A new box object is built on each recomposition and invoked at once with this
            // constraints scope, which supplies the maxHeight behind its height cap.
            LiquidFloatingSheetBox(
                maxFraction,
                statusTop,
                navBottom,
                progress,
                ui,
                dragOffset,
                scope,
                onDismiss,
                title,
                actions,
                content,
            )(this)
        }
    }
}
