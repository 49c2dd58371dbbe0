/*
 * Holds a d0_2. For each size value it binds the app row size for kind 0, and for any other kind
 * it updates the glass backdrop size.
 */
package com.minoto.launcher.ui.common;

import F2.c_2;

import R.d0_2;

public final class AppRowBinder implements c_2 {
    public final int kind;
    public final d0_2 source;

    public AppRowBinder(d0_2 homeContext, int kind) {
        this.kind = kind;
        this.source = homeContext;
    }

    @Override
    public final Object invoke(Object size) {
        switch (kind) {
            case 0:
                return AppRowKt.bindAppRowSize(source, (z0.n_2) size);
            default:
                return GlassKt.updateBackdropSize(source, (z0.n_2) size);
        }
    }
}
