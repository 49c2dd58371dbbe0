/*
 * Holds a grid item and two d0_2 values and, when invoked with no arguments, passes all three in
 * the same order to a GridHomeKt item handler. Kind 0 confirms, kind 1 cancels and every other
 * value removes.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import com.minoto.launcher.data.GridItem;

public final class HomeActionSupplier implements F2.a_2 {
    public final GridItem item;
    public final d0_2 first;
    public final d0_2 second;
    // selects which lambda body invoke() runs
    public final int kind;

    public HomeActionSupplier(GridItem item, d0_2 first, d0_2 second, int kind) {
        this.kind = kind;
        this.item = item;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GridHomeKt.onItemConfirm(this.item, this.first, this.second);
            case 1:
                return GridHomeKt.onItemCancel(this.item, this.first, this.second);
            default:
                return GridHomeKt.onItemRemove(this.item, this.first, this.second);
        }
    }
}
