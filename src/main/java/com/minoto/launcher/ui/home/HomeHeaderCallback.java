/*
 * Wraps an F2.a_2 action as a one-argument callback: it casts the argument to j0.c_2 and passes
 * both to onEvent for kind 0 and to onPreEvent for any other kind.
 */
package com.minoto.launcher.ui.home;

public final class HomeHeaderCallback implements F2.c_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final F2.a_2 onAction;

    public HomeHeaderCallback(F2.a_2 onAction, int kind) {
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return HomeScreenKt$HomeContent$3$1.onEvent(onAction, (j0.c_2) arg);
            default:
                return HomeScreenKt$HomeContent$3$1.onPreEvent(onAction, (j0.c_2) arg);
        }
    }
}
