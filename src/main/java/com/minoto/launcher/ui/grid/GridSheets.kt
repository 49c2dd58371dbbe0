/*
 * Builds the home grid's overlays: a folder window, the home menu, a per-item edit sheet, a widget
 * picker and a long-press item menu, along with two small private button composables. Each overlay
 * reads live preferences from AppRepo.appPrefs where it needs folder data. Edits are written
 * through AppRepo or GridStore. Every other choice goes back to the caller through a callback, so
 * the caller decides what opens next and when the overlay goes away. Sheets are drawn with
 * TideSheet, and the item menu is a Popup placed by hand next to the pressed item.
 */
@file:OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)

package com.minoto.launcher.ui.grid

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.net.Uri
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.AspectRatio
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.CreateNewFolder
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Dialpad
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.LockOpen
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.ViewAgenda
import androidx.compose.material.icons.outlined.ViewCarousel
import androidx.compose.material.icons.outlined.Widgets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.system.Notif
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.ui.common.TideSheet
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.home.AppPickerSheet
import com.minoto.launcher.ui.home.IconPickerSheet
import com.minoto.launcher.ui.home.MultiAppPicker
import com.minoto.launcher.ui.home.WidgetPickerSheet
import android.appwidget.AppWidgetProviderInfo
import com.minoto.launcher.ui.theme.LocalSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compact 68dp icon-over-label button used in the item menu. Because clip comes before clickable,
 * the ripple stays inside the rounded corners. Because padding comes after clickable, the padded
 * area is part of the touch target.
 */
@Composable
private fun Act(icon: ImageVector, label: String, onClick: () -> Unit) = Column(
    Modifier.width(68.dp).clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(vertical = 8.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
    Spacer(Modifier.height(4.dp))
    // Keeping the label to one line with an ellipsis means long labels cannot make one button
    // taller than its neighbours in the FlowRow.
    Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
}

// ────────────── Folder window ──────────────
@Composable
fun FolderWindowView(
    fid: String, cfg: GridConfig, byKey: Map<String, AppInfo>,
    origin: androidx.compose.ui.geometry.Rect?, onClose: () -> Unit,
    onLongPress: (AppInfo, Rect) -> Unit
) {
    // Collecting the preferences as state means renames and app-list changes made through AppRepo
    // redraw the open window straight away.
    val prefs by AppRepo.appPrefs.collectAsState()
    val view = LocalView.current
    // If fid no longer names a folder, the window asks to close and draws nothing for this pass.
    val folder = prefs.folders[fid] ?: run { onClose(); return }

    // Keeps the folder's stored order. Keys with no entry in byKey are dropped, and hidden apps
    // are left out.
    val apps = folder.apps.mapNotNull { byKey[it] }.filter { !it.hidden }
    val showAppsState = remember { mutableStateOf(false) }
    var showApps by showAppsState
    val editingState = remember { mutableStateOf(false) }
    var editing by editingState
    val colors = MaterialTheme.colorScheme
    val scope = rememberCoroutineScope()
    // One value from 0 to 1 drives both the scrim's alpha and the card's scale and alpha, so
    // opening and closing mirror each other.
    val scale = remember { Animatable(0f) }
    val closingState = remember { mutableStateOf(false) }
    var closing by closingState
    // Keyed on Unit, so the opening animation runs only once, on first composition. A damping
    // ratio below 1 lets the spring overshoot slightly before settling.
    LaunchedEffect(Unit) { scale.animateTo(1f, spring(dampingRatio = 0.84f, stiffness = 420f)) }

    // Shrinks the window away once, then hands over to onClose.
    fun close() {
        // The closing flag stops a second tap on the scrim, or a back press, from starting another
        // shrink and calling onClose twice.
        if (closing) return
        closing = true
        scope.launch {
            // onClose runs only after the 170 ms shrink finishes. The coroutine belongs to
            // rememberCoroutineScope, so it is cancelled if this composable leaves composition
            // first.
            scale.animateTo(0f, tween(170))
            onClose()
        }
    }

    // Always intercepts back. The first press leaves edit mode, and a press outside edit mode
    // animates the window closed.
    BackHandler(true) { if (editing) editing = false else close() }

    // The window grows out of the folder icon (origin) over a scrim; see FolderWindowContent.
    // Its add tile opens the multi-app picker below, and a long press hands out the app's bounds.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        FolderWindowContent(
            cfg, apps, LocalDensity.current, origin, scale, colors, scope, onClose, editingState, closingState,
            fid, folder, view,
            { app, r ->
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                onLongPress(app, Rect(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt()))
            },
            showAppsState,
        )
    }

    // The picker starts from the folder's current keys. Confirming passes the chosen list to
    // AppRepo.setFolderApps and hides the picker; dismissing only hides it.
    if (showApps) {
        MultiAppPicker(
            "Apps in “${folder.name}”",
            folder.apps,
            { AppRepo.setFolderApps(fid, it); showApps = false },
            { showApps = false }
        )
    }
}

