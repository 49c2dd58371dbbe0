/*
 * Pairs an F2.c_2 callback with a d0_2 folder state and, when invoked with no arguments, passes
 * both to a GridHomeKt icon handler. Kind 0 picks, kind 1 resets and any other value clears.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

public final class HomeIconSupplier implements F2.a_2 {
    public final F2.c_2 callback;
    public final d0_2 folder;
    // selects which lambda body invoke() runs
    public final int kind;

    public HomeIconSupplier(F2.c_2 callback, d0_2 folder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GridHomeKt.onIconPicked(this.callback, this.folder);
            case 1:
                return GridHomeKt.onIconReset(this.callback, this.folder);
            default:
                return GridHomeKt.onIconCleared(this.callback, this.folder);
        }
    }
}
