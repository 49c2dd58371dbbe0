/*
 * No-argument ClockControls actions that pass a captured TapAction and a d0_2 to one of two
 * helpers chosen by the tag.
 */
package com.minoto.launcher.ui.home;

import R.d0_2;

import com.minoto.launcher.data.TapAction;

public final class TapActionSheetAction implements F2.a_2 {
    public final d0_2 config;
    public final TapAction kind;
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * Parameters arrive as ($mode, $local, tag). Both helpers receive kind, the TapAction, before
     * config, the d0_2.
     */
    public TapActionSheetAction(TapAction $mode, d0_2 $local, int i) {
        this.width = i;
        this.kind = $mode;
        this.config = $local;
    }

    @Override
    public final Object invoke() {
        switch (this.width) {
            case 0:
                return ClockEditorKt$ClockControls$11$1.ClockControls$lambda$15$lambda$11$lambda$0(this.kind, this.config);
            default:
                return ClockEditorKt$ClockControls$11$3.ClockControls$lambda$15$lambda$11$lambda$2(this.kind, this.config);
        }
    }
}
