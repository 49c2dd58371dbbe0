/*
 * Shows the desktop search bar settings from values copied out of the given config at
 * construction. The style, background and opacity controls appear only while search is not Off.
 * Each change goes to updateGridConfig as a copy of the config with one field replaced.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.SearchSpot
import com.minoto.launcher.data.SearchStyle
import kotlin.math.roundToInt

// Desktop page settings: search bar
class GridDesktopPageSearchBar(config: GridConfig) {

    private val search = config.search
    private val searchStyle = config.searchStyle
    private val searchBg = config.searchBg
    private val searchOpacity = config.searchOpacity

    private fun searchChanged(v: SearchSpot) = updateGridConfig { it.copy(search = v) }
    private fun searchStyleChanged(v: SearchStyle) = updateGridConfig { it.copy(searchStyle = v) }
    private fun bgChanged(v: BgColor) = updateGridConfig { it.copy(searchBg = v) }
    private fun opacityChanged(v: Float) = updateGridConfig { it.copy(searchOpacity = v) }

    @Composable
    operator fun invoke(){

        // Bottom is labeled "Above the dock", and every other spot uses its own label.
        Chips(
            SearchSpot.entries,
            search,
            { if (it == SearchSpot.Bottom) "Above the dock" else it.label },
            ::searchChanged,
        )

        // Hiding these controls leaves their stored values unchanged.
        if (search != SearchSpot.Off) {
            Chips(
                SearchStyle.entries,
                searchStyle,
                { it.label },
                ::searchStyleChanged,
            )
            // Custom is filtered out, so if searchBg is Custom, none of the offered chips equals
            // it.
            Chips(
                BgColor.entries.filter { it != BgColor.Custom },
                searchBg,
                { it.label },
                ::bgChanged,
            )
            // The range is 0 to 1, shown as a rounded percent: 0.456 becomes 45.6 and then "46%".
            SliderRow("Opacity", searchOpacity, 0f..1f,
                format = { "${(it * 100).roundToInt()}%" }) { opacityChanged(it) }
        }
    }
}
