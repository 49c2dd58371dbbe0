/*
 * Lets the user pick a custom icon for one app from the installed icon packs, or reset it. Tapping
 * a pack chip sets pack. That restarts produceState, which loads the pack's icon names off the
 * main thread. The search query narrows that list. IconPickerItem then draws each result, saves
 * the choice and dismisses the sheet.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks

@Composable
fun IconPickerSheet(
    app: AppInfo,
    onDismiss: () -> Unit,
) {
    val ctx = LocalContext.current
    // The installed packs are read once, while the sheet stays in composition. A pack installed
    // while the sheet is open appears only after the sheet is reopened.
    val packs = remember { IconPacks.installed(ctx) }
    // pack starts as null, so no chip is selected and the grid stays empty until the user picks a
    // pack.
    var pack by remember { mutableStateOf<IconPacks.Pack?>(null) }
    var query by remember { mutableStateOf("") }
    // all icon names of the selected pack; reloaded whenever the pack changes
    val names by produceState<List<String>>(emptyList(), pack) {
        // Changing pack cancels the load that is running and starts a new one. A null pack gives
        // an empty list.
        value = pack?.let { p -> loadIconPackNames(ctx, p) } ?: emptyList()
    }

    TideSheet {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
            Text("Icon for ${app.label}", style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(8.dp))
            // Passing null to setIcon removes the custom icon. IconLoader is cleared before the
            // sheet is dismissed.
            Button(onClick = { AppRepo.setIcon(app.key, null); IconLoader.clear(); onDismiss() }) { Text("Reset") }

            // With no packs installed, only the help text is shown, with no chips, search field or
            // grid.
            if (packs.isEmpty()) {
                Text(
                    "No icon packs installed. Install any icon pack that supports Nova/ADW (there are many free ones in the Play Store) and it will show up here.",
                    Modifier.padding(vertical = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the first four installed packs get a chip. Any other packs cannot be
                    // chosen here.
                    packs.take(4).forEach { p ->
                        FilterChip(
                            selected = pack == p,
                            onClick = { pack = p },
                            label = { Text(p.label) },
                        )
                    }
                }
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Search icons") },
                    singleLine = true,
                    shape = CircleShape,
                )
                // The filtered list is only recomputed when names or query change.
                val filtered = remember(names, query) {
                    // A blank query keeps every name. Otherwise spaces become underscores and the
                    // match ignores case, so "Phone Call" becomes "Phone_Call" and matches
                    // "ic_phone_call". At most 400 results are kept.
                    names.filter { n ->
                        query.isBlank() || n.contains(query.replace(" ", "_"), ignoreCase = true)
                    }.take(400)
                }
                // Adaptive(64.dp) fits as many columns of at least 64dp as the width allows.
                // heightIn caps the grid at 420dp, so it scrolls inside that height.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(64.dp),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp).padding(top = 8.dp),
                    contentPadding = PaddingValues(bottom = 32.dp),
                ) {
                    // Each item gets the whole filtered list and its index, plus the current pack.
                    // A tap therefore uses the pack that is selected when the item composes.
                    items(count = filtered.size) { index ->
                        IconPickerItem(index, filtered, ctx, app, onDismiss, pack)
                    }
                }
            }
        }
    }
}
