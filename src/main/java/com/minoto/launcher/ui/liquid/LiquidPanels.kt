/*
 * Shows the long-press menu for a home-screen entry, plus small styling helpers used in it.
 * ItemMenu resolves the entry to an app or a folder id through AppRepo, then loads up to four app
 * shortcuts and, if enabled, today's screen time. It draws a card that springs in under the
 * pressed item, over a full-screen layer that dismisses on tap. Rename opens a dialog that saves
 * through AppRepo; Edit and Remove are passed to the caller's callbacks after the menu is
 * dismissed.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material.icons.rounded.SelfImprovement
import androidx.compose.material.icons.rounded.FlashlightOn
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Screenshot
import androidx.compose.material.icons.rounded.Spa
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Calculate
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.res.Configuration
import android.net.Uri
import android.provider.AlarmClock
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Alarm
import androidx.compose.material.icons.rounded.CameraAlt
import androidx.compose.material.icons.rounded.DisplaySettings
import androidx.compose.material3.Icon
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.common.TideDialog
import java.util.Locale


/**
 * Plain file-level variable rather than Compose state, so it lives as long as the process and
 * changing it never triggers recomposition.
 */
private var torchOn = false

// Control-centre tile ids and their display names, in display order.
internal val CcTileNames = linkedMapOf(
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
internal fun Divider() {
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
            Header(app?.label ?: folderId?.let { AppRepo.appPrefs.value.folders[it]?.name } ?: folderId ?: entry)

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

/*
 * Builds the pieces of a Compose control-centre panel: a wide glass tile composable, and a lookup
 * that turns a string key into a CcTile. Each CcTile holds an icon, a flag, an optional state
 * check and a click action, and both lambdas receive a context and a config. Most actions launch
 * system intents through SystemActions. The rotation tile instead writes the system setting itself
 * when it may, and otherwise sends the user to the permission screen.
 */
/**
 * A wide glass tile: a round icon well (accent-filled while [active]) beside a
 * one-line title and subtitle.
 */
@Composable
internal fun WideTile(
    modifier: Modifier,
    icon: ImageVector,
    title: String,
    sub: String,
    active: Boolean,
    onClick: () -> Unit,
) {
    // Text styles come from the current LiquidUi composition local, so both lines follow whatever
    // type scale the surrounding composition provides.
    val ui = LocalLiquidUi.current
    // Glass is applied before clickable, and padding after it, so the whole rounded tile,
    // including its 6dp inset, responds to taps.
    Row(
        modifier = modifier
            .lqGlass(RoundedCornerShape(LiquidRadii.field), LiquidGlassSpecs.tile)
            .clickable(onClick = onClick)
            .padding(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fillMaxHeight with aspectRatio(1f) makes the well a circle as tall as the row allows;
        // for example, a caller-fixed 56dp tile minus 6dp padding on each side gives a 44dp
        // circle.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(if (active) LiquidColors.ActiveTile else Color.White.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, so accessibility services read only the title
            // and subtitle text.
            Icon(icon, contentDescription = null, tint = Color.White)
        }
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column all width left after the well and the 10dp spacer, and
        // that width decides where the ellipsis cuts in.
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ui.type.tileTitle,
            )
            val tileSub = ui.type.tileSub
            // The subtitle is drawn at 70% white so it reads as secondary to the full-white title.
            Text(
                sub,
                color = Color.White.copy(alpha = 0.7f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = tileSub,
            )
        }
    }
}

/** Opens the system screen where the user can grant this app permission to modify system settings. */
internal fun askWrite(context: Context): Boolean =
    SystemActions.start(
        context,
        Intent(
            Settings.ACTION_MANAGE_WRITE_SETTINGS,
            Uri.parse("package:" + context.packageName),
        ),
    )

/**
 * Settings.System.canWrite reports whether the user has granted this app modify-system-settings
 * access; writing a system setting without it throws SecurityException.
 */
internal fun canWrite(context: Context): Boolean = Settings.System.canWrite(context)

/** Maps a control-centre tile key to its tile; unknown keys give null. */
internal fun ccTile(s: String): CcTile? {
    // Every branch returns at once, so only keys with no match fall through to the null below. The
    // dark tile reports its state from the current configuration's night bit, but its tap only
    // opens display settings rather than switching the mode.
    when (s) {
        "camera" -> return CcTile(Icons.Rounded.CameraAlt, true) { context, _ ->
            SystemActions.start(context, Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
        }
        "rotate" -> return CcTile(Icons.Rounded.DisplaySettings, false) { context, _ ->
            if (canWrite(context)) {
                val resolver = context.contentResolver
                // A missing setting reads as 0, meaning off, so the first tap turns auto-rotate
                // on.
                val on = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
                // Flips the setting: 1 becomes 0, and any other stored value counts as off and
                // becomes 1.
                Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, if (on) 0 else 1)
            } else {
                // Without permission, the tap only opens the grant screen, and rotation stays
                // unchanged until the user taps again after granting.
                askWrite(context)
            }
        }
        "screenshot" -> return CcTile(Icons.Rounded.Screenshot, true) { context, _ ->
            SystemActions.screenshot()
        }
        "calc" -> return CcTile(Icons.Rounded.Calculate, true) { context, _ ->
            SystemActions.start(
                context,
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR),
            )
        }
        "dark" -> return CcTile(
            Icons.Rounded.DarkMode,
            false,
            { context, _ ->
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            },
        ) { context, _ ->
            SystemActions.start(context, Intent(Settings.ACTION_DISPLAY_SETTINGS))
        }
        "lock" -> return CcTile(Icons.Rounded.Lock, true) { context, _ ->
            SystemActions.lockScreen()
        }
        "tide" -> return CcTile(Icons.Rounded.Tune, true) { context, _ ->
            SystemActions.openLauncherSettings(context)
        }
        "alarm" -> return CcTile(Icons.Rounded.Alarm, true) { context, _ ->
            SystemActions.start(context, Intent(AlarmClock.ACTION_SHOW_ALARMS))
        }
        "still" -> return CcTile(Icons.Rounded.SelfImprovement, false, { _, config -> config.stillUntil > System.currentTimeMillis() }) { context, _ ->
            SystemActions.toggleStill(context)
        }
        "torch" -> return CcTile(Icons.Rounded.FlashlightOn, false, { context, _ -> SystemActions.isTorchOn(context) }) { context, _ ->
            SystemActions.toggleTorch(context)
        }
        "wallonly" -> return CcTile(Icons.Rounded.Wallpaper, true, { _, _ -> SettingsStore.value.wallpaperOnly }) { context, _ ->
            SystemActions.toggleWallOnly(context)
        }
        "mindful" -> return CcTile(Icons.Rounded.Spa, true) { context, _ ->
            SystemActions.openWellbeing(context)
        }
        "settings" -> return CcTile(Icons.Rounded.Settings, true) { context, _ ->
            SystemActions.start(context, Intent(Settings.ACTION_SETTINGS))
        }
        else -> {}
    }
    // Reached for any key not listed above, including an empty string or a key in different letter
    // case, since the match is exact.
    return null
}
