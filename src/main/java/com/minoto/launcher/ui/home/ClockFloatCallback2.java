/*
 * Passes a Float, along with the stored onValue callback and Z_2 state, to onValueChange for kind
 * 0 and to onValueCommit for any other kind.
 */
package com.minoto.launcher.ui.home;

import R.Z_2;

public final class ClockFloatCallback2 implements F2.c_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final F2.c_2 onValue;
    public final Z_2 state;

    public ClockFloatCallback2(F2.c_2 onValue, Z_2 state, int kind) {
        this.kind = kind;
        this.onValue = onValue;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        // Unboxed before the switch, so a null or non-Float argument fails in both branches.
        float value = (Float) arg;
        switch (kind) {
            case 0:
                return ClockEditorKt.onValueChange(onValue, state, value);
            default:
                return ClockEditorKt.onValueCommit(onValue, state, value);
        }
    }
}
