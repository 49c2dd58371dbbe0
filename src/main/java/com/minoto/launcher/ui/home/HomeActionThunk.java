/*
 * Turns two stored d0_2 values into a no-argument action that passes them, in the same order, to
 * one of five dismiss or close handlers chosen by kind.
 */
package com.minoto.launcher.ui.home;

import R.d0_2;

public final class HomeActionThunk implements F2.a_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final d0_2 first;
    public final d0_2 second;

    public HomeActionThunk(d0_2 first, d0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HomeScreenKt$LauncherRoot$9$21$1.dismiss(first, second);
            case 1:
                return HomeScreenKt.dismissDialog(first, second);
            case 2:
                return HomeScreenKt.dismissSheet(first, second);
            case 3:
                return HomeScreenKt.closePicker(first, second);
            // Any kind other than 0 to 3 calls closeMenu.
            default:
                return HomeScreenKt.closeMenu(first, second);
        }
    }
}
