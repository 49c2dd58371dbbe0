/*
 * The list home's widget manager: toggles for Tide's own widgets, one row per hosted Android
 * widget on the home (move, remove, height) and Add widget, which opens the system widget picker
 * and hands the chosen provider to WidgetHost.add.
 */
package com.minoto.launcher.ui.home

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.system.WidgetHost
import com.minoto.launcher.ui.common.TideSheet
import com.minoto.launcher.ui.theme.LocalSettings

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun WidgetManagerSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val settings = LocalSettings.current
    // prefs is a State read through .value, so a change to favorites recomposes this sheet and
    // rebuilds widgetIds. An entry such as "widget:42" yields id 42, while "widget:abc" fails
    // toIntOrNull and is dropped by mapNotNull.
    val prefs = AppRepo.appPrefs.collectAsState()
    // While picking is true, the widget picker sheet is composed next to this one. Choosing a
    // widget or dismissing the picker both set it back to false.
    val picking = remember { mutableStateOf(false) }
    // The hosted widgets in their home order.
    val widgetIds = prefs.value.favorites
        .filter { it.startsWith("widget:") }
        .mapNotNull { it.removePrefix("widget:").toIntOrNull() }

    TideSheet(onDismiss) {
        // heightIn caps the column at 640dp before verticalScroll is applied, so a long list of
        // widgets scrolls inside the sheet instead of growing it.
        Column(
            Modifier.fillMaxWidth().heightIn(max = 640.dp).verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp).navigationBarsPadding().padding(bottom = 20.dp),
        ) {
            Text("Widgets", style = MaterialTheme.typography.titleLarge)
            WidgetManagerLabel("Tide widgets")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { WidgetKindChips(prefs) }
            WidgetManagerLabel("Android widgets")
            // Each row gets its position and the whole id list, along with its stored height. The
            // height falls back to 160 when widgetHeights has no entry for that id.
            // WidgetHost.info is looked up again for each row on every composition.
            widgetIds.forEachIndexed { index, id ->
                WidgetManagerItem(
                    settings.widgetHeights[id] ?: 160, id, index, widgetIds,
                    WidgetHost.info(ctx, id), ctx.packageManager, ctx,
                )
            }
            Button({ picking.value = true }, Modifier.fillMaxWidth().padding(top = 12.dp)) { Text("Add widget") }
        }
    }
    // The picker is composed after TideSheet rather than inside it. WidgetHost.add runs only when
    // ctx is an Activity; otherwise the chosen provider is dropped once the picker has closed.
    if (picking.value) {
        WidgetPickerSheet(
            { info ->
                picking.value = false
                (ctx as? Activity)?.let { WidgetHost.add(it, info) }
            },
            { picking.value = false },
        )
    }
}