// ────────────── Home menu ──────────────
@Composable
fun GridHomeMenu(
    cfg: GridConfig, onDismiss: () -> Unit, onWidgets: () -> Unit, onThemes: () -> Unit,
    onSettings: () -> Unit, onPages: () -> Unit, onFolder: () -> Unit, onLock: () -> Unit,
    onListMode: () -> Unit
) = TideSheet(onDismiss) {
    // Tiles wrap to as many rows as the width needs. navigationBarsPadding keeps the last row
    // above the system navigation bar.
    FlowRow(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding().padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Apart from the lock tile, every tile only calls its callback and leaves dismissing the
        // sheet to the caller.
        Tile(Icons.Outlined.Widgets, "Widgets", onWidgets)
        Tile(Icons.Outlined.Palette, "Themes", onThemes)
        Tile(Icons.Outlined.ViewCarousel, "Pages", onPages)
        Tile(Icons.Outlined.CreateNewFolder, "New folder", onFolder)
        // The icon and label show the action a tap will take, so a locked desktop shows Unlock.
        // This is the only tile that also dismisses the menu itself.
        Tile(
            if (cfg.lockDesktop) Icons.Outlined.LockOpen else Icons.Outlined.Lock,
            if (cfg.lockDesktop) "Unlock" else "Lock"
        ) { onLock(); onDismiss() }
        Tile(Icons.Outlined.ViewAgenda, "List mode", onListMode)
        Tile(Icons.Outlined.Settings, "Settings", onSettings)
    }
}

// ────────────── Per-item edit sheet (icon, label, swipe) ──────────────
@Composable
fun GridItemEditSheet(item: GridItem, cfg: GridConfig, onDismiss: () -> Unit) {
    // Collected so the folder lookup below follows live preference changes.
    val prefs by AppRepo.appPrefs.collectAsState()
    // info is looked up only for App items and folder only for Folder items. Any other kind gets
    // neither, so the icon and folder buttons stay hidden.
    val info = if (item.kind == ItemKind.App) AppRepo.byKey(item.ref) else null
    val folder = if (item.kind == ItemKind.Folder) prefs.folders[item.ref] else null
    // The starting label is the folder name, else the item's own label, else the app label, else
    // empty. remember has no key, so typed edits survive recomposition but are not reset if a
    // different item is passed in.
    var label by remember { mutableStateOf(folder?.name ?: item.label ?: info?.label.orEmpty()) }
    var hideLabel by remember { mutableStateOf(item.hideLabel) }
    var swipe by remember { mutableStateOf(item.swipe) }
    var showIconPicker by remember { mutableStateOf(false) }
    var showPicker by remember { mutableStateOf(false) }
    var showEditApps by remember { mutableStateOf(false) }
    // swipe is stored as "Name|argument". The first segment is matched against GestureAction entry
    // names; a null or unknown name shows None. For example, the "OpenApp|<key>" value written by
    // the picker below shows OpenApp if such an entry exists.
    val action = swipe?.split('|')?.first()
        ?.let { n -> GestureAction.entries.firstOrNull { it.name == n } } ?: GestureAction.None

    // Dismissing the sheet keeps the edits.
    fun save() {
        // Folders keep their name in AppRepo rather than on the grid item, so the typed label goes
        // there too.
        if (folder != null) AppRepo.renameFolder(folder.id, label)
        GridStore.edit(item.id) {
            it.copy(
                label = if (folder == null && label.isNotBlank() && label != info?.label) label else null,
                hideLabel = hideLabel,
                swipe = swipe?.takeIf { s -> !s.startsWith("None") }
            )
        }
        onDismiss()
    }

    // The sheet's dismiss callback is save, so swiping it away or tapping outside commits the
    // edits, while Cancel calls onDismiss directly and drops them. skipPartiallyExpanded opens the
    // sheet fully, so the field and buttons are visible from the start.
    TideSheet(::save, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp).navigationBarsPadding().padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(if (folder != null) "Edit folder" else "Edit", style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                label, { label = it }, Modifier.fillMaxWidth(),
                label = { Text("Label") }, singleLine = true
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Hide label", Modifier.weight(1f))
                Switch(hideLabel, { hideLabel = it })
            }
            // Only app items can change their icon, because IconPickerSheet needs the AppInfo.
            if (info != null) TextButton({ showIconPicker = true }) { Text("Change icon") }
            if (folder != null) TextButton({ showEditApps = true }) { Text("Edit apps") }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // action is derived from swipe on every recomposition, so this line updates as
                // soon as a choice is made or cleared.
                Text("Swipe up: ${action.name}", Modifier.weight(1f))
                TextButton({ showPicker = true }) { Text("Choose") }
                // Clear sets swipe to null, and save then writes null.
                if (swipe != null) TextButton({ swipe = null }) { Text("Clear") }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onDismiss) { Text("Cancel") }
                TextButton({ save() }) { Text("Save") }
            }
        }
    }
    if (showIconPicker) info?.let { IconPickerSheet(it, { showIconPicker = false }) }
    // Choosing an app sets swipe to "OpenApp|<key>". A null result from the picker clears it.
    if (showPicker) AppPickerSheet(
        "Swipe up opens…", null,
        { a -> swipe = a?.let { "OpenApp|${it.key}" }; showPicker = false },
        { showPicker = false }
    )
    // Also checks folder, so the picker never opens without a folder to edit.
    if (showEditApps && folder != null) MultiAppPicker(
        "Apps in “${folder.name}”",
        folder.apps,
        { AppRepo.setFolderApps(folder.id, it); showEditApps = false },
        { showEditApps = false }
    )
}

