/*
 * Lets the user pick a custom icon for one app from the installed icon packs, or reset it. Tapping
 * a pack chip sets pack. That restarts produceState, which loads the pack's icon names off the
 * main thread. The search query narrows that list. IconPickerItem then draws each result, saves
 * the choice and dismisses the sheet.
 */
package com.minoto.launcher.ui.home

import android.content.pm.ShortcutInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import android.appwidget.AppWidgetProviderInfo
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DragIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.minoto.launcher.system.WidgetHost
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.FOLDER_PREFIX
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.common.TideDialog
import com.minoto.launcher.ui.common.TideSheet
import com.minoto.launcher.ui.theme.LocalSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IconPickerSheet(
    app: AppInfo,
    onDismiss: () -> Unit,
) {
    val ctx = LocalContext.current
    // The installed packs are read once, while the sheet stays in composition. A pack installed
    // while the sheet is open appears only after the sheet is reopened.
    val packs = remember { IconPacks.list(ctx) }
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

    TideSheet(onDismiss) {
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

/*
 * The home's other sheets: the app menu, the home menu, the favourites editor and the app picker,
 * with the menu line and tile they are built from.
 */

/** One full-width line of a menu sheet: an icon and a label; the whole line is the tap target. */
@Composable
fun MenuLine(icon: ImageVector, label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}

/** One square action tile of the app menu: an icon over a one-line label. */
@Composable
fun MenuTile(icon: ImageVector, label: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.width(92.dp),
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column(
            Modifier.padding(vertical = 14.dp, horizontal = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(6.dp))
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/**
 * The long-press menu of an app: its shortcuts, then the action tiles. Rename opens a dialog, Edit
 * icon the icon picker and Swipe action an app picker for the app a right swipe on this row
 * opens; the other tiles act and close the sheet.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AppMenuSheet(
    app: AppInfo,
    onDismiss: () -> Unit,
    onEditFavorites: () -> Unit,
    onAddToFolder: () -> Unit,
) {
    val ctx = LocalContext.current
    val settings = LocalSettings.current
    val prefs by AppRepo.appPrefs.collectAsState()
    val fav = app.key in prefs.favorites
    val renaming = remember { mutableStateOf(false) }
    val pickingIcon = remember { mutableStateOf(false) }
    val pickingSwipe = remember { mutableStateOf(false) }
    val shortcuts = produceState(emptyList<ShortcutInfo>(), app) {
        value = withContext(Dispatchers.IO) { runCatching { AppRepo.shortcutsFor(app) }.getOrDefault(emptyList()) }
    }

    TideSheet(onDismiss) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(app, 40f)
            Spacer(Modifier.width(14.dp))
            Text(app.label, style = MaterialTheme.typography.titleLarge)
        }
        AppMenuSheetShortcuts(shortcuts, onDismiss).invoke()
        FlowRow(
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 24.dp).navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            AppMenuSheetItems(
                settings, fav, app, onDismiss, onEditFavorites, onAddToFolder, ctx,
                renaming, pickingIcon, pickingSwipe,
            ).invoke(this)
        }
    }

    if (renaming.value) {
        var label by remember { mutableStateOf(app.label) }
        TideDialog(
            onDismissRequest = { renaming.value = false },
            confirmButton = {
                // A blank name returns the app to its own label.
                TextButton(onClick = {
                    AppRepo.rename(app.key, label.trim().ifBlank { null })
                    renaming.value = false
                    onDismiss()
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { renaming.value = false }) { Text("Cancel") } },
            title = { Text("Rename") },
            text = {
                OutlinedTextField(
                    value = label,
                    onValueChange = { label = it },
                    singleLine = true,
                    placeholder = { Text(app.originalLabel) },
                )
            },
        )
    }
    if (pickingIcon.value) {
        IconPickerSheet(app) { pickingIcon.value = false; onDismiss() }
    }
    if (pickingSwipe.value) {
        AppPickerSheet(
            "Swipe right on ${app.label} opens",
            "Nothing (show notifications & shortcuts)",
            onPick = { target ->
                AppRepo.setSwipe(app.key, target?.key)
                pickingSwipe.value = false
                onDismiss()
            },
            onDismiss = { pickingSwipe.value = false },
        )
    }
}

/** The menu of a long press on the home background; see HomeMenuSheetRows for its rows. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeMenuSheet(
    onDismiss: () -> Unit,
    onSettings: () -> Unit,
    onThemes: () -> Unit,
    onClock: () -> Unit,
    onAddFavorite: () -> Unit,
    onNewFolder: () -> Unit,
    onEditFavorites: () -> Unit,
    onWidgets: () -> Unit,
) {
    val ctx = LocalContext.current
    // Read when the sheet opens; the row to become the home screen shows only while Tide is not.
    val isDefault = remember { SystemActions.isDefaultLauncher(ctx) }
    TideSheet(onDismiss) {
        HomeMenuSheetRows(
            onDismiss, onSettings, onThemes, onClock, onAddFavorite, onNewFolder, onEditFavorites,
            onWidgets, ctx, isDefault,
        ).invoke(this)
    }
}

/**
 * Reorders and removes the home's rows (apps, folders and widgets). Rows are dragged after a long
 * press; the order is stored when the sheet closes through Done, Add or a dismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditFavoritesSheet(onDismiss: () -> Unit, onAdd: () -> Unit) {
    val prefs by AppRepo.appPrefs.collectAsState()
    val list = remember { mutableStateListOf<String>().apply { addAll(AppRepo.appPrefs.value.favorites) } }
    val dragKey = remember { mutableStateOf<String?>(null) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    val rowPx = with(LocalDensity.current) { 56.dp.toPx() }
    val save = { AppRepo.setFavorites(list.toList()) }

    TideSheet({ save(); onDismiss() }) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).navigationBarsPadding()) {
            Text("Arrange home", style = MaterialTheme.typography.titleLarge)
            Text(
                "Long-press a row and drag it to move it.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(8.dp))
            Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState())) {
                list.forEach { rowKey ->
                    key(rowKey) {
                        val dragging = dragKey.value == rowKey
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .zIndex(if (dragging) 1f else 0f)
                                .graphicsLayer {
                                    translationY = if (dragging) dragOffset.floatValue else 0f
                                    shadowElevation = if (dragging) 8.dp.toPx() else 0f
                                }
                                .background(
                                    if (dragging) MaterialTheme.colorScheme.surfaceContainerHighest else Color.Transparent,
                                    RoundedCornerShape(14.dp),
                                )
                                .pointerInput(rowKey) {
                                    with(EditFavoritesDragGesture(rowKey, dragKey, list, dragOffset, rowPx)) { run() }
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(Icons.Rounded.DragIndicator, null, Modifier.padding(horizontal = 8.dp))
                            Text(
                                favoriteLabel(rowKey, prefs),
                                Modifier.weight(1f),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            IconButton(onClick = { list.remove(rowKey) }) {
                                Icon(Icons.Rounded.Close, "Remove")
                            }
                        }
                    }
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedButton(onClick = { save(); onDismiss(); onAdd() }, Modifier.weight(1f)) { Text("Add") }
                Button(onClick = { save(); onDismiss() }, Modifier.weight(1f)) { Text("Done") }
            }
        }
    }
}

/** The name a home row goes by in the editor: the app's or folder's name, or the widget's kind. */
private fun favoriteLabel(key: String, prefs: AppPrefs): String = when {
    key.startsWith(FOLDER_PREFIX) -> prefs.folders[key.removePrefix(FOLDER_PREFIX)]?.name ?: "Folder"
    key.startsWith("tidew:") -> key.removePrefix("tidew:") + " widget"
    key.startsWith("widget:") -> "Widget"
    else -> AppRepo.byKey(key)?.label ?: key
}

/**
 * Picks one app from a searchable list. With [none] set, a first row of that text picks null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppPickerSheet(
    title: String,
    none: String?,
    onPick: (AppInfo?) -> Unit,
    onDismiss: () -> Unit,
) {
    val apps = AppRepo.apps.collectAsState()
    val query = remember { mutableStateOf("") }
    TideSheet(onDismiss) {
        AppPickerSheetLambda(apps, onPick, title, none, query).invoke(this)
    }
}

/** The first row of the app picker, which picks no app. */
internal class PickNoneLambda(
    private val label: String,
    private val onPick: (AppInfo?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable { onPick(null) }
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(48.dp))
            Text(label, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * The widget picker: the installed widget providers with their previews, read when the sheet
 * opens. A tap hands the chosen provider to [onPick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WidgetPickerSheet(onPick: (AppWidgetProviderInfo) -> Unit, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val providers = remember { WidgetHost.providers(ctx) }
    TideSheet(onDismiss) {
        WidgetPickerSheetContent(providers, ctx.packageManager, ctx, ctx.resources.displayMetrics.densityDpi, onPick)
    }
}
