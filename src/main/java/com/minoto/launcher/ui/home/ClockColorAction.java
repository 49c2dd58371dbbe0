/*
 * Same tag selection as ClockColorCallback, but with no argument. It captures a ClockColor and
 * passes it alone to a helper in the lambda$4 or lambda$9 ClockControls group.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.ClockColor;

public final class ClockColorAction implements F2.a_2 {
    public final ClockColor config;
    // selects which lambda body invoke() runs
    public final int kind;

    public ClockColorAction(ClockColor $custom, int i) {
        this.kind = i;
        this.config = $custom;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ClockEditorKt$ClockControls$4$1.ClockControls$lambda$15$lambda$4$lambda$1$lambda$1(this.config);
            // Any nonzero tag selects the lambda$9 group helper.
            default:
                return ClockEditorKt$ClockControls$9$7.ClockControls$lambda$15$lambda$9$lambda$7$lambda$5(this.config);
        }
    }
}
