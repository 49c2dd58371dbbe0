/*
 * Binds a c_2 callback and an AppInfo into a no-argument F2.a_2 action; kind 0 routes them to
 * expandWithKey and every other kind to longPressWithApp.
 */
package com.minoto.launcher.ui.drawer;

import F2.c_2;

import com.minoto.launcher.data.AppInfo;

public final class DrawerItemAction implements F2.a_2 {
    public final int kind;

    public final c_2 callback;
    public final AppInfo info;

    public DrawerItemAction(c_2 callback, AppInfo info, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 is distinguished, so 1 and any other value behave the same.
        switch (kind) {
            case 0:
                return DrawerKt$Drawer$2$1$2$1$10.expandWithKey(callback, info);
            default:
                return DrawerKt$Drawer$2$1$2$1$10.longPressWithApp(callback, info);
        }
    }
}
