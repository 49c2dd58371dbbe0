/*
 * Captures a state, a label, a size and a callback, then on each two-argument call passes them,
 * with the arguments cast to r_2 and c_2, to an onDrag helper of the edit-favorites sheet.
 */
package com.minoto.launcher.ui.home;

import F2.Function2;
import R.Z_2;
import b0.t_2;
import j0.c_2;
import v0.r_2;

public final class HomeTwoArgLambda implements Function2 {
    public final t_2 state;
    public final String label;
    public final float size;
    public final Z_2 callback;

    public HomeTwoArgLambda(t_2 state, String label, float size, Z_2 callback) {
        this.state = state;
        this.label = label;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object pointer, Object event) {
        // The casts throw ClassCastException if the arguments arrive in the other order or as
        // other types.
        return SheetsKt$EditFavoritesSheet$2$1$2$1$3$1.invoke$lambda$15$0$1$lambda$0$onDrag$lambda$0(this.state, this.label, this.size, this.callback, (r_2) pointer, (c_2) event);
    }
}
