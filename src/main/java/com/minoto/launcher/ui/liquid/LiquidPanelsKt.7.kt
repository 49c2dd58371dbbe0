/*
 * Provides control-centre tile callbacks, which read or flip launcher settings and open system
 * screens, plus usage helpers that format durations, rank apps for the current hour and read
 * today's foreground time. State checks take a context and config and return a Boolean, while
 * actions take a context and a callback. Theme and wallpaper tiles go through SettingsStore
 * updates, but the torch tile keeps its own module-level flag. Usage queries swallow failures and
 * return null or false.
 */
package com.minoto.launcher.ui.liquid

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings

import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.theme.ThemeMode

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

// ===========================================================================
// Control centre
// ===========================================================================

private var torchOn = false

/**
 * Reports only the flag above and ignores both arguments, so it reflects only toggles made through
 * this file since the process started.
 */
private fun ccTileTorchOn(context: Context, config: LiquidConfig): Boolean = torchOn

/**
 * The flag flips only when SystemActions.torch returns true, so a call that returns false leaves
 * the reported state unchanged.
 */
private fun ccTileToggleTorch(context: Context, o: (Any?) -> Unit) { if (SystemActions.torch(context)) torchOn = !torchOn }

private fun ccTileLaunchCalculator(context: Context, o: (Any?) -> Unit) {
        SystemActions.start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

private fun ccTileCamera(context: Context, o: (Any?) -> Unit) { SystemActions.start(context, Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }

private fun ccTileDarkOn(context: Context, config: LiquidConfig): Boolean {
    return SettingsStore.value.theme.mode == ThemeMode.Dark || SettingsStore.value.theme.mode == ThemeMode.Black
}

/**
 * Dark and Black both count as on, so toggling from Black gives Light and toggling from Light
 * gives Dark; Black is never set here.
 */
private fun ccTileSetDark(context: Context, o: (Any?) -> Unit) { SettingsStore.update { s -> s.copy(theme = s.theme.copy(mode = if (s.theme.mode == ThemeMode.Dark || s.theme.mode == ThemeMode.Black) ThemeMode.Light else ThemeMode.Dark)) } }

private fun ccTileStillActive(context: Context, config: LiquidConfig): Boolean {
    // Active while the stored end time lies in the future; a stillUntil of zero or any past time
    // reads as off.
    return config.stillUntil > System.currentTimeMillis()
}

/**
 * Decides from Mindful.stillOn rather than from the config, and starts again with an argument of
 * 30.
 */
private fun ccTileToggleStill(context: Context, o: (Any?) -> Unit) { if (Mindful.stillOn()) Mindful.stopStill() else Mindful.startStill(30) }

private fun ccTileWallpaperOn(context: Context, config: LiquidConfig): Boolean {
    return SettingsStore.value.wallpaperOnly
}

private fun ccTileSetWallpaper(context: Context, o: (Any?) -> Unit) { SettingsStore.update { s -> s.copy(wallpaperOnly = !s.wallpaperOnly) } }

private fun ccTileDisplay(context: Context, o: (Any?) -> Unit) { SystemActions.start(context, Intent(Settings.ACTION_DISPLAY_SETTINGS)) }

private fun ccTileScreenshot(context: Context, o: (Any?) -> Unit) { SystemActions.screenshot() }

private fun ccTileClock(context: Context, o: (Any?) -> Unit) { SystemActions.openClock(context) }

private fun ccTileSettings(context: Context, o: (Any?) -> Unit) { SystemActions.start(context, Intent(Settings.ACTION_SETTINGS)) }

private fun ccTileLock(context: Context, o: (Any?) -> Unit) { SystemActions.lockScreen() }

/**
 * This and the row action ignore the context and pass null to the callback, so what happens is
 * left to the caller.
 */
private fun ccTileInvoke(context: Context, o: (Any?) -> Unit) { o(null) }

private fun ccTileRowAction(context: Context, o: (Any?) -> Unit) { o(null) }

/**
 * Starts empty; the linked map keeps entries in insertion order.
 */
val CcTileNames: LinkedHashMap<String, String> = linkedMapOf()

// ===========================================================================
// Usage helpers
// ===========================================================================

fun formatDuration(ms: Long): String {
    // Integer division truncates: 5,400,000 ms gives 90 min, shown as "1 h 30 min", and 59,999 ms
    // gives "0 min".
    val totalMin = ms / 60000
    return if (totalMin < 60L) "$totalMin min" else "${totalMin / 60} h ${totalMin % 60} min"
}

/** Apps used around the current hour (this hour weighted ×3, neighbours ×1), followed by the
 *  most-launched apps; hidden apps are skipped and each app appears once. */
fun rhythmApps(limit: Int): List<AppInfo> {
    val hours = LiquidStore.hours.value
    val hour = LocalTime.now().hour
    val byHour = hours.mapNotNull { (key, counts) ->
        val score = counts[hour] * 3 + counts[(hour + 23) % 24] + counts[(hour + 1) % 24]
        if (score > 0) key to score else null
    }.sortedByDescending { it.second }
        .mapNotNull { (key, _) ->
            AppRepo.byKey(key)?.takeIf { !it.hidden && !Mindful.hiddenNow(it.key) }
        }
    // Apps with no hourly score still appear here, ordered by total launches, and keys with no
    // matching app are dropped.
    val byLaunches = AppRepo.appPrefs.value.launches.entries
        .sortedByDescending { it.value }
        .mapNotNull { AppRepo.byKey(it.key) }
        .filter { !it.hidden && !Mindful.hiddenNow(it.key) }
    // distinctBy keeps the first occurrence, so an app in both lists keeps its hourly rank; take
    // caps the result at limit.
    return (byHour + byLaunches).distinctBy { it.key }.take(limit)
}

/**
 * Counts time from local midnight in the device zone to now, and returns null when the package has
 * no aggregated entry or when any step throws.
 */
fun screenTimeToday(ctx: Context, pkg: String): Long? = runCatching {
    val start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    ctx.getSystemService(UsageStatsManager::class.java)
        .queryAndAggregateUsageStats(start, System.currentTimeMillis())[pkg]?.totalTimeInForeground
}.getOrNull()

/**
 * Only MODE_ALLOWED counts as access; any other mode, or an exception, gives false.
 */
fun usageAccess(ctx: Context): Boolean = runCatching {
    ctx.getSystemService(AppOpsManager::class.java)
        .checkOpNoThrow("android:get_usage_stats", Process.myUid(), ctx.packageName) == AppOpsManager.MODE_ALLOWED
}.getOrDefault(false)
