/*
 * Keeps the holiday theme's settings, builds its colour schemes and swaps the launcher icon to
 * match. Settings live in SharedPreferences. load reads them into private fields once per process,
 * and they stay cached there. Every getter calls load and then reads rev, a Compose state counter
 * that every setter bumps, so composables that read a getter recompose after any change. Setters
 * update the field, bump rev and persist with apply. The icon-related setters then call
 * requestSync, which holds syncIcon back until every activity has stopped; syncIcon enables or
 * disables the activity-alias components named with the package base plus ".Icon".
 */
package com.minoto.launcher.ui.theme

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import java.util.Calendar

object Xmas {

    /**
     * The ordinal is what gets persisted under "mode", so reordering these entries changes the
     * meaning of stored values.
     */
    enum class Mode(val label: String) { Off("Off"), On("On"), Auto("Auto in December") }

    val Red = Color(0xFFC62828)
    val Pine = Color(0xFF1B6B3A)
    val Gold = Color(0xFFF2C65E)
    val Snow = Color(0xFFFBF8F5)

    /**
     * In light mode amoled is ignored; in dark mode it makes background, surface, surfaceDim and
     * surfaceContainerLowest pure black and uses darker container tones.
     */
    fun scheme(dark: Boolean, amoled: Boolean = false): ColorScheme = if (!dark) lightColorScheme(
        primary = Color(0xFFC62828), onPrimary = Color.White,
        primaryContainer = Color(0xFFFFDAD6), onPrimaryContainer = Color(0xFF3B0907),
        secondary = Color(0xFF1B6B3A), onSecondary = Color.White,
        secondaryContainer = Color(0xFFB7F2C4), onSecondaryContainer = Color(0xFF00210C),
        tertiary = Color(0xFF7A5C00), onTertiary = Color.White,
        tertiaryContainer = Color(0xFFFFE08A), onTertiaryContainer = Color(0xFF261A00),
        background = Snow, onBackground = Color(0xFF1D1B1A),
        surface = Snow, onSurface = Color(0xFF1D1B1A),
        surfaceVariant = Color(0xFFF1E1DE), onSurfaceVariant = Color(0xFF504443),
        outline = Color(0xFF837370), outlineVariant = Color(0xFFDAC5C1),
        inverseSurface = Color(0xFF322F2E), inverseOnSurface = Color(0xFFF8EFEC),
        inversePrimary = Color(0xFFFFB4AB), surfaceTint = Color(0xFFC62828),
        surfaceDim = Color(0xFFDFD9D6), surfaceContainerLow = Color(0xFFF6F2EF),
        surfaceBright = Snow, surfaceContainerLowest = Color.White,
        surfaceContainer = Color(0xFFF1EDEA), surfaceContainerHigh = Color(0xFFEBE7E4),
        surfaceContainerHighest = Color(0xFFE5E1DE),
    ) else darkColorScheme(
        primary = Color(0xFFFF9A91), onPrimary = Color(0xFF5C0A0C),
        primaryContainer = Color(0xFF9A1B21), onPrimaryContainer = Color(0xFFFFDAD6),
        secondary = Color(0xFF8EDBA0), onSecondary = Color(0xFF003918),
        secondaryContainer = Color(0xFF0F5130), onSecondaryContainer = Color(0xFFB7F2C4),
        tertiary = Color(0xFFF2C65E), onTertiary = Color(0xFF3F2E00),
        tertiaryContainer = Color(0xFF5C4400), onTertiaryContainer = Color(0xFFFFE08A),
        background = if (amoled) Color.Black else Color(0xFF0E1A14), onBackground = Color(0xFFE2EAE3),
        surface = if (amoled) Color.Black else Color(0xFF0E1A14), onSurface = Color(0xFFE2EAE3),
        surfaceVariant = Color(0xFF3B4A41), onSurfaceVariant = Color(0xFFBFCAC1),
        outline = Color(0xFF89948C), outlineVariant = Color(0xFF3B4A41),
        inverseSurface = Color(0xFFE2EAE3), inverseOnSurface = Color(0xFF1D2A23),
        inversePrimary = Color(0xFFC62828), surfaceTint = Color(0xFFFF9A91),
        surfaceBright = Color(0xFF2B3A34),
        surfaceDim = if (amoled) Color.Black else Color(0xFF0E1A14),
        surfaceContainerLowest = if (amoled) Color.Black else Color(0xFF08120D),
        surfaceContainerLow = Color(if (amoled) 0xFF0A0F0C else 0xFF132019),
        surfaceContainer = Color(if (amoled) 0xFF101713 else 0xFF172620),
        surfaceContainerHigh = Color(if (amoled) 0xFF18211C else 0xFF21302A),
        surfaceContainerHighest = if (amoled) Color(0xFF212B26) else Color(0xFF2B3A34),
    )

