package com.minoto.launcher.system

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

/**
 * The optional "Tide gestures" accessibility service. It reads no events; while it is connected,
 * [SystemActions] uses it for the global actions (lock, recents, screenshot, power menu, shades).
 */
class GestureService : AccessibilityService() {

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        if (instance === this) instance = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        /** The connected service, or null when the user has not turned it on. */
        @Volatile
        var instance: GestureService? = null
            private set

        /** Performs [action] (an AccessibilityService.GLOBAL_ACTION_*); false without the service. */
        fun perform(action: Int): Boolean = instance?.performGlobalAction(action) ?: false
    }
}
