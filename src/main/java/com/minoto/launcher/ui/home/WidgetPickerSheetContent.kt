/*
 * Shows a titled, scrollable list of the widget providers passed in, grouped by the label of the
 * app that owns each one. Each group gets a sticky header followed by one clickable card per
 * provider. Each card loads its preview image off the main thread and shows the widget's label
 * until an image arrives, or for good if none can be loaded. The caller supplies the package
 * manager, context and density used for these lookups, and learns of a choice only through the
 * pick callback.
 */
package com.minoto.launcher.ui.home

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The "add a widget" picker — installed widget providers grouped under app-label headers
 * (sorted case-insensitively), each shown as a card with its preview image. Tapping a widget
 * calls [onPick] with its provider info.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WidgetPickerSheetContent(
    providers: List<AppWidgetProviderInfo>,
    pm: PackageManager,
    ctx: Context,
    density: Int,
    onPick: (AppWidgetProviderInfo) -> Unit,
) {
    Text("Add a widget", modifier = Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleLarge)
    LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(16.dp)) {
        // If the package cannot be resolved, getApplicationInfo throws and runCatching falls back
        // to the raw package name, so every provider still lands in some group.
        val byApp = providers.groupBy { provider ->
            runCatching { pm.getApplicationLabel(pm.getApplicationInfo(provider.provider.packageName, 0)).toString() }
                .getOrDefault(provider.provider.packageName)
        }.toSortedMap(String.CASE_INSENSITIVE_ORDER.thenBy { it })
        // Each group adds a header keyed by its label and then its providers, so the header sticks
        // while that group scrolls past.
        byApp.forEach { (app, list) ->
            stickyHeader(key = app) {
                Text(app, style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp))
            }
            // Keying by the flattened component name keeps each card's loaded preview attached to
            // the same provider when the list changes.
            items(list, key = { it.provider.flattenToString() }) { info ->
                val preview by produceState<ImageBitmap?>(null, info.provider) {
                    // produceState starts at null and restarts whenever the provider changes;
                    // decoding the drawable runs on Dispatchers.Default to keep it off the main
                    // thread.
                    value = withContext(Dispatchers.Default) {
                        runCatching {
                            // A missing preview yields null, and any thrown exception is also
                            // turned into null, so both cases fall through to the label text.
                            info.loadPreviewImage(ctx, density)?.toBitmap()?.asImageBitmap()
                        }.getOrNull()
                    }
                }
                Surface(
                    onClick = { onPick(info) }, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(20.dp), color = MaterialTheme.colorScheme.surfaceContainerHighest,
                ) {
                    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                        // Copying the delegated state into a local lets the null check smart-cast
                        // it for Image.
                        val image = preview
                        if (image != null) {
                            Image(
                                bitmap = image,
                                contentDescription = info.loadLabel(pm),
                                modifier = Modifier.height(80.dp),
                            )
                        } else {
                            // no preview image could be loaded — show the widget's label instead
                            // of an empty tile
                            Text(info.loadLabel(pm) ?: "Widget", style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 2)
                        }
                    }
                }
            }
        }
    }
}
