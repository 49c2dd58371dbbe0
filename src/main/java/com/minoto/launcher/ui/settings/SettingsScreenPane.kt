/*
 * Shows the settings page held in a shared MutableState inside an AnimatedContent, so any write to
 * that state, from a page's navigation callback or from the back arrow, animates the switch to the
 * new page. The class only stores its constructor parameters and passes them unchanged to
 * SettingsScreenPaneContent, along with the page being animated in. When pages change, the
 * outgoing and incoming pages are briefly composed side by side.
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
import androidx.compose.runtime.getValue
import com.minoto.launcher.data.LauncherSettings

/** The nested settings "pages". One top bar whose back arrow
 * returns to the Settings root; the page shows below. AnimatedContent slides between levels. */
internal class SettingsScreenPane(private val pageState: MutableState<Page>, private val glass: Boolean, private val surfaceAlpha: Float, private val onEditFavorites: () -> Unit, private val onWidgets: () -> Unit, private val onBack: () -> Unit, private val settingsState: State<LauncherSettings>, private val onClockEditor: () -> Unit) {

    @Composable
    fun invoke() {
        // Reading through the delegate subscribes this composable to pageState, so a write from
        // anywhere recomposes it with the new target.
        val page by pageState
        // Any move away from Root counts as forward, including a move between two sub-pages. On a
        // 1080px-wide pane, a forward move brings the new page in from +270px and pushes the old
        // one out to -270px. Exit timings (240/180ms) are shorter than entry timings (280/220ms),
        // so the old page clears first.
        AnimatedContent(targetState = page, transitionSpec = {
            // Leaving the root slides one way, returning to it slides the other.
            val forward = targetState != Page.Root
            (slideInHorizontally(animationSpec = tween(280)) { if (forward) it / 4 else -it / 4 } + fadeIn(tween(220)))
                .togetherWith(slideOutHorizontally(animationSpec = tween(240)) { if (forward) -it / 4 else it / 4 } + fadeOut(tween(180)))
        }, label = "page") { target ->
            SettingsScreenPaneContent(glass = glass, surfaceAlpha = surfaceAlpha, pageState = pageState, onEditFavorites = onEditFavorites, onWidgets = onWidgets, onBack = onBack, settingsState = settingsState, page = target, onClockEditor = onClockEditor)
        }
    }
}
