/*
 * Settings pages for the launcher's home grid, dock, app drawer, folders, gestures, icons and
 * layout backup, built as Compose cards of sliders, chips and buttons. Every control reads from
 * the `LauncherSettings` snapshot passed in and writes back through updateGridConfig, which rebuilds
 * the stored settings with a changed `GridConfig`, so the page recomposes from the new value
 * instead of keeping its own copy. Only transient UI state lives in `remember`: open pickers, the
 * confirm dialog and the last backup status message.
 */
package com.minoto.launcher.ui.settings

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.BgShape
import com.minoto.launcher.data.DotStyle
import com.minoto.launcher.data.GridKt.GRID_GESTURES
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.LayoutImport
import com.minoto.launcher.ui.common.TideDialog
import com.minoto.launcher.ui.home.AppPickerSheet
import com.minoto.launcher.ui.home.ColorRow
import com.minoto.launcher.ui.home.MultiAppPicker
import org.json.JSONObject
import kotlin.math.roundToInt

private fun dp(value: Int): Float = value.toFloat()

/** Surface colour chips + custom swatch + opacity slider for one surface. */
@Composable
internal fun BgPicker(
    label: String,
    current: BgColor, custom: Int, alpha: Float,
    onColor: (BgColor) -> Unit, onCustom: (Int) -> Unit, onAlpha: (Float) -> Unit,
) {
    Text(label, style = MaterialTheme.typography.bodyLarge)
    // The chip list comes from `BgColor.entries`, so it follows that enum's declaration order.
    Chips(BgColor.entries, current, { it.label }, onColor)
    // The custom colour row is shown only while `Custom` is the selected colour; a stored custom
    // value is kept when another colour is chosen.
    AnimatedVisibility(current == BgColor.Custom) { ColorRow(custom, onCustom) }
    // Opacity runs continuously from 0 to 1 and is shown as a percentage, so 0.37 reads "37%".
    SliderRow("$label opacity", alpha, 0f..1f, 0, { "${(it * 100).roundToInt()}%" }, onAlpha)
}

@Composable
fun GridDesktopPage(s: LauncherSettings) {
    val grid = s.grid
    Card("Grid") {
        // The step count of 4 equals the whole numbers strictly inside 3..8 (4, 5, 6, 7). The new
        // value is rounded with `roundToInt` before it is stored, so 5.6 is stored as 6 columns.
        SliderRow("Columns", grid.cols.toFloat(), 3f..8f, 4, { it.roundToInt().toString() }) { v ->
            updateGridConfig { it.copy(cols = v.roundToInt()) }
        }
    }
    Card("Pages") {
        // As with columns, the 7 steps match the whole numbers between 1 and 9, and the slider
        // value is rounded to a whole page count.
        SliderRow("Pages", GridStore.layout.value.pages.toFloat(), 1f..9f, 7, { it.roundToInt().toString() }) { v ->
            GridStore.update { it.copy(pages = v.roundToInt()) }
        }
    }
    Card("Search bar") {
        Chips(BgColor.entries, grid.searchBg, { it.label }) { shape ->
            updateGridConfig { it.copy(searchBg = shape) }
        }
    }
}

