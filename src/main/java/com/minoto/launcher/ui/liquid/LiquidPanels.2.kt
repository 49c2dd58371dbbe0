/*
 * Builds the pieces of a Compose control-centre panel: a wide glass tile composable, and a lookup
 * that turns a string key into a CcTile. Each CcTile holds an icon, a flag, an optional state
 * check and a click action, and both lambdas receive a context and a config. Most actions launch
 * system intents through SystemActions. The rotation tile instead writes the system setting itself
 * when it may, and otherwise sends the user to the permission screen.
 */
package com.minoto.launcher.ui.liquid

import A2.B3_2
import A2.D4
import A2.H4
import A2.I4
import A2.K3_2
import A2.S3_2
import A2.l4
import A2.o4
import A2.p4
import A2.r3_2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.provider.AlarmClock
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.minoto.launcher.system.SystemActions

/**
 * A wide glass tile: a round icon well (accent-filled while [active]) beside a
 * one-line title and subtitle.
 */
@Composable
private fun WideTile(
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
private fun askWrite(context: Context): Boolean =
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
private fun canWrite(context: Context): Boolean = Settings.System.canWrite(context)

/** Maps a control-centre tile key to its tile; unknown keys give null. */
private fun ccTile(s: String): CcTile? {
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
        "screenshot" -> return CcTile(l4.a(), true) { context, _ ->
            SystemActions.screenshot(context)
        }
        "calc" -> return CcTile(r3_2.a(), true) { context, _ ->
            SystemActions.start(
                context,
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR),
            )
        }
        "dark" -> return CcTile(
            B3_2.a(),
            false,
            { context, _ ->
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            },
        ) { context, _ ->
            SystemActions.start(context, Intent(Settings.ACTION_DISPLAY_SETTINGS))
        }
        "lock" -> return CcTile(S3_2.a(), true) { context, _ ->
            SystemActions.lockScreen(context)
        }
        "tide" -> return CcTile(D4.a(), true) { context, _ ->
            SystemActions.openLauncherSettings(context)
        }
        "alarm" -> return CcTile(Icons.Rounded.Alarm, true) { context, _ ->
            SystemActions.start(context, Intent(AlarmClock.ACTION_SHOW_ALARMS))
        }
        "still" -> return CcTile(I4.a(), false, { _, config -> config.still }) { context, _ ->
            SystemActions.toggleStill(context)
        }
        "torch" -> return CcTile(K3_2.a(), false, { context, _ -> SystemActions.isTorchOn(context) }) { context, _ ->
            SystemActions.toggleTorch(context)
        }
        "wallonly" -> return CcTile(H4.a(), true, { _, config -> config.wallOnly }) { context, _ ->
            SystemActions.toggleWallOnly(context)
        }
        "mindful" -> return CcTile(o4.a(), true) { context, _ ->
            SystemActions.openWellbeing(context)
        }
        "settings" -> return CcTile(p4.a(), true) { context, _ ->
            SystemActions.start(context, Intent(Settings.ACTION_SETTINGS))
        }
        else -> {}
    }
    // Reached for any key not listed above, including an empty string or a key in different letter
    // case, since the match is exact.
    return null
}
