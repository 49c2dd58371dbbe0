/*
 * Gates app launches behind an intention sheet by parking at most one tapped app in a shared state
 * flow. It also starts and stops Still mode, a time window stored in LiquidStore. Apps in
 * pauseApps are always held, and apps in stillApps are held only while that window is open.
 */
package com.minoto.launcher.ui.liquid

import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.LiquidStore
import kotlinx.coroutines.flow.MutableStateFlow

object Mindful {
    /** A tapped app held for the intention sheet (null when nothing's waiting). */
    class Pending(val app: AppInfo, val proceed: () -> Unit, val still: Boolean)
    val pending = MutableStateFlow<Pending?>(null)

    /** Still mode is on and not yet expired. */
    fun stillOn(): Boolean {
        val until = LiquidStore.value.stillUntil
        return until > System.currentTimeMillis()
    }

    /**
     * Should this app be intercepted by the intention gate? Returns true if it
     * took [proceed], holding it as [Pending] (Pause apps, or a hidden app
     * under Still mode). False = nothing to do with this app, or another app
     * is already waiting.
     */
    fun intercept(app: AppInfo, proceed: () -> Unit): Boolean {
        // Only one app can wait at a time, so a second tap is let through rather than replacing
        // the held one.
        if (pending.value != null) return false
        val l = LiquidStore.value
        val hideIt = hiddenNow(app.key)
        return when {
            // A hidden app is held even if it is not a Pause app, and still records which rule
            // caught it.
            hideIt || app.key in l.pauseApps -> { pending.value = Pending(app, proceed, hideIt); true }
            else -> false
        }
    }

    /** True when [key] is a hidden app caught by an active Still window. */
    fun hiddenNow(key: String): Boolean = stillOn() && key in LiquidStore.value.stillApps
    fun startStill(minutes: Int) {
        // Minutes times a Long gives Long milliseconds, so 15 minutes sets the end to now plus
        // 900000.
        LiquidStore.update { it.copy(stillUntil = System.currentTimeMillis() + minutes * 60_000L) }
    }
    fun stopStill() { LiquidStore.update { it.copy(stillUntil = 0L) } }
}
