/*
 * Shares state across the live UI: t, tiltX and tiltY start at 0.0f, frontOwners starts at 0, and
 * awake starts as true. Poke is the only method here that writes awake, and it refreshes lastTouch
 * on every call.
 */
package com.minoto.launcher.ui.liquid;

import android.os.SystemClock;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

/** Shared clock, tilt and wake state for the live UI. */
public final class LiveClock {
    public static final int $stable = 8;
    public static final LiveClock INSTANCE = new LiveClock();
    public static final MutableFloatState t = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
    public static final MutableFloatState tiltX = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
    public static final MutableFloatState tiltY = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
    public static final MutableIntState frontOwners = SnapshotIntStateKt.mutableIntStateOf(0);
    public static final MutableState<Boolean> awake = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Both fields are volatile, so a write on one thread is visible to reads on other threads.
     * lastTouch starts at the uptime when the class loads.
     */
    private static volatile long lastTouch = SystemClock.uptimeMillis();
    private static volatile boolean hold = false;

    private LiveClock() {
    }

    public final MutableState<Boolean> getAwake$app_release() {
        return awake;
    }

    public final MutableIntState getFrontOwners() {
        return frontOwners;
    }

    public final boolean getHold() {
        return hold;
    }

    public final long getLastTouch$app_release() {
        return lastTouch;
    }

    public final MutableFloatState getT() {
        return t;
    }

    public final MutableFloatState getTiltX() {
        return tiltX;
    }

    public final MutableFloatState getTiltY() {
        return tiltY;
    }

    /** Records a touch and wakes the clock if it was asleep. */
    public final void poke() {
        lastTouch = SystemClock.uptimeMillis();
        // Awake is written only when it currently reads false. A poke while already awake just
        // refreshes lastTouch and leaves awake untouched.
        if (!awake.getValue().booleanValue()) {
            awake.setValue(true);
        }
    }

    public static void setHold(boolean hold) {
        LiveClock.hold = hold;
    }

    public final void setLastTouch$app_release(long lastTouch) {
        LiveClock.lastTouch = lastTouch;
    }
}
