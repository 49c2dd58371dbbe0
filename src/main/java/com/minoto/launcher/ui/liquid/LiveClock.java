/*
 * Shares state across the live UI: t, tiltX and tiltY start at 0.0f, frontOwners starts at 0, and
 * awake starts as true. Poke is the only method here that writes awake, and it refreshes lastTouch
 * on every call.
 */
package com.minoto.launcher.ui.liquid;

import android.os.SystemClock;
import Q.U_2;
import Q.Z_2;
import Q.a0_2;
import Q.d0_2;
import Q.d_2;

/** Shared clock, tilt and wake state for the live UI. */
public final class LiveClock {
    public static final int $stable = 8;
    public static final LiveClock INSTANCE = new LiveClock();
    private static final Z_2 t = d_2.L(0.0f);
    private static final Z_2 tiltX = d_2.L(0.0f);
    private static final Z_2 tiltY = d_2.L(0.0f);
    private static final a0_2 frontOwners = d_2.M(0);
    private static final d0_2 awake = d_2.O(true, U_2.i);
    /**
     * Both fields are volatile, so a write on one thread is visible to reads on other threads.
     * lastTouch starts at the uptime when the class loads.
     */
    private static volatile long lastTouch = SystemClock.uptimeMillis();
    private static volatile boolean hold = false;

    private LiveClock() {
    }

    public final d0_2 getAwake$app_normalRelease() {
        return awake;
    }

    public final a0_2 getFrontOwners() {
        return frontOwners;
    }

    public final boolean getHold() {
        return hold;
    }

    public final long getLastTouch$app_normalRelease() {
        return lastTouch;
    }

    public final Z_2 getT() {
        return t;
    }

    public final Z_2 getTiltX() {
        return tiltX;
    }

    public final Z_2 getTiltY() {
        return tiltY;
    }

    /** Records a touch and wakes the clock if it was asleep. */
    public final void poke() {
        lastTouch = SystemClock.uptimeMillis();
        // Awake is written only when it currently reads false. A poke while already awake just
        // refreshes lastTouch and leaves awake untouched.
        if (!((Boolean) awake.getValue()).booleanValue()) {
            awake.setValue(true);
        }
    }

    public final void setHold(boolean hold) {
        LiveClock.hold = hold;
    }

    public final void setLastTouch$app_normalRelease(long lastTouch) {
        LiveClock.lastTouch = lastTouch;
    }
}
