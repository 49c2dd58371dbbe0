/*
 * Passes an incoming choice, with a captured gesture key and host, to one of three handlers.
 * Selector 0 expects a GestureAction for the grid gestures page. Selector 1 expects an AppInfo for
 * the grid page, and any other value expects an AppInfo for the settings screen. Key and host go
 * unchanged to every branch, so the selector only decides which page body receives them.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.GestureAction;

/**
 * One-argument callback bound to a key and a state holder;
 * {@code selector} picks the body that runs.
 */
public final class GestureActionHandler implements F2.c_2 {
    public final int selector;
    public final String key;
    public final R.d0_2 host;

    public GestureActionHandler(String key, R.d0_2 host, int selector) {
        this.selector = selector;
        this.key = key;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                {
                    GestureAction action = (GestureAction) value;
                    return GridSettingsKt$GridGesturesPage$1$1.onGestureActionChange(this.key, this.host, action);
                }
            case 1:
                {
                    AppInfo info = (AppInfo) value;
                    return GridSettingsKt.onGestureAppPicked(this.key, this.host, info);
                }
            default:
                {
                    AppInfo info = (AppInfo) value;
                    return SettingsScreenKt.onSettingsGestureAppPicked(this.key, this.host, info);
                }
        }
    }
}
