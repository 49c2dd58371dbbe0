/*
 * Two LauncherSettings callbacks that carry a captured ClockColor. Each passes the ClockColor,
 * then the settings, to a ClockControls helper from the lambda$4 or lambda$9 group.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.ClockColor;
import com.minoto.launcher.data.LauncherSettings;

public final class ClockColorCallback implements F2.c_2 {
    public final ClockColor config;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The ClockColor comes first and the tag last. Tag 0 picks the lambda$4 group and any other
     * value the lambda$9 group.
     */
    public ClockColorCallback(ClockColor $custom, int i) {
        this.kind = i;
        this.config = $custom;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                LauncherSettings it = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$4$1.ClockControls$lambda$15$lambda$4$lambda$1$lambda$0(this.config, it);
            default:
                LauncherSettings it2 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$9$7.ClockControls$lambda$15$lambda$9$lambda$7$lambda$6(this.config, it2);
        }
    }
}
