/*
 * Binds one HomeItem.App and an onAction callback into a no-argument action; kind 0 calls
 * onAppClick and every other kind calls onAppLongClick, both with the same stored pair.
 */
package com.minoto.launcher.ui.home;

public final class HomeItemAppAction implements F2.a_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final F2.c_2 onAction;
    public final HomeItem.App app;

    public HomeItemAppAction(F2.c_2 onAction, HomeItem.App app, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HomeScreenKt.onAppClick(onAction, app);
            default:
                return HomeScreenKt.onAppLongClick(onAction, app);
        }
    }
}