    /**
     * Index into Mode.values(); load clamps the stored value to 0..2, so the lookup in mode cannot
     * go out of range.
     */
    private var modeIdx = 0
    fun mode(ctx: Context): Mode = run { load(ctx); rev; Mode.values()[modeIdx] }
    /**
     * Calendar.MONTH is zero-based, and so is Calendar.DECEMBER, so the two compare directly; the
     * calendar uses the device's default time zone.
     */
    fun isDecember(): Boolean = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER
    /**
     * Auto is evaluated at call time, so the result flips in December only when something reads it
     * again.
     */
    fun active(ctx: Context): Boolean = when (mode(ctx)) { Mode.Off -> false; Mode.On -> true; Mode.Auto -> isDecember() }

    /**
     * Nothing is cached here; reading through active subscribes the composition to rev, so it
     * recomposes when any setting changes.
     */
    @Composable fun rememberActive(): Boolean {
        val ctx = LocalContext.current
        return active(ctx)
    }

    /**
     * The colour toggle works on its own, so colours can be on while mode is Off.
     */
    @Composable fun rememberColors(): Boolean {
        val ctx = LocalContext.current
        return active(ctx) || colorsOn(ctx)
    }

    /**
     * These starting values are replaced by load before any getter returns them.
     */
    private var iconPref = true; private var animPref = true
    private var snowPref = false; private var snowDensity = 0.15f; private var snowSpeed = 1f
    private var lightsPref = false; private var colorsPref = false
    private var iconAlaCarte = false; private var frostPref = false
    // Reading rev subscribes Compose readers to settings changes
    private var loaded = false; private var rev by mutableIntStateOf(0)
    fun iconOn(ctx: Context) = run { load(ctx); rev; iconPref }; fun animOn(ctx: Context) = run { load(ctx); rev; animPref }
    fun snowOn(ctx: Context) = run { load(ctx); rev; snowPref }; fun snowDensity(ctx: Context) = run { load(ctx); rev; snowDensity }
    fun snowSpeed(ctx: Context) = run { load(ctx); rev; snowSpeed }
    /**
     * Snow suppresses the master animation: with the theme active, anim on and snow on, the result
     * is false.
     */
    fun masterAnim(ctx: Context) = active(ctx) && animOn(ctx) && !snowOn(ctx)
    fun frostOn(ctx: Context) = run { load(ctx); rev; frostPref }
    fun lightsOn(ctx: Context) = run { load(ctx); rev; lightsPref }
    fun colorsOn(ctx: Context) = run { load(ctx); rev; colorsPref }
    fun iconAOn(ctx: Context) = run { load(ctx); rev; iconAlaCarte }
    /**
     * A duration scale of 0 means the user has turned animations off; any exception falls back to
     * treating animations as on.
     */
    fun systemAnimationsOn(ctx: Context): Boolean = runCatching {
        Settings.Global.getFloat(ctx.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
    }.getOrDefault(true)

    private const val PREFS = "undertow_xmas"
    /**
     * Mode 0 is Context.MODE_PRIVATE; the application context is used so the prefs are not tied to
     * an activity.
     */
    private fun sharedPrefs(ctx: Context) = ctx.applicationContext.getSharedPreferences(PREFS, 0)
    private fun load(ctx: Context) {
        // Later calls return at once, so the prefs file is read only once per process.
        if (loaded) return; val prefs = sharedPrefs(ctx)
        modeIdx    = prefs.getInt("mode", 0).coerceIn(0, 2)
        iconPref   = prefs.getBoolean("icon", true)
        animPref   = prefs.getBoolean("anim", true)
        snowPref   = prefs.getBoolean("snow", false)
        snowDensity = prefs.getFloat("snowDensity", 0.15f).coerceIn(0f, 1f)
        // Out-of-range stored values are clamped: a stored 3.0 becomes 2.5 and 0.1 becomes 0.4.
        snowSpeed   = prefs.getFloat("snowSpeed", 1f).coerceIn(0.4f, 2.5f)
        lightsPref  = prefs.getBoolean("lights", false)
        colorsPref  = prefs.getBoolean("colors", false)
        iconAlaCarte = prefs.getBoolean("iconA", false)
        frostPref    = prefs.getBoolean("frost", false)
        loaded = true
    }
    /**
     * load runs first; otherwise a later first load would overwrite the new value with the stored
     * one. Mode, icon and iconA call requestSync because they feed wantXmas in syncIcon.
     */
    fun setMode(ctx: Context, m: Mode) { load(ctx); modeIdx = m.ordinal; rev++; sharedPrefs(ctx).edit().putInt("mode", m.ordinal).apply(); requestSync(ctx) }
    fun setIcon(ctx: Context, v: Boolean) { load(ctx); iconPref = v; rev++; sharedPrefs(ctx).edit().putBoolean("icon", v).apply(); requestSync(ctx) }
    fun setAnim(ctx: Context, v: Boolean) { load(ctx); animPref = v; rev++; sharedPrefs(ctx).edit().putBoolean("anim", v).apply() }
    fun setSnow(ctx: Context, v: Boolean) { load(ctx); snowPref = v; rev++; sharedPrefs(ctx).edit().putBoolean("snow", v).apply() }
    /**
     * The clamped value is both kept and persisted, so the field and the file agree.
     */
    fun setSnowDensity(ctx: Context, v: Float) { load(ctx); snowDensity = v.coerceIn(0f, 1f); rev++; sharedPrefs(ctx).edit().putFloat("snowDensity", snowDensity).apply() }
    fun setSnowSpeed(ctx: Context, v: Float) { load(ctx); snowSpeed = v.coerceIn(0.4f, 2.5f); rev++; sharedPrefs(ctx).edit().putFloat("snowSpeed", snowSpeed).apply() }
    fun setLights(ctx: Context, v: Boolean) { load(ctx); lightsPref = v; rev++; sharedPrefs(ctx).edit().putBoolean("lights", v).apply() }
    fun setColors(ctx: Context, v: Boolean) { load(ctx); colorsPref = v; rev++; sharedPrefs(ctx).edit().putBoolean("colors", v).apply() }
    fun setIconA(ctx: Context, v: Boolean) { load(ctx); iconAlaCarte = v; rev++; sharedPrefs(ctx).edit().putBoolean("iconA", v).apply(); requestSync(ctx) }
    fun setFrost(ctx: Context, v: Boolean) { load(ctx); frostPref = v; rev++; sharedPrefs(ctx).edit().putBoolean("frost", v).apply() }

    /**
     * Counts started activities; set to 1 when the hook is installed, which counts the caller's
     * own activity as already started.
     */
    private var xStarted = 0
    private var xPending = false
    private var xHooked  = false

    fun requestSync(ctx: Context) {
        // Without an Application context no lifecycle hook is possible, so the icon is synced
        // immediately.
        val app = ctx.applicationContext as? Application ?: run { syncIcon(ctx); return }
        xPending = true
        // The callbacks are registered only once; later requests just set xPending for the
        // existing hook to pick up.
        if (xHooked) return; xHooked = true; xStarted = 1
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { xStarted++ }
            override fun onActivityStopped(activity: Activity) {
                xStarted--
                if (xStarted <= 0 && xPending && !activity.isChangingConfigurations) {
                    // Cleared before syncing, so one pending request yields exactly one sync.
                    xPending = false
                    syncIcon(app)
                }
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Cuts the package at ".ui.", so com.minoto.launcher.ui.theme gives com.minoto.launcher; that
     * prefix names the icon aliases.
     */
    private fun base(): String = Xmas::class.java.`package`!!.name.substringBefore(".ui.")

    /**
     * DEFAULT falls back to the manifest's enabled flag. first throws if the name is missing, and
     * syncIcon's runCatching absorbs that. Every other state counts as off.
     */
    private fun isComponentEnabled(pm: PackageManager, ctx: Context, activities: List<ActivityInfo>, name: String): Boolean =
        when (pm.getComponentEnabledSetting(ComponentName(ctx, name))) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> activities.first { it.name == name }.enabled
            else -> false
        }

    private fun setComponentEnabled(pm: PackageManager, ctx: Context, name: String, enable: Boolean) {
        // DONT_KILL_APP keeps the process alive while the component state changes.
        pm.setComponentEnabledSetting(
            ComponentName(ctx, name),
            if (enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP,
        )
    }

    /**
     * The whole swap sits in runCatching, so any failure leaves the icons as they were.
     */
    fun syncIcon(ctx: Context) { runCatching {
        val pm    = ctx.packageManager
        val base  = base()
        val xmas  = ComponentName(ctx, "$base.IconXmas")
        // iconAlaCarte forces the holiday icon whatever the mode or month.
        val wantXmas = (active(ctx) && iconPref) || iconAlaCarte

        // MATCH_DISABLED_COMPONENTS is needed so currently disabled aliases are listed too;
        // targetActivity is non-null only for aliases.
        val icons = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS)
            .activities.orEmpty()
            .filter { it.targetActivity != null && it.name.startsWith("$base.Icon") }
        // With no IconXmas alias there is nothing to swap to, so nothing changes.
        if (icons.isEmpty() || icons.none { it.name == xmas.className }) return

        val otherIconNames = icons.map { it.name }.filter { it != xmas.className }
        val xmasCurrentlyOn   = isComponentEnabled(pm, ctx, icons, xmas.className)
        val userEnabledIcons  = otherIconNames.filter { isComponentEnabled(pm, ctx, icons, it) }

        val store = sharedPrefs(ctx)

        if (wantXmas && !xmasCurrentlyOn) {
            // Save user's current icons, then swap to Xmas
            if (userEnabledIcons.isNotEmpty()) {
                // The user's icons are saved before any change, so the else branch below can
                // restore them later.
                store.edit().putString("prevIcons", userEnabledIcons.joinToString(",")).apply()
                // Enabling the holiday icon before disabling the others means some launcher entry
                // is enabled at every step. If no other icon is enabled, nothing is swapped.
                setComponentEnabled(pm, ctx, xmas.className, true)
                userEnabledIcons.forEach { setComponentEnabled(pm, ctx, it, false) }
            }
        } else if (wantXmas && xmasCurrentlyOn && userEnabledIcons.isNotEmpty()) {
            // Xmas on but user selected another icon — turn off toggles
            iconPref = false; iconAlaCarte = false; rev++
            store.edit().putBoolean("icon", false).putBoolean("iconA", false).apply()
            // Both the holiday icon and another being enabled is read as the user choosing an
            // icon; both toggles are cleared, and the rev bump refreshes the UI.
            setComponentEnabled(pm, ctx, xmas.className, false)
            // The chosen icon stays enabled; no need to re-enable anything
        } else if (!wantXmas && xmasCurrentlyOn) {
            // Restore the first previously saved icon, else the first other icon
            val prevRaw     = store.getString("prevIcons", "") ?: ""
            // Saved names that are no longer among the aliases are dropped.
            val prevIcons   = prevRaw.split(",").filter { it in otherIconNames }
            // Example: if no other icon is enabled and the saved list is IconBlue,IconRed, only
            // IconBlue is restored; with nothing saved, the first other alias is used.
            val iconsToRestore = if (userEnabledIcons.isNotEmpty()) userEnabledIcons
                else prevIcons.take(1).ifEmpty { otherIconNames.take(1) }
            iconsToRestore.forEach { setComponentEnabled(pm, ctx, it, true) }
            // The holiday icon is disabled last, after the replacement is enabled.
            setComponentEnabled(pm, ctx, xmas.className, false)
        }
        // Otherwise the icons already match the settings
    }
    }
}
