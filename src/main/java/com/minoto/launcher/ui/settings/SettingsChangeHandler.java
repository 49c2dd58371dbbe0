/*
 * Serves eleven single-value settings-screen bodies from one class, chosen only by the selector.
 * Selector 0 takes a GestureAction, selectors 1 and 10 and any unmatched value take a Boolean, and
 * 2 to 9 take a LauncherSettings. The incoming value must match the selector or the cast throws
 * ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.LauncherSettings;

/**
 * Single-value handlers for the settings screen; {@code selector} picks the body that runs.
 */
public final class SettingsChangeHandler implements F2.c_2 {
    public final int selector;

    public SettingsChangeHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: return SettingsScreenKt.gestureActionCard(((GestureAction) value));
            case 1: return SettingsScreenKt.headerPageToggle(((Boolean) value));
            // Selectors 2 to 9 all take the current LauncherSettings. Selector 3 calls
            // resolveLooks, and each of the others calls its own numbered applyLook body.
            case 2: return SettingsScreenKt.applyLookOne(((LauncherSettings) value));
            case 3: return SettingsScreenKt.resolveLooks(((LauncherSettings) value));
            case 4: return SettingsScreenKt.applyLookTwo(((LauncherSettings) value));
            case 5: return SettingsScreenKt.applyLookThree(((LauncherSettings) value));
            case 6: return SettingsScreenKt.applyLookFour(((LauncherSettings) value));
            case 7: return SettingsScreenKt.applyLookFive(((LauncherSettings) value));
            case 8: return SettingsScreenKt.applyLookSix(((LauncherSettings) value));
            case 9: return SettingsScreenKt.applyLookSeven(((LauncherSettings) value));
            default: return SettingsScreenKt.searchToggle(((Boolean) value));
        }
    }
}
