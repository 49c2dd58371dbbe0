/*
 * Builds a scrollable control-centre panel in Compose with connectivity tiles, Do Not Disturb and
 * auto-rotate toggles, brightness and media-volume sliders, and a grid of configurable tiles.
 * Every size is derived from the available width. A shared integer tick is used as the remember
 * key for each system-state read, so any action that increments it makes Wi-Fi, Bluetooth, DND and
 * rotation be read again on the next recomposition. The companion functions do the work behind the
 * taps: they either change state and bump the tick, or, when a permission is missing, send the
 * user to the matching system screen.
 */
package com.minoto.launcher.ui.liquid

import android.app.Activity
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.service.notification.NotificationListenerService

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Bluetooth
import androidx.compose.material.icons.rounded.BrightnessMedium
import androidx.compose.material.icons.rounded.NotificationsOff
import androidx.compose.material.icons.rounded.ScreenRotation
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import androidx.compose.material3.Text
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.system.SystemActions

import kotlin.math.roundToInt

/**
 * tickState is shared with the caller and only ever incremented, while configState supplies the
 * extra tile ids. openSettings is passed through to tiles, and onClose dismisses the panel.
 */
internal class LiquidControlCentreActions(
    private val ctx: Context,
    private val tickState: MutableState<Int>,
    private val configState: State<LiquidConfig>,
    private val openSettings: (Context) -> Unit,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val tileGap = LiquidSpace.tileGap
        // Worked example with a 360dp width and a 12dp gap: contentWidth is 348, sliderHeight is
        // 174 and roundTile is 81. Two round tiles plus a gap therefore span 174, the same as one
        // wide tile, and two stacked wide tiles plus a gap equal one slider's height.
        val contentWidth = scope.maxWidth - tileGap
        val sliderHeight = contentWidth / 2
        val roundTile = (sliderHeight - tileGap) / 2
        val tK = tickState.value

        // runCatching turns a missing service or a thrown exception into a reading of off.
        val wifiOn = remember(tK) { runCatching { @Suppress("DEPRECATION") (ctx.applicationContext.getSystemService(WifiManager::class.java)).isWifiEnabled }.getOrDefault(false) }
        val btOn = remember(tK) { runCatching { ctx.getSystemService(BluetoothManager::class.java).adapter?.isEnabled == true }.getOrDefault(false) }
        val nm = ctx.getSystemService(NotificationManager::class.java)
        // Any filter above ALL (priority, alarms or none) counts as on. UNKNOWN sorts below ALL,
        // so it reads as off.
        val dndOn = remember(tK) { nm.currentInterruptionFilter > NotificationManager.INTERRUPTION_FILTER_ALL }
        val rotateOn = remember(tK) { Settings.System.getInt(ctx.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1 }
        val am = ctx.getSystemService(AudioManager::class.java)
        // The clamp to at least 1 keeps the volume division below from dividing by zero.
        val maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
        // This has no key, so it is read once and not refreshed by the tick. The stored 0–255
        // value is scaled to 0..1, and 128 is used when the setting is absent.
        val bright = remember { Settings.System.getInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f }

        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(tileGap), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(horizontalArrangement = Arrangement.spacedBy(tileGap), verticalAlignment = Alignment.CenterVertically) {
                MediaTile(Modifier.size(sliderHeight))
                Column(verticalArrangement = Arrangement.spacedBy(tileGap), horizontalAlignment = Alignment.CenterHorizontally) {
                    WideTile(Modifier.size(sliderHeight, roundTile), Icons.Rounded.Wifi, "Wi-Fi", if (wifiOn) "On" else "Off", wifiOn) {
                        // On API 29 and above the inline Wi-Fi panel opens; older versions get the
                        // full settings screen.
                        @Suppress("DEPRECATION")
                        SystemActions.start(ctx, Intent(if (Build.VERSION.SDK_INT >= 29) Settings.Panel.ACTION_WIFI else Settings.ACTION_WIFI_SETTINGS))
                    }
                    WideTile(Modifier.size(sliderHeight, roundTile), Icons.Rounded.Bluetooth, "Bluetooth", if (btOn) "On" else "Off", btOn) { openBluetoothSettings(ctx) }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(tileGap), verticalAlignment = Alignment.CenterVertically) {
                Column(verticalArrangement = Arrangement.spacedBy(tileGap), horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(horizontalArrangement = Arrangement.spacedBy(tileGap), verticalAlignment = Alignment.CenterVertically) {
                        RoundTile(roundTile, Icons.Rounded.NotificationsOff, dndOn, true) { toggleDoNotDisturb(ctx, dndOn, tickState) }
                        // This passes the inverse of rotateOn, while the DND tile passes dndOn
                        // unchanged.
                        RoundTile(roundTile, Icons.Rounded.ScreenRotation, !rotateOn, true) { toggleAutoRotate(ctx, rotateOn, tickState) }
                    }
                    WideTile(Modifier.size(sliderHeight, roundTile), Icons.Rounded.SwapVert, "Internet", "Mobile data & Wi-Fi", false) { openInternetPanel(ctx) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(tileGap), verticalAlignment = Alignment.CenterVertically) {
                    VSlider(Modifier.size(roundTile, sliderHeight), Icons.Rounded.BrightnessMedium, bright) { setBrightness(ctx, it) }
                    // Unlike the toggles, this is not remembered. It is recomputed on every
                    // recomposition of this row.
                    val vol = am.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVol.toFloat()
                    VSlider(Modifier.size(roundTile, sliderHeight), Icons.AutoMirrored.Rounded.VolumeUp, vol) { setMediaVolume(am, maxVol, it) }
                }
            }
            // Configured ids are laid out four per row. An id that ccTile does not resolve is
            // skipped, so that row comes out shorter.
            configState.value.ccTiles.chunked(4).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(tileGap), verticalAlignment = Alignment.CenterVertically) {
                    row.forEach { id ->
                        val t = ccTile(id) ?: return@forEach
                        RoundTile(roundTile, t.icon, t.on(ctx, configState.value), false) { runTileAction(t, ctx, openSettings, onClose, tickState) }
                    }
                }
            }
            // The hint shows whenever canWrite is false and disappears once the permission is
            // granted.
            if (!canWrite(ctx)) Text("Brightness and auto-rotate need “Modify system settings” for Tide (tap either to allow).", color = Color.Black.copy(alpha = .6f), style = LocalLiquidUi.current.type.rowSub)
        }
    }

    companion object {
        /**
         * The tick is bumped after the tile runs so that the remembered states are read again. The
         * panel is closed only when the tile asks for it.
         */
        private fun runTileAction(t: CcTile, ctx: Context, openSettings: (Context) -> Unit, onClose: () -> Unit, tickState: androidx.compose.runtime.MutableState<Int>) {
            t.run(ctx, LiquidStore.config.value)
            tickState.value++
            if (t.closes) onClose()
        }

        /**
         * The target filter comes from the state captured at composition: on goes to ALL, off goes
         * to PRIORITY. Without Notifs.service it opens notification access and leaves the tick
         * unchanged.
         */
        private fun toggleDoNotDisturb(ctx: Context, dndOn: Boolean, tickState: androidx.compose.runtime.MutableState<Int>) {
            val svc = Notifs.service
            if (svc != null) {
                svc.requestInterruptionFilter(if (dndOn) NotificationListenerService.INTERRUPTION_FILTER_ALL else NotificationListenerService.INTERRUPTION_FILTER_PRIORITY)
                tickState.value++
            } else SystemActions.openNotificationAccess(ctx)
        }

        /**
         * Without write permission nothing is written and askWrite is called instead, so the tick
         * stays the same.
         */
        private fun toggleAutoRotate(ctx: Context, rotateOn: Boolean, tickState: androidx.compose.runtime.MutableState<Int>) {
            if (canWrite(ctx)) {
                Settings.System.putInt(ctx.contentResolver, Settings.System.ACCELEROMETER_ROTATION, if (rotateOn) 0 else 1)
                tickState.value++
            } else askWrite(ctx)
        }

        private fun setBrightness(ctx: Context, value: Float) {
            if (canWrite(ctx)) {
                // Manual mode is set first because, while automatic brightness is active, the
                // stored level is not what drives the screen.
                Settings.System.putInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                // A value of 0.5 gives 127.5, which rounds to 128. A value of 0 is raised to 1.
                Settings.System.putInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS, (value * 255).roundToInt().coerceIn(1, 255))
            } else {
                (ctx as? Activity)?.window?.let { w ->
                    val lp = w.attributes
                    // The fallback only dims this window, and only if ctx is an Activity. The
                    // floor keeps it from going fully dark, so 0 becomes 0.02.
                    lp.screenBrightness = value.coerceIn(0.02f, 1f)
                    w.attributes = lp
                }
            }
        }

        private fun setMediaVolume(am: AudioManager, maxVol: Int, value: Float) {
            // With maxVol 15 and value 0.5, 7.5 rounds to 8. Passing flags 0 means no volume UI is
            // shown.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, (value * maxVol).roundToInt(), 0)
        }

        private fun openBluetoothSettings(ctx: Context) { SystemActions.start(ctx, Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }

        private fun openInternetPanel(ctx: Context) {
            // API 29 and above gets the internet connectivity panel; older versions open wireless
            // settings.
            SystemActions.start(ctx, if (Build.VERSION.SDK_INT >= 29) Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY) else Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
    }
}
