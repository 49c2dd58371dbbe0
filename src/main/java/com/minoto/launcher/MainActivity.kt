/*
 * Hosts the launcher's single Compose screen and keeps the window's bars, blur and backdrop in
 * step with shared UI state and settings. onCreate sets up the content, then starts two collectors
 * on lifecycleScope: one animates the blur behind the window as the drawer or settings open and
 * close, and one refreshes Backdrop when glass-related settings change. onStart and onStop start
 * and stop widget listening. onResume and onPause record the state that onNewIntent uses to turn a
 * HOME intent into a homePresses emission.
 */
package com.minoto.launcher

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.WidgetHost
import com.minoto.launcher.ui.common.Backdrop
import com.minoto.launcher.ui.home.LauncherRoot
import com.minoto.launcher.ui.home.LauncherUi
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalIsDark
import com.minoto.launcher.ui.theme.TideTheme
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    /** Emits when HOME is pressed while the launcher is in front. */
    val homePresses = MutableSharedFlow<Unit>(extraBufferCapacity = 4)

    private var resumed = false
    /**
     * Uptime in ms at the last onPause, and 0 before the first pause.
     */
    private var pausedAt = 0L

    private var blur: ValueAnimator? = null
    /**
     * Holds the radius last applied, so a new animation starts where the last one stopped: turning
     * blur off at 30 animates from 30 to 0, not from 60.
     */
    private var blurRadius = 0

    fun setBlur(on: Boolean) {
        // Below API 31, or when cross-window blur is disabled, nothing changes, including the
        // stored radius.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        if (!windowManager.isCrossWindowBlurEnabled) return
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        // Cancels any running animation so two animators never write window attributes at once.
        blur?.cancel()
        val target = if (on) 60 else 0
        val anim = ValueAnimator.ofInt(blurRadius, target).apply {
            duration = 280
            // Each frame stores the value, then reassigns window.attributes so the new radius is
            // applied to the window.
            addUpdateListener {
                blurRadius = it.animatedValue as Int
                val lp = window.attributes
                lp.blurBehindRadius = blurRadius
                window.attributes = lp
            }
        }
        anim.start()
        blur = anim
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // A callback that is always enabled and tied to this activity's lifecycle, so back presses
        // on the home screen go nowhere.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The launcher home screen is the root — swallow back so the
                // Activity is never finished.
            }
        })

        setContent {
            TideTheme {
                val theme = LocalHome.current
                val isDark = LocalIsDark.current
                val settings by SettingsStore.settings.collectAsState()
                val settingsOpen by LauncherUi.settingsOpen.collectAsState()
                val drawerOpen by LauncherUi.drawerOpen.collectAsState()
                // The user's light/dark icon choice applies to the home screen only;
                // while settings or the grid drawer is open the bars follow the theme.
                val lightIcons = if (settingsOpen ||
                    (drawerOpen && settings.homeMode == HomeMode.Grid)) isDark else theme.lightText
                val hideStatusBar = settings.hideStatusBar
                LaunchedEffect(lightIcons, hideStatusBar) {
                    val insets = WindowInsetsControllerCompat(window, window.decorView)
                    insets.isAppearanceLightStatusBars = !lightIcons
                    insets.isAppearanceLightNavigationBars = !lightIcons
                    if (settings.hideStatusBar) insets.hide(WindowInsetsCompat.Type.statusBars())
                    else insets.show(WindowInsetsCompat.Type.statusBars())
                }
                LauncherRoot(this@MainActivity, homePresses)
            }
        }

        // Here settings is the settingsOpen flag and settings2 the stored settings.
        // distinctUntilChanged makes setBlur run only when the result flips, not on every
        // unrelated settings change.
        lifecycleScope.launch {
            combine(
                LauncherUi.drawerOpen,
                LauncherUi.settingsOpen,
                SettingsStore.settings
            ) { drawer, settings, settings2 ->
                (drawer && settings2.blurDrawer) || (settings && settings2.seaGlass)
            }.distinctUntilChanged().collect { setBlur(it) }
        }

        Backdrop.start(this)
        lifecycleScope.launch {
            // Mapping to a list of four fields means Backdrop refreshes only when one of them
            // changes.
            SettingsStore.settings
                .map { listOf(it.seaGlass, it.glassStrength, it.tideWall, it.grid.dockBlur) }
                .distinctUntilChanged()
                .collect { Backdrop.refresh(this@MainActivity) }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WidgetHost.onResult(this, requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // Any exception thrown while starting or stopping widget listening is swallowed.
        runCatching { WidgetHost.host(this).startListening() }
    }

    override fun onStop() {
        super.onStop()
        runCatching { WidgetHost.host(this).stopListening() }
    }

    /**
     * Reports a HOME press while the launcher is resumed or was paused
     * less than 400 ms ago.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // If pause was at 10,000 ms and HOME arrives at 10,300, the gap is 300, under 400, so the
        // press counts.
        val resumeGrace = SystemClock.uptimeMillis() - pausedAt
        val isHome = resumed || resumeGrace < 400
        if (isHome && intent.action == android.content.Intent.ACTION_MAIN &&
            intent.hasCategory(android.content.Intent.CATEGORY_HOME)) {
            homePresses.tryEmit(Unit)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        // Both fields are set before super.onPause, so onNewIntent sees the pause time.
        resumed = false
        pausedAt = SystemClock.uptimeMillis()
        super.onPause()
    }
}
