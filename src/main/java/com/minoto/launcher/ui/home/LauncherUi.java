/*
 * Holds two process-wide values, both created by v_2.b with false, and exposes them through a
 * single INSTANCE.
 */
package com.minoto.launcher.ui.home;

import R2.q_2;
import R2.v_2;

public final class LauncherUi {
    public static final LauncherUi INSTANCE = new LauncherUi();

    /**
     * Static, so every caller of getDrawerOpen() gets the same object.
     */
    private static final q_2 drawerOpen = v_2.b(Boolean.FALSE);

    private static final q_2 settingsOpen = v_2.b(Boolean.FALSE);

    public static final int $stable = 8;

    private LauncherUi() {
    }

    public final q_2 getDrawerOpen() {
        return drawerOpen;
    }

    public final q_2 getSettingsOpen() {
        return settingsOpen;
    }
}
