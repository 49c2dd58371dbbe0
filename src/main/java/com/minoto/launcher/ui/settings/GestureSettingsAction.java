/*
 * Applies a captured GestureAction to the LauncherSettings passed to invoke(Object). Selectors 0,
 * 1 and 2 go to copyWithGesture, applyGestureMapping and applyGestureAction, and every other
 * selector goes to applyGestureChange. Every branch casts the argument to LauncherSettings, so any
 * other type throws ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.LauncherSettings;

/**
 * One-argument callback bound to a gesture action; {@code selector} picks the body that runs.
 */
public final class GestureSettingsAction implements F2.c_2 {
    public final int selector;
    public final GestureAction action;

    public GestureSettingsAction(GestureAction action, int selector) {
        this.selector = selector;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: return SettingsScreenKt.copyWithGesture(this.action, ((LauncherSettings) value));
            case 1: return SettingsScreenKt.applyGestureMapping(this.action, ((LauncherSettings) value));
            case 2: return SettingsScreenKt.applyGestureAction(this.action, ((LauncherSettings) value));
            default: return SettingsScreenKt.applyGestureChange(this.action, ((LauncherSettings) value));
        }
    }
}
