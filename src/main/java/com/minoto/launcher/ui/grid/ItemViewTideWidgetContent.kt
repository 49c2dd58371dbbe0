/*
 * Fills the cell with a TideWidget for the item's kind and maps its add callback onto run. True
 * sends GestureAction.AddTask and false sends AddEvent, both with an empty string.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.ui.home.TideWidget

@Composable
fun ItemViewTideWidgetContent(
    item: GridItem,
    run: (GestureAction, String) -> Unit,
) {
    TideWidget(
        item.kind,
        Modifier.fillMaxSize(),
        { isTask -> run(if (isTask) GestureAction.AddTask else GestureAction.AddEvent, "") },
    )
}
