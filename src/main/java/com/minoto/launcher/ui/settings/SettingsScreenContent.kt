/*
 * Switches between settings pages with a horizontal slide and fade whenever pageState changes. It
 * builds a SettingsScreenAnimatedContent for each page in the transition and passes every callback
 * and state through unchanged. Direction depends only on whether the new page is Root, so any move
 * to a non-root page, even between two sub pages, counts as forward.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.minoto.launcher.data.LauncherSettings

internal class SettingsScreenContent(
    val pageState: MutableState<Page>,
    val glass: Boolean,
    val surfaceAlpha: Float,
    val goTo: (Page, String?) -> Unit,
    val onBack: () -> Unit,
    val onEditFavorites: () -> Unit,
    val onWidgets: () -> Unit,
    val settingsState: State<LauncherSettings>,
    val sectionState: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Reading pageState here subscribes this composable, so assigning a new page, as the back
        // button does, starts the transition.
        val page = pageState.value
        AnimatedContent(
            targetState = page,
            transitionSpec = {
                // Entering a sub page slides in from the end, returning to the root from the start.
                val depthForward = targetState != Page.Root
                (slideInHorizontally(tween(280)) { scaledOffsetIn(it, depthForward) } +
                    fadeIn(tween(220))) togetherWith
                    (slideOutHorizontally(tween(240)) { scaledOffsetOut(it, depthForward) } +
                        fadeOut(tween(180)))
            },
            label = "page",
        ) { target ->
            SettingsScreenAnimatedContent(
                glass = glass,
                surfaceAlpha = surfaceAlpha,
                goTo = goTo,
                onBack = onBack,
                onEditFavorites = onEditFavorites,
                onWidgets = onWidgets,
                settingsState = settingsState,
                sectionState = sectionState,
                pageState = pageState,
            ).invoke(target)
        }
    }

    companion object {
        /**
         * Incoming pages start a quarter of the width away: 1080 px gives 270, coming from the
         * right when going forward, and -270 when returning. Integer division truncates toward
         * zero, so 1081 also gives 270 and -270.
         */
        private fun scaledOffsetIn(
            widthOrHeight: Int,
            depthForward: Boolean,
        ): Int {
            val offset =
                if (depthForward) widthOrHeight / 4 else {
                    val offset = -widthOrHeight / 4
                    offset
                }
            return offset
        }

        /**
         * Outgoing pages move the opposite way by the same quarter width, so with 1080 px the old
         * page slides to -270 going forward and to 270 going back.
         */
        private fun scaledOffsetOut(
            widthOrHeight: Int,
            depthForward: Boolean,
        ): Int {
            val offset =
                if (depthForward) {
                    val offset = -widthOrHeight / 4
                    offset
                } else {
                    widthOrHeight / 4
                }
            return offset
        }
    }
}
