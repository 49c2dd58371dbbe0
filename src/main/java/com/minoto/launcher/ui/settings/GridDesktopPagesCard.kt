/*
 * Shows desktop page settings for page transitions, endless and wallpaper scrolling, the page
 * indicator and a pages summary. The constructor copies the needed values out of the given config
 * once. invoke() then renders chips and toggles from those copies. Each control's callback sends
 * updateGridConfig a lambda that copies the config with one field replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.PageIndicator
import com.minoto.launcher.data.ScrollEffect

// Desktop page settings: page transition, page indicator and pages summary
class GridDesktopPagesCard(config: GridConfig) {

    /**
     * These are read only from the constructor's config, so the selections shown follow the config
     * this instance was built with, not later changes.
     */
    private val infinite = config.infinite
    private val wallpaperScroll = config.wallpaperScroll
    private val effect = config.effect
    private val indicator = config.indicator
    private val indicatorTop = config.indicatorTop
    private val defaultPage = config.defaultPage

    /**
     * Each handler replaces exactly one field through copy and leaves every other config field as
     * it was.
     */
    private fun endlessChanged(v: Boolean) = updateGridConfig { it.copy(infinite = v) }
    private fun wallpaperChanged(v: Boolean) = updateGridConfig { it.copy(wallpaperScroll = v) }
    private fun effectChanged(v: ScrollEffect) = updateGridConfig { it.copy(effect = v) }
    private fun indicatorChanged(v: PageIndicator) = updateGridConfig { it.copy(indicator = v) }
    private fun indicatorTopChanged(v: Boolean) = updateGridConfig { it.copy(indicatorTop = v) }

    @Composable
    operator fun invoke(){
        Text("Page transition", style = MaterialTheme.typography.bodyLarge)
        // Chips receives every ScrollEffect entry, the current effect, a label mapper and the
        // change callback.
        Chips(
            ScrollEffect.entries,
            effect,
            { it.label },
            ::effectChanged,
        )
        Toggle(
            "Endless scrolling",
            "Swipe past the last page to get back to the first",
            infinite
        ) { endlessChanged(it) }
        Toggle(
            "Wallpaper scrolling",
            "The wallpaper glides with the pages",
            wallpaperScroll
        ) { wallpaperChanged(it) }

        Text("Page indicator", style = MaterialTheme.typography.bodyLarge)
        Chips(
            PageIndicator.entries,
            indicator,
            { it.label },
            ::indicatorChanged,
        )
        Toggle("Indicator at the top", null, indicatorTop) { indicatorTopChanged(it) }

        // The page count is read from GridStore while composing, but defaultPage comes from the
        // constructor snapshot. Adding 1 turns the zero-based index into the number shown, so
        // defaultPage 0 reads "default page 1".
        Text(
            "Pages: ${GridStore.value.pages} · default page ${defaultPage + 1}. " +
                "Pinch in on home (or long-press → Edit pages) to add, move, remove and pick the default page.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
