/*
 * Pairs a target object with a scale factor and, when invoked, passes both with the argument to
 * one of three scale routines chosen by kind.
 */
package com.minoto.launcher.ui.grid;

import com.minoto.launcher.data.CloseAnim;
import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.ui.settings.SettingsScreenKt;

import k0.E_2;

public final class CloseAnimFunction implements F2.c_2 {
    public final Object target;
    public final float scale;
    // selects which lambda body invoke() runs
    public final int kind;

    public CloseAnimFunction(Object target, float scale, int kind) {
        this.kind = kind;
        this.target = target;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p0) {
        // The cast comes before the switch, so every kind needs an E_2 argument, while target's
        // cast depends on kind: GridConfig for 0, r.d_2 for 1 and CloseAnim for any other value.
        E_2 layer = (E_2) p0;
        switch (this.kind) {
            case 0:
                return GridHomeKt.applyConfigScale((GridConfig) this.target, this.scale, layer);
            case 1:
                return GridHomeKt.applyStateScale((r.d_2) this.target, this.scale, layer);
            default:
                return SettingsScreenKt.applyCloseAnim((CloseAnim) this.target, this.scale, layer);
        }
    }
}
