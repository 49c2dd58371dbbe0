/*
 * Applies a captured ClockColor to the invoke argument. Selector 0 expects a GridConfig and
 * returns one derived with that clock colour. Any other selector expects a LauncherSettings and
 * returns one derived with it as the label colour. An argument of the wrong type for the selector
 * makes the cast throw.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.ClockColor;
import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;

/**
 * One-argument callback bound to a colour choice; {@code selector} picks the body that runs.
 */
public final class ClockColorAction implements F2.c_2 {
    public final int selector;
    public final ClockColor color;

    public ClockColorAction(ClockColor color, int selector) {
        this.selector = selector;
        this.color = color;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridIconsPage$2.withClockColor(this.color, ((GridConfig) value));
            default: return SettingsScreenKt$TextPage$4.withLabelColor(this.color, ((LauncherSettings) value));
        }
    }
}
