/*
 * Renders one filter chip per entry in TIDE_WIDGET_KINDS and toggles that kind through AppRepo,
 * reading the selected state from the current favorites on each recomposition.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.ItemKind

/** The built-in widgets the list home can show, with their chip labels. */
val TIDE_WIDGET_KINDS: List<Pair<ItemKind, String>> = listOf(
    ItemKind.CalMonth to "Month",
    ItemKind.CalAgenda to "Agenda",
    ItemKind.CalNext to "Next up",
    ItemKind.Tasks to "Tasks",
)

/** Chips that toggle each built-in widget kind on the Home Screen. */
@Composable
fun FlowRowScope.WidgetKindChips(appPrefs: State<AppPrefs>) {
    TIDE_WIDGET_KINDS.forEach { (kind, label) ->
        val key = "tidew:" + kind.name
        // A chip is selected only while its "tidew:"-prefixed key is in favorites.
        val selected = key in appPrefs.value.favorites
        FilterChip(
            selected = selected,
            onClick = {
                if (selected) {
                    // Already a favorite: drop it from the favorites.
                    AppRepo.setFavorites(appPrefs.value.favorites - key)
                } else {
                    // An unselected chip passes its key and 0 to AppRepo.insertHomeItem instead of
                    // editing the favorites list directly.
                    AppRepo.insertHomeItem(key, 0)
                }
            },
            label = { Text(text = label) },
        )
    }
}
