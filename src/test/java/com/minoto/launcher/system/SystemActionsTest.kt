/*
 * Checks that SystemActions.lockScreen acts only while a GestureService is connected: it returns
 * false before the connection and after destroy, and while connected it performs the lock-screen
 * global action exactly once.
 */
package com.minoto.launcher.system

import android.accessibilityservice.AccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SystemActionsTest {
    @Test
    fun lockScreenGoesThroughTheGestureServiceOnlyWhenItIsConnected() {
        assertFalse(SystemActions.lockScreen())

        // create() alone does not connect the service, so onServiceConnected is called by hand
        // next.
        val controller = Robolectric.buildService(GestureService::class.java).create()
        // What the system calls once the user has turned the service on (protected on the class).
        ReflectionHelpers.callInstanceMethod<Unit>(controller.get(), "onServiceConnected")
        assertTrue(SystemActions.lockScreen())
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
            shadowOf(controller.get()).globalActionsPerformed)

        // Destroying the service ends the connection, so lockScreen returns false again.
        controller.destroy()
        assertFalse(SystemActions.lockScreen())
    }
}
