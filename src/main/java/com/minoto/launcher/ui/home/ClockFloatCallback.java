/*
 * Eleven LauncherSettings callbacks that share one captured float. Each passes the float and the
 * incoming settings to a ClockControls helper from one of three nested groups and returns the
 * helper's result. Tags 0 to 3 use the lambda$2 group, tags 4 to 8 the lambda$3 group, and tag 9
 * onward the lambda$9 group.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.LauncherSettings;

public final class ClockFloatCallback implements F2.c_2 {
    /**
     * A primitive float, so the captured value cannot be null and keeps the value it had at
     * construction.
     */
    public final float config;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The tag comes first and the float second, unlike ClockColorCallback and TapActionCallback,
     * which take the tag last.
     */
    public ClockFloatCallback(int i, float f) {
        this.kind = i;
        this.config = f;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // Tags 0 and 1 call lambda$3 and lambda$2, and tags 2 and 3 call lambda$9 and
                // lambda$6, so the helper suffixes do not follow tag order.
                LauncherSettings update = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$3(this.config, update);
            case 1:
                LauncherSettings update2 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$2(this.config, update2);
            case 2:
                LauncherSettings update3 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$9(this.config, update3);
            case 3:
                LauncherSettings update4 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$6(this.config, update4);
            case 4:
                // Tags 4 to 8 call lambda$28, 32, 31, 33 and 37; tags 5 and 6 run opposite to
                // suffix order.
                LauncherSettings update5 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$28(this.config, update5);
            case 5:
                LauncherSettings update6 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$32(this.config, update6);
            case 6:
                LauncherSettings update7 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$31(this.config, update7);
            case 7:
                LauncherSettings update8 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$33(this.config, update8);
            case 8:
                LauncherSettings update9 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$37(this.config, update9);
            case 9:
                LauncherSettings update10 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$9.ClockControls$lambda$15$lambda$9$lambda$11(this.config, update10);
            // Tag 10 and any unlisted tag reach this branch.
            default:
                LauncherSettings update11 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$9.ClockControls$lambda$15$lambda$9$lambda$12(this.config, update11);
        }
    }
}
