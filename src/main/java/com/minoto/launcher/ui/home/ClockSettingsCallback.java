/*
 * Sixteen clock-editor callbacks that share one captured boolean. Each takes a LauncherSettings,
 * passes the boolean first and the settings second to a ClockControls helper, and returns that
 * helper's result. Tags 0 to 3, 4 to 6, 7 to 9, 10 to 13 and 14 to 15 map to helpers in five
 * separate nested groups. Within each group the tag order does not follow the numeric suffixes of
 * the helper names.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.LauncherSettings;

public final class ClockSettingsCallback implements F2.c_2 {
    // selects which lambda body invoke() runs
    public final int kind;
    /**
     * Holds the captured boolean that is forwarded as the first argument of every helper. It is a
     * primitive, so it can never be null.
     */
    public final boolean width;

    /**
     * The tag comes first and the boolean second. Nothing checks the tag, so any value outside 0
     * to 14 behaves like 15.
     */
    public ClockSettingsCallback(int i, boolean z) {
        this.kind = i;
        this.width = z;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            // Tags 0 and 1 call lambda$6 and lambda$7, while tag 2 calls lambda$9 and tag 3 calls
            // lambda$8. Check this mapping before renumbering.
            case 0:
                LauncherSettings it = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$6(this.width, it);
            case 1:
                LauncherSettings it2 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$7(this.width, it2);
            case 2:
                LauncherSettings it3 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$9(this.width, it3);
            case 3:
                LauncherSettings it4 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$8(this.width, it4);
            // Within this group the suffixes run backward: tag 4 calls lambda$5, tag 5 calls
            // lambda$4 and tag 6 calls lambda$3.
            case 4:
                LauncherSettings it5 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$6.ClockControls$lambda$15$lambda$6$lambda$5(this.width, it5);
            case 5:
                LauncherSettings it6 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$6.ClockControls$lambda$15$lambda$6$lambda$4(this.width, it6);
            case 6:
                LauncherSettings it7 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$6.ClockControls$lambda$15$lambda$6$lambda$3(this.width, it7);
            // Tags 7, 8 and 9 call lambda$12, lambda$11 and lambda$14 respectively.
            case 7:
                LauncherSettings it8 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$7.ClockControls$lambda$15$lambda$7$lambda$12(this.width, it8);
            case 8:
                LauncherSettings it9 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$7.ClockControls$lambda$15$lambda$7$lambda$11(this.width, it9);
            case 9:
                LauncherSettings it10 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$7.ClockControls$lambda$15$lambda$7$lambda$14(this.width, it10);
            // Tags 10 to 13 map in order to lambda$9 through lambda$12 of this group.
            case 10:
                LauncherSettings it11 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$8$1.ClockControls$lambda$15$lambda$8$lambda$9(this.width, it11);
            case 11:
                LauncherSettings it12 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$8$1.ClockControls$lambda$15$lambda$8$lambda$10(this.width, it12);
            case 12:
                LauncherSettings it13 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$8$1.ClockControls$lambda$15$lambda$8$lambda$11(this.width, it13);
            case 13:
                LauncherSettings it14 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$8$1.ClockControls$lambda$15$lambda$8$lambda$12(this.width, it14);
            case 14:
                LauncherSettings it15 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$9.ClockControls$lambda$15$lambda$9$lambda$13(this.width, it15);
            // Tag 15, and any tag above 15 or below 0, reaches this branch.
            default:
                LauncherSettings it16 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$9.ClockControls$lambda$15$lambda$9$lambda$14(this.width, it16);
        }
    }
}
