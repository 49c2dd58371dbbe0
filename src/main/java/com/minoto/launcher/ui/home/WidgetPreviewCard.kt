/*
 * Draws one row for a widget provider, with a fixed-size thumbnail on the left and the provider's
 * label and minimum size on the right. The thumbnail bitmap arrives already loaded, so this
 * composable does no image work. Its only calculation converts the provider's minimum size from
 * pixels to dp.
 */
package com.minoto.launcher.ui.home

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** One widget preview card — thumbnail + name + size. */
@Composable
fun WidgetPreviewCard(
    preview: ImageBitmap?,
    info: AppWidgetProviderInfo,
    pm: PackageManager,
    context: Context,
) {
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 96×64 dp box keeps every card the same size whatever the preview's aspect ratio, and
        // its background shows around the padded image.
        Box(
            Modifier.size(96.dp, 64.dp).clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest),
            contentAlignment = Alignment.Center,
        ) {
            // A null preview gets an icon in its place.
            if (preview != null) {
                Image(preview, null, Modifier.fillMaxSize().padding(4.dp))
            } else {
                Icon(Icons.Rounded.Widgets, null)
            }
        }
        Spacer(Modifier.width(14.dp))
        Column {
            Text(info.loadLabel(pm).toString(), maxLines = 2, style = MaterialTheme.typography.bodyLarge)
            // minWidth and minHeight are in pixels, and dividing by density gives dp, so 330 px at
            // density 2.75 becomes 120 dp.
            val dp = context.resources.displayMetrics.density
            val w = (info.minWidth / dp).roundToInt()
            val h = (info.minHeight / dp).roundToInt()
            // Renders as width×height, e.g. "120×80 dp".
            Text(
                "$w\u00D7$h dp",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