// ────────────── Widget picker ──────────────
@Composable
fun GridWidgetPicker(
    onDismiss: () -> Unit, onTide: (ItemKind) -> Unit, onPick: (AppWidgetProviderInfo) -> Unit
) {
    // Once System widgets is tapped, the whole composable is replaced by WidgetPickerSheet. onPick
    // and onDismiss are forwarded to it unchanged.
    val systemShownState = remember { mutableStateOf(false) }
    val systemShown by systemShownState
    if (systemShown) {
        WidgetPickerSheet(onPick, onDismiss)
        // Returning here means this sheet and the system picker are never shown together.
        return
    }
    TideSheet(onDismiss) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp).navigationBarsPadding().padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text("Add to home", style = MaterialTheme.typography.titleLarge)
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // One tile per built-in widget kind, then App widgets, which opens the system picker.
                // A tap calls onTide and does not dismiss the sheet.
                GridWidgetPickerContent(onTide, systemShownState)(this)
            }
            Text(
                "Calendar widgets show your phone calendar and Cobalt together. " +
                    "Widgets can be resized freely — long-press one and choose Resize.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// ────────────── Item menu ──────────────
@Composable
internal fun ItemMenu(
    item: GridItem, src: Src, r: Rect, cfg: GridConfig, app: AppInfo?,
    onDismiss: () -> Unit,
    onEdit: () -> Unit, onRemove: () -> Unit, onResize: () -> Unit,
    onAddToHome: () -> Unit, onClockEditor: () -> Unit, onPinShortcut: (ShortcutInfo) -> Unit,
    onTogglePad: () -> Unit, onReconfigure: () -> Unit, onCalendarSettings: () -> Unit = {},
    onColours: () -> Unit = {}
) {
    val ctx = LocalContext.current
    // Items from the desktop or dock count as on the home screen. Items from any other source get
    // the Add action instead.
    val onHome = src == Src.Desktop || src == Src.Dock
    // Locking applies only to home items, so items shown elsewhere can still be edited while the
    // desktop is locked.
    val locked = cfg.lockDesktop && onHome
    // Reloads shortcuts on the IO dispatcher whenever the app key changes. The list is empty while
    // loading and for non-app items.
    val shortcuts by produceState(emptyList<ShortcutInfo>(), app?.key) {
        value = app?.let { withContext(Dispatchers.IO) { AppRepo.shortcutsFor(it) } } ?: emptyList()
    }
    val byPkg by Notifs.byPkg.collectAsState()
    // Only counted for the header below. An app with no entry in byPkg, or a non-app item, gives
    // an empty list.
    val notifs: List<Notif> = app?.let { byPkg[it.pkg] } ?: emptyList()

    // Centred over the item; goes below it when there is no room above.
    val provider = remember(r) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect, windowSize: IntSize,
                layoutDirection: LayoutDirection, popupContentSize: IntSize
            ): IntOffset {
                // Centres the popup on the item, then keeps it 16px inside the window edges. The
                // upper bound is raised to at least 16 so coerceIn still has a valid range when
                // the popup is wider than the window minus 32. For example, with centerX 100 and a
                // popup 600 wide, 100 - 300 = -200 is clamped to 16.
                val x = (r.centerX() - popupContentSize.width / 2)
                    .coerceIn(16, (windowSize.width - popupContentSize.width - 16).coerceAtLeast(16))
                var y = r.top - popupContentSize.height - 16
                // If the top of the popup would be at 80px or higher, the popup goes 16px below
                // the item instead, capped 16px above the window bottom. For example, with r.top
                // 300 and a popup 400 tall, y is -116, so the popup moves below the item.
                if (y <= 80) y = minOf(r.bottom + 16, windowSize.height - popupContentSize.height - 16)
                return IntOffset(x, y)
            }
        }
    }

    // Being focusable lets back presses and outside taps reach onDismissRequest.
    Popup(popupPositionProvider = provider, onDismissRequest = onDismiss, properties = PopupProperties(focusable = true)) {
        val seaGlass = LocalSettings.current.seaGlass
        val shape = RoundedCornerShape(24.dp)
        // With seaGlass the Surface is transparent and has no shadow, and the glass modifier draws
        // the background. Otherwise the Surface is a solid container with an 8dp shadow.
        val container = if (seaGlass) Color.Transparent else MaterialTheme.colorScheme.surfaceContainerHighest
        val contentColor = MaterialTheme.colorScheme.onSurface
        Surface(
            Modifier.widthIn(220.dp, 320.dp).then(
                if (seaGlass) Modifier.glass(
                    RoundedCornerShape(24.dp),
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                ) else Modifier
            ),
            shape = shape,
            color = container,
            contentColor = contentColor,
            shadowElevation = if (seaGlass) 0.dp else 8.dp
        ) {
            Column(Modifier.padding(vertical = 8.dp)) {
                // Shows only the notification count, as a header. It is not clickable.
                if (notifs.isNotEmpty()) {
                    Text(
                        "${notifs.size} notifications",
                        Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                // Each shortcut row shows its short label, or its id when there is none. A tap
                // pins the shortcut and then closes the menu.
                shortcuts.forEach { s ->
                    Text(
                        s.shortLabel?.toString() ?: s.id,
                        Modifier.fillMaxWidth().clickable { onPinShortcut(s); onDismiss() }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Every action calls its callback and then onDismiss, so the menu closes after any
                // choice.
                FlowRow(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                    if (app != null) {
                        Act(Icons.Outlined.Info, "App info") {
                            // Opens the system app-details screen for the package. NEW_TASK is
                            // added because the call goes through the composition's context.
                            ctx.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", app.pkg, null)
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                            onDismiss()
                        }
                        Act(Icons.Outlined.Dialpad, "Pad") { onTogglePad(); onDismiss() }
                    }
                    // Add appears only for items that are not already on the home screen.
                    if (!onHome) Act(Icons.Outlined.Add, "Add") { onAddToHome(); onDismiss() }
                    // A locked home item hides Edit, Remove and all widget actions. App info and
                    // Pad stay available.
                    if (!locked) {
                        Act(Icons.Outlined.Edit, "Edit") { onEdit(); onDismiss() }
                        // Every widget gets all five widget actions, whatever its kind.
                        if (!item.isIcon) {
                            Act(Icons.Outlined.AspectRatio, "Resize") { onResize(); onDismiss() }
                            Act(Icons.Outlined.Tune, "Configure") { onReconfigure(); onDismiss() }
                            Act(Icons.Outlined.Palette, "Colours") { onColours(); onDismiss() }
                            Act(Icons.Outlined.Schedule, "Clock") { onClockEditor(); onDismiss() }
                            Act(Icons.Outlined.CalendarMonth, "Calendar") { onCalendarSettings(); onDismiss() }
                        }
                        Act(Icons.Outlined.Delete, "Remove") { onRemove(); onDismiss() }
                    }
                }
            }
        }
    }
}

/**
 * Fixed 104dp button used in the home menu and the widget picker. Passing onClick to Surface gives
 * it a ripple and button semantics, and the secondary container colours set it apart from the
 * sheet behind.
 */
@Composable
internal fun Tile(icon: ImageVector, label: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.width(104.dp),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        Column(
            Modifier.padding(horizontal = 6.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(icon, null, tint = MaterialTheme.colorScheme.onSecondaryContainer)
            Spacer(Modifier.height(6.dp))
            Text(
                label,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
