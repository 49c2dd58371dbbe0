/*
 * Adapts a two-argument F2.e_2 callback into a call to onSwipeSettled, pairing the row, offset and
 * state fixed at construction with the value and float supplied on each invoke.
 */
package com.minoto.launcher.ui.common;

import F2.e_2;

import O2.w_2;

public final class AppRowTransitionAction implements e_2 {
    public final r.d_2 row;
    public final float offset;
    public final w_2 state;

    public AppRowTransitionAction(r.d_2 row, float offset, w_2 state) {
        this.row = row;
        this.offset = offset;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        v0.r_2 value = (v0.r_2) p1;
        // p2 is cast to Float and unboxed here, so a null or non-Float argument fails before the
        // helper runs.
        float floatValue = (Float) p2;
        float offset = this.offset;
        w_2 state = this.state;
        return AppRowKt$AppRow$4$3$1.onSwipeSettled(row, offset, state, value, floatValue);
    }
}
