/*
 * Renders the drawer part of the grid settings: a note, an animation chip row, a search-position
 * segmented control and a search-style chip row. Each control shows its current value from the
 * GridConfig passed in. On selection, a companion handler passes settings a lambda that copies the
 * config with one field changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.DrawerAnim
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.SearchSpot
import com.minoto.launcher.data.SearchStyle

internal class GridDrawerPageLookAndOpening(
    private val config: GridConfig,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            "The drawer is always a solid sheet, so the home screen never shows through.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text("Opening animation", style = MaterialTheme.typography.bodyLarge)
        Chips(
            options = DrawerAnim.entries,
            selected = config.drawerAnim,
            onPick = GridDrawerPageLookAndOpening::onDrawerAnimSelected,
            label = GridDrawerPageLookAndOpening::drawerAnimLabel,
        )
        Text("Search bar", style = MaterialTheme.typography.bodyLarge)
        // Offers the filtered list, so InDock cannot be picked here even though SearchSpot
        // contains it.
        Segmented(
            options = DrawerSearchPositions,
            selected = config.drawerSearch,
            onSelect = GridDrawerPageLookAndOpening::onSearchSpotSelected,
            label = GridDrawerPageLookAndOpening::searchSpotLabel,
        )
        // The style chips are shown whatever search position is selected.
        Chips(
            options = SearchStyle.entries,
            selected = config.drawerSearchStyle,
            onPick = GridDrawerPageLookAndOpening::onSearchStyleSelected,
            label = GridDrawerPageLookAndOpening::searchStyleLabel,
        )
    }

    companion object {
        /**
         * Search positions that can be picked for the drawer; [SearchSpot.InDock] is left out.
         */
        private val DrawerSearchPositions: List<SearchSpot> =
            SearchSpot.entries.filter { it != SearchSpot.InDock }
        
        /**
         * Each handler replaces a single field through copy and leaves every other config value as
         * it was.
         */
        private fun onSearchSpotSelected(v: SearchSpot) = updateGridConfig { it.copy(drawerSearch = v) }
        
        private fun onDrawerAnimSelected(v: DrawerAnim) = updateGridConfig { it.copy(drawerAnim = v) }
        
        private fun onSearchStyleSelected(v: SearchStyle) = updateGridConfig { it.copy(drawerSearchStyle = v) }
        
        private fun drawerAnimLabel(a: DrawerAnim): String = a.label
        
        private fun searchSpotLabel(s: SearchSpot): String = s.label
        
        private fun searchStyleLabel(s: SearchStyle): String = s.label
    }
}