@Composable
fun GridDockPage(s: LauncherSettings) {
    val grid = s.grid
    Card {
        // The range 3..7 with 3 steps leaves only the whole counts 4, 5 and 6 between the ends.
        SliderRow("Dock icons", grid.dockCols.toFloat(), 3f..7f, 3, { it.roundToInt().toString() }) { v ->
            updateGridConfig { it.copy(dockCols = v.roundToInt()) }
        }
    }
    Card("Icons") {
        // Step count 0 makes the scale continuous from 50% to 150%, stored unrounded as a float.
        SliderRow("Icon size", grid.dockIconSize, 28f..80f, 0, { "${it.roundToInt()} dp" }) { v ->
            updateGridConfig { it.copy(dockIconSize = v) }
        }
    }
    Card("Style") {
        Chips(BgShape.entries, grid.dockBg, { it.label }) { shape ->
            updateGridConfig { it.copy(dockBg = shape) }
        }
    }
    // The colour card exists only when the dock has a background shape; with `None` there is
    // nothing to colour.
    if (grid.dockBg != BgShape.None) {
        Card("Colour") {
            BgPicker("Dock", grid.dockColor, grid.dockCustom, grid.dockOpacity,
                { c -> updateGridConfig { it.copy(dockColor = c) } },
                { c -> updateGridConfig { it.copy(dockCustom = c) } },
                { a -> updateGridConfig { it.copy(dockOpacity = a) } })
        }
    }
    Card {
        Text(
            "Long-press an icon on the dock to edit or remove it.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun GridDrawerPage(s: LauncherSettings) {
    val grid = s.grid
    // App prefs are read once per composition to turn stored folder ids into display names.
    val prefs = AppRepo.appPrefs.value
    var newFolder by remember { mutableStateOf(false) }

    DrawerBgCard(s)
    Card("Style") {
        SliderRow("Columns", grid.drawerCols.toFloat(), 3f..7f, 3, { it.roundToInt().toString() }) { v ->
            updateGridConfig { it.copy(drawerCols = v.roundToInt()) }
        }
    }
    Card("Look & opening") {
        Chips(BgColor.entries, grid.drawerBg, { it.label }) { shape ->
            updateGridConfig { it.copy(drawerBg = shape) }
        }
    }
    Card("Tabs & folders") {
        for (id in grid.drawerFolders) {
            Text(prefs.folderName(id), style = MaterialTheme.typography.bodyLarge)
        }
        // The button only raises the flag; the picker below does the work.
        TextButton(onClick = { newFolder = true }) { Text("New drawer folder") }
    }
    if (newFolder) {
        MultiAppPicker(
            "New drawer folder \u2014 pick apps",
            emptyList(),
            { keys: List<String> ->
                val id = AppRepo.createFolderDetached("Folder", keys)
                updateGridConfig { it.copy(drawerFolders = it.drawerFolders + id) }
                // Clearing the flag closes the picker after a save, just as the dismiss callback
                // does.
                newFolder = false
            },
            { newFolder = false },
        )
    }
}

@Composable
fun GridFoldersPage(s: LauncherSettings) {
    val grid = s.grid
    Card("Folder icon") {
        Chips(BgColor.entries, grid.folderBg, { it.label }) { shape ->
            updateGridConfig { it.copy(folderBg = shape) }
        }
    }
    Card("Opening") {
        SliderRow("Folder columns", grid.folderCols.toFloat(), 3f..6f, 2, { it.roundToInt().toString() }) { v ->
            updateGridConfig { it.copy(folderCols = v.roundToInt()) }
        }
    }
}

@Composable
fun GridGesturesPage(s: LauncherSettings) {
    val grid = s.grid
    // Gesture key whose "open app" target is being picked.
    var picking by remember { mutableStateOf<String?>(null) }

    for ((key, label) in GRID_GESTURES) {
        // Each gesture key resolves to an action plus an optional argument, such as the app chosen
        // for `OpenApp`.
        val (action, arg) = grid.gesture(key)
        Card(label) {
            Chips(GestureAction.entries, action, { it.label }) { a ->
                if (a == GestureAction.OpenApp) picking = key
                else updateGridConfig { it.copy(gestures = it.gestures + (key to a.name)) }
            }
            // The stored argument is shown only for open-app gestures that already have a target.
            if (action == GestureAction.OpenApp && arg != null) {
                Text(arg, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    Text(
        "Swipe up on any icon can have its own action too: long-press it \u2192 Edit. Lock screen, recents, screenshot and power menu need the optional \u201cTide gestures\u201d accessibility service.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )

    // Copying into a local `val` lets the nullable state be smart-cast inside the sheet callbacks.
    val target = picking
    if (target != null) {
        AppPickerSheet(
            "Choose an app",
            null,
            { info: AppInfo? ->
                updateGridConfig { it.copy(gestures = it.gestures + (target to "OpenApp|" + (info?.key ?: ""))) }
                picking = null
            },
            { picking = null },
        )
    }
}

@Composable
fun GridIconsPage(s: LauncherSettings) {
    val grid = s.grid
    Card("Icons") {
        SliderRow("Icon size", grid.iconSize, 28f..96f, 0, { "${it.roundToInt()} dp" }) { v ->
            updateGridConfig { it.copy(iconSize = v) }
        }
    }
    Card("Labels") {
        SliderRow("Label size", grid.labelSize, 8f..20f, 0, { "${it.roundToInt()} sp" }) { v ->
            updateGridConfig { it.copy(labelSize = v) }
        }
        Text(s.font.label, style = MaterialTheme.typography.bodySmall)
    }
    Card("Notification dots") {
        // The toggle flips the stored flag inside the update, so fast repeated taps each invert
        // the latest value.
        TextButton(onClick = { updateGridConfig { it.copy(dots = if (it.dots == DotStyle.None) DotStyle.Dot else DotStyle.None) } }) {
            Text(if (grid.dots != DotStyle.None) "On" else "Off")
        }
    }
}

@Composable
fun GridLayoutPage() {
    val context = LocalContext.current
    var status by remember { mutableStateOf<String?>(null) }
    var confirm by remember { mutableStateOf(false) }

    // `CreateDocument` lets the user choose where the backup is saved. A null uri means the picker
    // was cancelled, and then the status is left unchanged.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument()) { uri: Uri? ->
        if (uri != null) {
            // `runCatching` turns any failure while building or writing the backup into the
            // "Couldn't save" message instead of a crash.
            val result = runCatching {
                // The backup is one JSON object: a "tide" marker with value 2, the settings, the
                // app data and the grid store. It is written as UTF-8 text with two-space
                // indentation.
                val json = JSONObject().put("tide", 2)
                    .put("settings", SettingsStore.toJson(SettingsStore.value))
                    .put("apps", AppRepo.exportJson())
                    .put("grid", GridStore.toJson())
                context.contentResolver.openOutputStream(uri)?.use { stream ->
                    stream.write(json.toString(2).toByteArray(Charsets.UTF_8))
                }
                "Saved \u2713"
            }
            status = result.getOrElse { "Couldn't save: ${it.message}" }
        }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            // The import gets the current grid config, and its returned text becomes the status
            // line. Any exception is shown as "Import failed" with its message.
            val result = runCatching { LayoutImport.fromFile(context, uri, SettingsStore.value.grid) }
            status = result.getOrElse { "Import failed: ${it.message}" }
        }
    }

    Card("Backup") {
        TextButton(onClick = { exportLauncher.launch("tide-layout.json") }) { Text("Save layout") }
    }
    Card("Bring in a home layout") {
        TextButton(onClick = { importLauncher.launch(arrayOf("*/*")) }) { Text("Import from file") }
        // Clearing the status first stops an old save or import message from staying next to the
        // dialog.
        TextButton(onClick = { status = null; confirm = true }) { Text("Import from another launcher") }
    }
    // A local copy allows the smart cast from the nullable state.
    val message = status
    if (message != null) {
        Text(message, color = MaterialTheme.colorScheme.primary)
    }
    // The dialog's OK button closes it and imports the other launcher's layout as
    // GridLayoutImportLambda does, its message becoming the status; Cancel only closes it.
    if (confirm) {
        TideDialog(
            onDismissRequest = { confirm = false },
            confirmButton = {
                TextButton(onClick = {
                    confirm = false
                    status = runCatching { LayoutImport.fromCurrentLauncher(context, SettingsStore.value.grid) }.getOrElse { it.message }
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { confirm = false }) { Text("Cancel") }
            },
            title = { Text("Import layout") },
            text = { Text("Bring in the home screen of your other launcher? It replaces your grid pages.") },
        )
    }
}
