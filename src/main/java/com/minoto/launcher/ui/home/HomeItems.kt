/*
 * The list home's folder parts: the folder row with its fold-out apps, the sheet that puts an app
 * into a folder, the folder sheet (rename, add and remove apps) and the multi-app picker that new
 * folders and the folder sheet use.
 */
package com.minoto.launcher.ui.home

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import com.minoto.launcher.system.TideWidgetView
import com.minoto.launcher.system.WidgetHost
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Side
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.common.TideSheet
import com.minoto.launcher.ui.common.homeLabelStyle
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings

/**
 * A folder on the list home: a row with the folder icon and name that opens ([selected]) to show
 * its apps below it. A tap calls onTap, a long press onLongPress, and a long press on one of the
 * shown apps onAppLongPress with that app's key.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FolderRow(
    item: HomeItem.FolderItem,
    selected: Boolean,
    modifier: Modifier,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
    onAppLongPress: (String) -> Unit,
) {
    val s = LocalSettings.current
    val h = LocalHome.current
    val right = s.align == Side.Right
    val labelStyle = homeLabelStyle()
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .combinedClickable(onClick = onTap, onLongClick = onLongPress)
                .padding(vertical = 8.dp, horizontal = 4.dp),
            horizontalArrangement = if (right) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!right) {
                Icon(Icons.Rounded.Folder, null, Modifier.size(s.iconSize.dp), tint = h.text)
                Spacer(Modifier.width(14.dp))
            }
            Text(item.folder.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = labelStyle)
            Text(
                "  ${item.apps.size}",
                style = labelStyle.copy(color = h.subtext),
            )
            if (right) {
                Spacer(Modifier.width(14.dp))
                Icon(Icons.Rounded.Folder, null, Modifier.size(s.iconSize.dp), tint = h.text)
            }
        }
        AnimatedVisibility(
            visible = selected,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            FolderRowAppsLambda(right, h, item) { app -> onAppLongPress(app.key) }.invoke(this)
        }
    }
}

/** Puts [app] into an existing folder or a new one; see FolderPickSheetLambda. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderPickSheet(app: AppInfo, onDismiss: () -> Unit) {
    val prefs = AppRepo.appPrefs.collectAsState()
    val newName = remember { mutableStateOf("") }
    TideSheet(onDismiss) {
        FolderPickSheetLambda(app, prefs, onDismiss, newName).invoke(this)
    }
}

/**
 * One folder's sheet: its name (stored by Done), its apps (tap opens, the cross takes an app out)
 * and Add apps, which picks the folder's apps from all apps.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderSheet(folderId: String, onDismiss: () -> Unit) {
    val prefs by AppRepo.appPrefs.collectAsState()
    val apps by AppRepo.apps.collectAsState()
    val folder = prefs.folders[folderId] ?: return
    val title = remember(folderId) { mutableStateOf(folder.name) }
    val adding = remember { mutableStateOf(false) }
    val byKey = remember(apps) { apps.associateBy { it.key } }
    val done = {
        if (title.value.isNotBlank() && title.value != folder.name) AppRepo.renameFolder(folder.id, title.value.trim())
        onDismiss()
    }

    TideSheet(done) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).navigationBarsPadding()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    title.value,
                    { title.value = it },
                    Modifier.weight(1f),
                    singleLine = true,
                    shape = RoundedCornerShape(16),
                    placeholder = { Text("Folder name") },
                )
                Spacer(Modifier.width(8.dp))
                Button(done) { Text("Done") }
            }
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp).padding(top = 8.dp)) {
                items(folder.apps.mapNotNull { byKey[it] }, key = { it.key }) { app ->
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                            .clickable { AppRepo.launch(app) }.padding(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AppIcon(app, 36f)
                        Spacer(Modifier.width(12.dp))
                        Text(app.label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                        IconButton(onClick = { AppRepo.setFolderApps(folder.id, folder.apps - app.key) }) {
                            Icon(Icons.Rounded.Close, "Remove from folder")
                        }
                    }
                }
            }
            OutlinedButton(
                { adding.value = true },
                Modifier.fillMaxWidth().padding(vertical = 12.dp),
            ) {
                Icon(Icons.Rounded.Add, null)
                Spacer(Modifier.width(8.dp))
                Text("Add apps")
            }
        }
    }
    if (adding.value) {
        MultiAppPicker(
            "Apps in ${folder.name}",
            folder.apps,
            onDone = { keys ->
                AppRepo.setFolderApps(folder.id, keys)
                adding.value = false
            },
            onDismiss = { adding.value = false },
        )
    }
}

/** Picks several apps, starting from [selected]; Done hands the chosen keys to onDone. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiAppPicker(
    title: String,
    selected: List<String>,
    onDone: (List<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    val apps = AppRepo.apps.collectAsState()
    val q = remember { mutableStateOf("") }
    val picked = remember { mutableStateListOf<String>().apply { addAll(selected) } }
    TideSheet(onDismiss) {
        MultiAppPickerContent(title, apps, q, picked, onDone)
    }
}

/**
 * An Android widget on the list home, hosted in a [TideWidgetView] at [heightDp]. A long press on
 * it calls onLongPress; while [editing], a handle below it drags its height (stored on release),
 * Reconfigure (when the provider has a configure screen) and Remove act on it and Done calls onDone.
 */
@Composable
fun HostedWidget(widgetId: Int, heightDp: Int, editing: Boolean, onLongPress: () -> Unit, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val info = remember(widgetId) { WidgetHost.info(ctx, widgetId) }
    // The live height follows the handle while dragging and the stored height otherwise.
    val liveHeight = remember(widgetId, heightDp) { mutableFloatStateOf(heightDp.toFloat()) }
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        // Keyed, so a place on the home that passes to another widget creates that widget's view.
        key(widgetId) {
            AndroidView(
                factory = { c: Context -> WidgetHost.host(c).createView(c, widgetId, info) },
                modifier = Modifier.fillMaxWidth().height(liveHeight.floatValue.dp),
                update = { v -> (v as? TideWidgetView)?.setOnLongPress(onLongPress) },
            )
        }
        if (editing) {
            Row(
                Modifier.fillMaxWidth().padding(top = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier.size(48.dp, 24.dp)
                        .pointerInput(widgetId, liveHeight) { hostedWidgetResizeGestures(widgetId, liveHeight, density, this) },
                    contentAlignment = Alignment.Center,
                ) {
                    Box(Modifier.size(36.dp, 5.dp).clip(CircleShape).background(MaterialTheme.colorScheme.onSurfaceVariant))
                }
                if (WidgetHost.canReconfigure(ctx, widgetId)) {
                    OutlinedButton(onClick = { (ctx as? Activity)?.let { WidgetHost.reconfigure(it, widgetId) } }) { Text("Reconfigure") }
                }
                OutlinedButton(onClick = { WidgetHost.remove(ctx, widgetId) }) { Text("Remove") }
                Button(onClick = onDone) { Text("Done") }
            }
        }
    }
}
