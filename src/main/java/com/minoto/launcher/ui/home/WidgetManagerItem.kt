/*
 * Draws one managed widget as a name row with move-up, move-down and remove buttons above a height
 * slider. Every control calls WidgetHost with the widget id. The height text and button states
 * come only from the parameters, so they change only when the caller recomposes with new values.
 */
package com.minoto.launcher.ui.home

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.system.WidgetHost
import kotlin.math.roundToInt

/** Manager row: a label + up/down/remove row over a height slider. */
@Composable
fun WidgetManagerItem(
    height: Int,
    id: Int,
    index: Int,
    widgetIds: List<Int>,
    info: AppWidgetProviderInfo?,
    pm: PackageManager,
    context: Context,
) {
    // Falls back to "Widget" when no provider info is given.
    val name = info?.loadLabel(pm)?.toString() ?: "Widget"

    Column(Modifier.padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(name, Modifier.weight(1f), maxLines = 1, style = MaterialTheme.typography.bodyLarge)
            // Disabled at index 0, so move(id, -1) is never sent from the top item.
            IconButton(
                onClick = { WidgetHost.move(id, -1) },
                enabled = index > 0,
            ) { Text("↑") }
            // Disabled at the last index; with three ids, the item at index 2 cannot move down.
            IconButton(
                onClick = { WidgetHost.move(id, +1) },
                enabled = index < widgetIds.lastIndex,
            ) { Text("↓") }
            IconButton(onClick = { WidgetHost.remove(context, id) }) { Text("Remove") }
        }
        Text("Height: $height dp", style = MaterialTheme.typography.bodySmall)
        // Each drag step rounds the float to the nearest whole dp within 60..520, e.g. 123.6 to
        // 124, and resizes at once.
        Slider(
            value = height.toFloat(),
            onValueChange = { WidgetHost.resize(id, it.roundToInt()) },
            valueRange = 60f..520f,
        )
    }
}
