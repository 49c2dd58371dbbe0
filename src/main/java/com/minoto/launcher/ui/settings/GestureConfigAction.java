/*
 * Combines a captured key and a second captured value with the argument of invoke(Object), and
 * hands all three to one of three gesture bodies. Selector 0 reads the captured value as a
 * GestureAction and 1 reads it as an AppInfo, both applied to a GridConfig argument. Any other
 * selector reads it as a String label applied to a LauncherSettings argument.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;

/**
 * One-argument callback bound to a key and one more captured value;
 * {@code selector} picks the body that runs.
 */
public final class GestureConfigAction implements F2.c_2 {
    public final int selector;
    public final String key;
    /**
     * Its type is decided by the selector, not by the declaration; a mismatch fails only when
     * invoke casts it.
     */
    public final Object value;

    public GestureConfigAction(String key, Object value, int selector) {
        this.selector = selector;
        this.key = key;
        this.value = value;
    }

    /**
     * The parameter shadows the field of the same name: this.value is the captured value and value
     * is the incoming argument. Any renaming must keep the two apart.
     */
    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                {
                    GridConfig config = (GridConfig) value;
                    return GridSettingsKt$GridGesturesPage$1$1.withGestureAction(this.key, ((GestureAction) this.value), config);
                }
            case 1:
                {
                    GridConfig config = (GridConfig) value;
                    return GridSettingsKt.withGestureApp(this.key, ((AppInfo) this.value), config);
                }
            default:
                {
                    String label = (String) this.value;
                    LauncherSettings settings = (LauncherSettings) value;
                    return SettingsScreenKt.applyGestureLabel(this.key, label, settings);
                }
        }
    }
}
