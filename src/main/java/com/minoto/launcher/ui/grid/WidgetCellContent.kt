/*
 * Shows one app widget inside a grid cell by embedding a host-created view in Compose. It reads
 * the cell's size, then clips the view to either the shared shape or a per-item corner radius. On
 * every update it rewires the long-press callback, sends the cell size to the widget and applies
 * zero or the platform's default padding.
 */
package com.minoto.launcher.ui.grid

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.viewinterop.AndroidView
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.system.TideWidgetView
import com.minoto.launcher.system.WidgetHost

@Composable
internal fun WidgetCell(
    item: GridItem, id: Int, info: AppWidgetProviderInfo,
    gOn: Boolean, gShape: Shape, corner: Float,
    onLongPress: () -> Unit
) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val cellWidthDp = maxWidth
        val cellHeightDp = maxHeight
        // The dp value is truncated, not converted to pixels, so 73.6 becomes 73.
        val widthPx = cellWidthDp.value.toInt()
        val heightPx = cellHeightDp.value.toInt()

        // The widget is clipped to the shared shape when it is on, otherwise to its own corner radius
        var clipped: Modifier = Modifier
        // The shared shape wins; with it off and a corner of zero or less, the view is not
        // clipped.
        if (gOn) {
            clipped = clipped.clip(gShape)
        } else if (corner > 0f) {
            clipped = clipped.clip(RoundedCornerShape(corner))
        }

        // The factory creates the view once, while the update block runs again on recomposition,
        // so the callback, size and padding follow the latest values. Views that are not
        // TideWidgetView get no long-press callback.
        AndroidView(factory = { c: Context -> WidgetHost.host(c).createView(c, id, info) },
            modifier = Modifier.fillMaxSize().then(clipped), update = { v: AppWidgetHostView ->
                (v as? TideWidgetView)?.setOnLongPress(onLongPress)
            v.updateAppWidgetOptions(WidgetHost.sizeOptions(widthPx, heightPx))
            if (item.noPad) { v.setPadding(0, 0, 0, 0) }
            else {
                // The padding is the platform default for this provider and is used only when
                // noPad is false.
                val pad = AppWidgetHostView.getDefaultPaddingForWidget(v.context, info.provider, null)
                v.setPadding(pad.left, pad.top, pad.right, pad.bottom)
            }
        })
    }
}
