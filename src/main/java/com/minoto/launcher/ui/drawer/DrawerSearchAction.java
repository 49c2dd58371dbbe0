/*
 * Stores three untyped values and a kind so that either of two search actions can run as a
 * no-argument F2.a_2: kind 0 calls launchSearch, and any other kind calls clearSearch with a c_2,
 * a u_2 and an o_2.
 */
package com.minoto.launcher.ui.drawer;

import F2.c_2;

import android.content.Context;

import i0.o_2;

import q.u_2;

public final class DrawerSearchAction implements F2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DrawerSearchAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For kind 0 the slots are read as first = Context, second = String and third =
                // F2.a_2; the constructor does not check them, so a mismatch shows up only as a
                // ClassCastException here.
                F2.a_2 callback = (F2.a_2) this.third;
                return DrawerKt$Drawer$2$1$2$1$9.launchSearch((Context) this.first, (String) this.second, callback);
            default:
                return SearchFieldKt$DrawerSearchField$3$2.clearSearch((c_2) this.first, (u_2) this.second, (o_2) this.third);
        }
    }
}
