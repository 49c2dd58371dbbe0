/*
 * Carries a scale factor into a three-argument measure call. invoke casts its arguments to k0.O_2,
 * j0.f_2 and W0.k_2, then passes them with the scale to GridDockKt.measureScaled for kind 0 or to
 * GridHomeKt.measureScaled otherwise.
 */
package com.minoto.launcher.ui.grid;

import W0.k_2;

public final class GridDockFunction implements F2.f_2 {
    public final float scale;
    // selects which lambda body invoke() runs
    public final int kind;

    public GridDockFunction(int kind, float scale) {
        this.kind = kind;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        k0.O_2 scope = (k0.O_2) p0;
        j0.f_2 measurable = (j0.f_2) p1;
        k_2 constraints = (k_2) p2;
        switch (this.kind) {
            case 0:
                return GridDockKt.measureScaled(this.scale, scope, measurable, constraints);
            default:
                return GridHomeKt.measureScaled(this.scale, scope, measurable, constraints);
        }
    }
}
