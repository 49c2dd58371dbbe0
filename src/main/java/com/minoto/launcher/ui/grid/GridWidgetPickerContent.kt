/*
 * Lays out the widget picker's choices as Tile calls inside a FlowRowScope that the caller
 * supplies, and their order on screen follows the call order here. Six tiles hand a fixed ItemKind
 * to onTide. The last tile instead writes true into the shared systemDelegate state passed in by
 * the caller.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Checklist
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Today
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.minoto.launcher.data.ItemKind

// Tiles offered in the grid widget picker's flow row; each one reports the chosen
// widget kind, the last one switches the picker to the system app widgets.
@OptIn(ExperimentalLayoutApi::class)
internal class GridWidgetPickerContent(
    private val onTide: (ItemKind) -> Unit,
    private val systemDelegate: MutableState<Boolean>,
) {

    /**
     * Used as content(flow) from within a flow row body, and each call emits all seven tiles
     * again.
     */
    @Composable
    operator fun invoke(flow: FlowRowScope) {
        val clockIcon = Icons.Rounded.Schedule
        // Keyed on onTide, so the lambda is rebuilt only when a different callback arrives. Every
        // other recomposition reuses the same lambda instance.
        val pickClock = remember(onTide) { { onTide(ItemKind.Clock) } }
        Tile(
            clockIcon,
            "Tide clock",
            pickClock
        )

        val musicIcon = Icons.Rounded.MusicNote
        val pickMedia = remember(onTide) { { onTide(ItemKind.Media) } }
        Tile(
            musicIcon,
            "Music",
            pickMedia
        )

        val monthIcon = Icons.Rounded.CalendarMonth
        val pickMonth = remember(onTide) { { onTide(ItemKind.CalMonth) } }
        Tile(
            monthIcon,
            "Month",
            pickMonth
        )

        val agendaIcon = Icons.Rounded.Today
        val pickAgenda = remember(onTide) { { onTide(ItemKind.CalAgenda) } }
        Tile(
            agendaIcon,
            "Agenda",
            pickAgenda
        )

        val nextIcon = Icons.Rounded.Event
        val pickNext = remember(onTide) { { onTide(ItemKind.CalNext) } }
        Tile(
            nextIcon,
            "Next up",
            pickNext
        )

        val tasksIcon = Icons.Rounded.Checklist
        val pickTasks = remember(onTide) { { onTide(ItemKind.Tasks) } }
        Tile(
            tasksIcon,
            "Cobalt tasks",
            pickTasks
        )

        val appWidgetsIcon = Icons.Rounded.Widgets
        // Remembered without keys, so it keeps the systemDelegate captured on first composition.
        // Setting true is idempotent, so repeated taps change nothing.
        val showAppWidgets = remember { { systemDelegate.value = true } }
        Tile(
            appWidgetsIcon,
            "App widgets",
            showAppWidgets
        )
    }
}
