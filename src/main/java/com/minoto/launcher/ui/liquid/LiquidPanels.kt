/*
 * Shows the long-press menu for a home-screen entry, plus small styling helpers used in it.
 * ItemMenu resolves the entry to an app or a folder id through AppRepo, then loads up to four app
 * shortcuts and, if enabled, today's screen time. It draws a card that springs in under the
 * pressed item, over a full-screen layer that dismisses on tap. Rename opens a dialog that saves
 * through AppRepo; Edit and Remove are passed to the caller's callbacks after the menu is
 * dismissed.
 */
package com.minoto.launcher.ui.liquid

import android.content.pm.LauncherApps
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.ui.common.TideDialog
import java.util.Locale

/**
 * Plain file-level variable rather than Compose state, so it lives as long as the process and
 * changing it never triggers recomposition.
 */
private var torchOn = false

// Control-centre tile ids and their display names, in display order.
private val CcTileNames = linkedMapOf(
    "torch" to "Flashlight",
    "calc" to "Calculator",
    "camera" to "Camera",
    "dark" to "Dark mode",
    "still" to "Still water",
    "wallonly" to "Wallpaper only",
    "rotate" to "Display",
    "screenshot" to "Screenshot",
    "alarm" to "Alarms",
    "settings" to "Phone settings",
    "lock" to "Lock",
    "tide" to "Tide settings"
)

/**
 * Padding is applied before height, so the bar takes 14dp in total but the tint covers only the
 * inner 6dp.
 */
@Composable
private fun Divider() {
    Box(
        Modifier
            .fillMaxWidth(1.0f)
            .padding(vertical = 4.dp)
            .height(6.dp)
            .background(Color.Black.copy(alpha = 0.12f))
    )
}

/**
 * Uppercases with Locale.ROOT, so the result does not change with the device language.
 */
@Composable
private fun Header(text: String) {
    val ui = LocalLiquidUi.current
    Text(
        text.uppercase(Locale.ROOT),
        Modifier.padding(start = 10.dp, top = 14.dp, bottom = 6.dp),
        color = Color.White.copy(alpha = 0.6f),
        style = ui.type.sectionHeader
    )
}

@Composable
fun ItemMenu(entry: String, anchor: Rect, onDismiss: () -> Unit, onEdit: () -> Unit, onRemove: () -> Unit) {
    val ui = LocalLiquidUi.current
    val ctx = LocalContext.current
    val cfg by LiquidStore.config.collectAsState()
    val density = LocalDensity.current

    // Entries are "a:<app key>" for apps and "f:<folder id>" for folders.
    val app = if (entry.startsWith("a:")) AppRepo.byKey(entry.removePrefix("a:")) else null
    // An entry with neither prefix leaves both app and folderId null: the header shows the raw
    // entry and Save in the rename dialog changes nothing.
    val folderId = if (entry.startsWith("f:")) entry.removePrefix("f:") else null

    // Keyed on the resolved app, so the shortcut query reruns only when that app changes; any
    // failure yields an empty list, and at most four shortcuts are kept.
    val shortcuts = remember(app) {
        if (app == null) {
            emptyList()
        } else {
            runCatching { AppRepo.shortcuts(app) }.getOrDefault(emptyList()).take(4)
        }
    }

    // Starts as null, so the screen-time line stays hidden until a value arrives; it stays null
    // unless the setting is on and usage access is granted.
    val screenTime by produceState<Long?>(null, app) {
        value = if (app != null && cfg.screenTime && usageAccess(ctx)) screenTimeToday(ctx, app.pkg) else null
    }

    var renaming by remember { mutableStateOf(false) }
    val appear = remember { Animatable(0f) }

    // Keyed on Unit, so the entry animation runs once each time the menu enters composition.
    LaunchedEffect(Unit) {
        appear.animateTo(1f, LiquidMotion.bouncy())
    }

    // The full-size box with a clickable and no indication works as an invisible backdrop, so
    // tapping anywhere outside the card calls onDismiss.
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() }
            )
    ) {
        // Menu card placed under the pressed item.
        Column(
            Modifier
                .offset(
                    x = with(density) { anchor.left.toDp() },
                    y = with(density) { anchor.bottom.toDp() }
                )
                .width(220.dp)
                .graphicsLayer {
                    // Fades and grows the card together, for example appear 0.5 gives alpha 0.5
                    // and scale 0.86 + 0.07 = 0.93, reaching full size at 1.
                    alpha = appear.value
                    scaleX = 0.86f + 0.14f * appear.value
                    scaleY = 0.86f + 0.14f * appear.value
                }
                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(18.dp))
                .padding(vertical = 6.dp)
        ) {
            Header(app?.label ?: folderId ?: entry)

            // Integer division rounds down: 125,000 ms shows as "2 min today".
            screenTime?.let { millis ->
                Text(
                    "${millis / 60_000} min today",
                    Modifier.padding(horizontal = 14.dp),
                    color = Color.White.copy(alpha = 0.6f),
                    style = ui.type.sectionHeader
                )
            }

            for (shortcut in shortcuts) {
                Text(
                    shortcut.shortLabel?.toString().orEmpty(),
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            onDismiss()
                            // The menu is dismissed first; if starting the shortcut throws, the
                            // error is swallowed and nothing else happens.
                            runCatching {
                                ctx.getSystemService(LauncherApps::class.java).startShortcut(shortcut, null, null)
                            }
                        }
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    color = Color.White,
                    style = ui.type.sectionHeader
                )
            }

            Divider()

            Text(
                "Edit",
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Closes the menu before handing over to the caller's edit flow.
                        onDismiss()
                        onEdit()
                    }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                color = Color.White,
                style = ui.type.sectionHeader
            )

            // Unlike the other actions, this does not dismiss; it only sets the flag, and the
            // dialog opens over the still-visible menu.
            Text(
                "Rename",
                Modifier
                    .fillMaxWidth()
                    .clickable { renaming = true }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                color = Color.White,
                style = ui.type.sectionHeader
            )

            Text(
                "Remove",
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        onDismiss()
                        onRemove()
                    }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                color = Color.White,
                style = ui.type.sectionHeader
            )
        }
    }

    if (renaming) {
        var name by remember {
            // The seed is taken once each time the dialog opens: the app label, else the folder's
            // stored name, else an empty string for a missing folder.
            mutableStateOf(app?.label ?: (AppRepo.appPrefs.value.folders[folderId]?.name ?: ""))
        }

        TideDialog(
            onDismissRequest = { renaming = false },
            confirmButton = {
                TextButton(onClick = {
                    if (app != null) {
                        // Save writes the new name, then closes the dialog and the menu; Cancel
                        // below closes only the dialog and leaves the menu open.
                        AppRepo.setLabel(app, name)
                    } else if (folderId != null) {
                        AppRepo.renameFolder(folderId, name)
                    }
                    renaming = false
                    onDismiss()
                }) {
                    Text("Save")
                }
            },
            dismissButton = {
                TextButton(onClick = { renaming = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Rename") },
            text = {
                TextField(value = name, onValueChange = { name = it }, singleLine = true)
            }
        )
    }
}
