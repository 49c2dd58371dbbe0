/*
 * Pairs a stored data value with the argument of each call as a one-argument F2.c_2. kind decides
 * whether data is a Cobalt.Task opened with a Context, a d1_2 handed to disposeEffect with an H_2,
 * or an F2.a_2 given to runKeyboardAction with a Z_2.
 */
package com.minoto.launcher.ui.drawer;

import C0.d1_2;

import F.Z_2;

import F2.c_2;

import R.H_2;

import android.content.Context;

import com.minoto.launcher.system.Cobalt;

public final class SearchFieldFunction implements c_2 {

    public final int kind;

    public SearchFieldFunction(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    public final Object data;

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                Cobalt.Task task = (Cobalt.Task) data;
                return EcoSearchKt$rememberEcoResults$rows$2$1.openTask((Context) arg, task);
            case 1:
                return SearchFieldKt.disposeEffect((d1_2) data, (H_2) arg);
            default:
                return SearchFieldKt.runKeyboardAction((F2.a_2) data, (Z_2) arg);
        }
    }
}
