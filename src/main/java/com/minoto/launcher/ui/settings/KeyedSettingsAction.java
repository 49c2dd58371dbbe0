/*
 * Routes one invoke(Object) call, together with the captured key, to one of five bodies. Selectors
 * 0 and 1 add or remove a drawer folder on a GridConfig, and 2 and 3 derive a LauncherSettings
 * with a custom gesture or an icon pack. Any other value applies the key to a GridConfig. Each
 * branch casts the argument without a check, so its type must match the selector.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;

/**
 * One-argument callback bound to a String key; {@code selector} picks the body that runs.
 */
public final class KeyedSettingsAction implements F2.c_2 {
    public final int selector;
    public final String key;

    public KeyedSettingsAction(String key, int selector) {
        this.selector = selector;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$3.withDrawerFolderAdded(this.key, ((GridConfig) value));
            case 1: return GridSettingsKt$GridDrawerPage$3.withDrawerFolderRemoved(this.key, ((GridConfig) value));
            case 2: return SettingsExtrasKt$VisibilityPage$1$1.copyWithCustomGesture(this.key, ((LauncherSettings) value));
            case 3: return SettingsScreenKt$IconsPage$5.withIconPack(this.key, ((LauncherSettings) value));
            // Any selector outside 0 to 3, negative ones included, lands here, so a mistyped
            // selector runs the grid path instead of failing.
            default: return GridSettingsKt.applyKeyToGrid(this.key, ((GridConfig) value));
        }
    }
}
