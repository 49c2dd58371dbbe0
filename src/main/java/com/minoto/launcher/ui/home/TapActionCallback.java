/*
 * Two LauncherSettings callbacks that carry a captured TapAction. Each passes the TapAction,
 * followed by the settings, to a ClockControls helper from one of two nested groups selected by
 * the tag.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.TapAction;

public final class TapActionCallback implements F2.c_2 {
    public final TapAction config;
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * The TapAction comes first and the tag last.
     */
    public TapActionCallback(TapAction $mode, int i) {
        this.width = i;
        this.config = $mode;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.width) {
            case 0:
                LauncherSettings it = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$11$1.ClockControls$lambda$15$lambda$11$lambda$1(this.config, it);
            // Any tag except 0 lands here, including negative ones.
            default:
                LauncherSettings it2 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$11$3.ClockControls$lambda$15$lambda$11$lambda$3(this.config, it2);
        }
    }
}
