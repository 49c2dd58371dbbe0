/*
 * Pairs a fixed target with an argument given at call time. Kind 0 measures an app row, kind 1
 * draws recorded content, and any other kind draws a graphics layer. The target's type must match
 * its kind, because each branch casts it.
 */
package com.minoto.launcher.ui.common;

import m0.e_2;

public final class ParamBinder implements F2.c_2 {
    public final int kind;
    public final Object target;

    public ParamBinder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                return AppRowKt.appRowMeasure((r.d_2) target, (W0.b_2) argument);
            case 1:
                return GlassKt.drawRecordedContent((m0.c_2) target, (e_2) argument);
            default:
                return GlassKt.drawGraphicsLayer((n0.c_2) target, (e_2) argument);
        }
    }
}
