/*
 * Thirty clock-editor callbacks that capture nothing. The tag alone picks a ClockControls helper.
 * invoke unboxes or casts its single argument to the type that helper takes: Boolean, Float,
 * Integer, HAlign, HeaderPos, HourFormat or LauncherSettings. The helpers come from four nested
 * groups, and each result is returned as the helper produced it. With no captured state, instances
 * differ only by tag.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.HAlign;
import com.minoto.launcher.data.HeaderPos;
import com.minoto.launcher.data.HourFormat;
import com.minoto.launcher.data.LauncherSettings;

public final class ClockValueCallback implements F2.c_2 {
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * The tag is not range-checked; anything outside 0 to 28 is handled like 29 by the default
     * branch.
     */
    public ClockValueCallback(int i) {
        this.width = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.width) {
            // Tags 0 to 3 unbox a Boolean, so passing null throws NullPointerException. Their
            // helper suffixes run 4, 5, 6, 3, so tag 3 maps to the lowest suffix.
            case 0:
                boolean it = ((Boolean) p0).booleanValue();
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$7$lambda$4(it);
            case 1:
                boolean it2 = ((Boolean) p0).booleanValue();
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$7$lambda$5(it2);
            case 2:
                boolean it3 = ((Boolean) p0).booleanValue();
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$7$lambda$6(it3);
            case 3:
                boolean it4 = ((Boolean) p0).booleanValue();
                return ClockEditorKt$ClockControls$10.ClockControls$lambda$15$lambda$10$lambda$7$lambda$3(it4);
            case 4:
                // The Float cases cast with (Float), which throws ClassCastException for a boxed
                // Double or Integer even though both are numeric. The caller must box a float, and
                // null throws NullPointerException on unboxing.
                float it5 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$0(it5);
            case 5:
                float it6 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$1(it6);
            case 6:
                float it7 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$4(it7);
            case 7:
                float it8 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$5(it8);
            case 8:
                float it9 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$7(it9);
            case 9:
                float it10 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$8(it10);
            case 10:
                float it11 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$10(it11);
            case 11:
                // The HAlign pair is listed in reverse suffix order: tag 11 calls lambda$12 and
                // tag 12 calls lambda$11. The HeaderPos pair at tags 14 and 15 is reversed the
                // same way.
                HAlign it12 = (HAlign) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$12(it12);
            case 12:
                HAlign it13 = (HAlign) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$11(it13);
            case 13:
                float it14 = (Float) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$13(it14);
            case 14:
                HeaderPos it15 = (HeaderPos) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$15(it15);
            case 15:
                HeaderPos it16 = (HeaderPos) p0;
                return ClockEditorKt$ClockControls$2.ClockControls$lambda$15$lambda$2$lambda$14(it16);
            case 16:
                float it17 = (Float) p0;
                // Tags 16 to 26 form the lambda$3 group. Apart from tag 23, all of them take a
                // Float.
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$17(it17);
            case 17:
                float it18 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$18(it18);
            case 18:
                float it19 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$20(it19);
            case 19:
                float it20 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$21(it20);
            case 20:
                float it21 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$23(it21);
            case 21:
                float it22 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$24(it22);
            case 22:
                float it23 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$26(it23);
            case 23:
                // Tag 23 is the one case in this run that takes a LauncherSettings rather than a
                // Float. A caller moving between neighbouring tags must also change the argument
                // type.
                LauncherSettings it24 = (LauncherSettings) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$25(it24);
            case 24:
                float it25 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$27(it25);
            case 25:
                float it26 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$29(it26);
            case 26:
                float it27 = (Float) p0;
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$30(it27);
            case 27:
                // Integer unboxing: a null argument throws NullPointerException before the helper
                // runs.
                int it28 = (Integer) p0;
                return ClockEditorKt$ClockControls$4$2.ClockControls$lambda$15$lambda$4$lambda$2$lambda$1(it28);
            case 28:
                // Tag 28 and the default both take an HourFormat and differ only in the helper,
                // lambda$1 versus lambda$2.
                HourFormat it29 = (HourFormat) p0;
                return ClockEditorKt$ClockControls$6.ClockControls$lambda$15$lambda$6$lambda$1(it29);
            default:
                HourFormat it30 = (HourFormat) p0;
                return ClockEditorKt$ClockControls$6.ClockControls$lambda$15$lambda$6$lambda$2(it30);
        }
    }
}
