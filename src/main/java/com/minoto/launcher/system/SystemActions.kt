package com.minoto.launcher.system

import android.accessibilityservice.AccessibilityService
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.AlarmClock
import android.provider.Settings
import android.speech.RecognizerIntent
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.SettingsStore

/**
 * Hands-off to the platform: starting activities, the default-launcher role, the settings pages
 * the launcher needs, the torch, and the global actions that go through [GestureService].
 */
object SystemActions {

    /** Starts [intent] as a new task; false when nothing can handle it. */
    fun start(ctx: Context, intent: Intent): Boolean = try {
        ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (t: Throwable) { false }

    // --- Default launcher -----------------------------------------------------

    /** The system page where the home app is chosen. */
    fun defaultLauncherIntent(ctx: Context): Intent = Intent(Settings.ACTION_HOME_SETTINGS)

    fun isDefaultLauncher(ctx: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 29) {
            val rm = ctx.getSystemService(RoleManager::class.java)
            if (rm != null && rm.isRoleAvailable(RoleManager.ROLE_HOME)) return rm.isRoleHeld(RoleManager.ROLE_HOME)
        }
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        return ctx.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName == ctx.packageName
    }

    // --- Special access -------------------------------------------------------

    fun openNotificationAccess(ctx: Context) {
        start(ctx, Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }

    fun openAccessibilitySettings(ctx: Context) {
        start(ctx, Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    /** True when the user has turned on [GestureService] (or it is connected). */
    fun accessibilityEnabled(ctx: Context): Boolean {
        if (GestureService.instance != null) return true
        val me = ComponentName(ctx, GestureService::class.java)
        val enabled = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?: return false
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == me }
    }

    // --- Global actions (through the accessibility service) --------------------

    fun notifications(ctx: Context): Boolean =
        GestureService.perform(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS) || expandStatusBar(ctx, "expandNotificationsPanel")

    fun quickSettings(ctx: Context): Boolean =
        GestureService.perform(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS) || expandStatusBar(ctx, "expandSettingsPanel")

    /** Without the service, the shades are pulled down through the status bar service. */
    private fun expandStatusBar(ctx: Context, method: String): Boolean = try {
        val sb = ctx.getSystemService("statusbar")
        sb!!.javaClass.getMethod(method).invoke(sb)
        true
    } catch (t: Throwable) { false }

    fun lockScreen(): Boolean =
        Build.VERSION.SDK_INT >= 28 && GestureService.perform(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)

    fun recents(): Boolean = GestureService.perform(AccessibilityService.GLOBAL_ACTION_RECENTS)

    fun screenshot(): Boolean =
        Build.VERSION.SDK_INT >= 28 && GestureService.perform(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)

    fun powerMenu(): Boolean = GestureService.perform(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG)

    // --- Apps and pages -------------------------------------------------------

    fun voiceSearch(ctx: Context) {
        if (!start(ctx, Intent(RecognizerIntent.ACTION_WEB_SEARCH))) start(ctx, Intent(Intent.ACTION_VOICE_COMMAND))
    }

    fun openClock(ctx: Context) {
        start(ctx, Intent(AlarmClock.ACTION_SHOW_ALARMS))
    }

    fun openCalendar(ctx: Context) {
        start(ctx, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR))
    }

    fun openWallpaperPicker(ctx: Context) {
        start(ctx, Intent.createChooser(Intent(Intent.ACTION_SET_WALLPAPER), "Wallpaper"))
    }

    fun openBatterySettings(ctx: Context) {
        start(ctx, Intent(Intent.ACTION_POWER_USAGE_SUMMARY))
    }

    /** The system's home-app settings. */
    fun openLauncherSettings(ctx: Context) {
        start(ctx, Intent(Settings.ACTION_HOME_SETTINGS))
    }

    /** Digital Wellbeing when installed, else the usage-access page. */
    fun openWellbeing(ctx: Context) {
        val launch = ctx.packageManager.getLaunchIntentForPackage("com.google.android.apps.wellbeing")
        if (launch == null || !start(ctx, launch)) start(ctx, Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    // --- Home toggles ---------------------------------------------------------

    /** Still mode for 30 minutes, or off when it is running. */
    fun toggleStill(ctx: Context) {
        val now = System.currentTimeMillis()
        LiquidStore.update { it.copy(stillUntil = if (it.stillUntil > now) 0L else now + 30 * 60_000L) }
    }

    fun toggleWallOnly(ctx: Context) {
        SettingsStore.update { it.copy(wallpaperOnly = !it.wallpaperOnly) }
    }

    // --- Torch ----------------------------------------------------------------

    private var torchOn = false
    private var torchId: String? = null
    private var torchWatched = false

    private val torchCallback = object : CameraManager.TorchCallback() {
        override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
            if (cameraId == torchId) torchOn = enabled
        }
    }

    /** The first camera with a flash; registers for its torch state once. */
    private fun torchCamera(ctx: Context): Pair<CameraManager, String>? {
        val cm = ctx.getSystemService(CameraManager::class.java) ?: return null
        val id = torchId ?: cm.cameraIdList.firstOrNull {
            cm.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        } ?: return null
        torchId = id
        if (!torchWatched) {
            torchWatched = true
            cm.registerTorchCallback(torchCallback, Handler(Looper.getMainLooper()))
        }
        return cm to id
    }

    /** Switches the torch over; false when there is no flash or the camera is busy. */
    fun torch(ctx: Context): Boolean = try {
        val (cm, id) = torchCamera(ctx) ?: throw IllegalStateException("no flash")
        val on = !torchOn
        cm.setTorchMode(id, on)
        torchOn = on
        true
    } catch (t: Throwable) { false }

    fun toggleTorch(ctx: Context) {
        torch(ctx)
    }

    fun isTorchOn(ctx: Context): Boolean {
        runCatching { torchCamera(ctx) }
        return torchOn
    }
}
