/*
 * Holds two process-wide values, both created by MutableStateFlow with false, and exposes them
 * through a single INSTANCE. The fields are public so Kotlin reads them as LauncherUi.drawerOpen.
 */
package com.minoto.launcher.ui.home;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LauncherUi {
    public static final LauncherUi INSTANCE = new LauncherUi();

    /**
     * Static, so every caller of getDrawerOpen() gets the same object.
     */
    public static final MutableStateFlow<Boolean> drawerOpen = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public static final MutableStateFlow<Boolean> settingsOpen = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public static final int $stable = 8;

    private LauncherUi() {
    }

    public final MutableStateFlow<Boolean> getDrawerOpen() {
        return drawerOpen;
    }

    public final MutableStateFlow<Boolean> getSettingsOpen() {
        return settingsOpen;
    }
}
