/*
 * Binds a one-argument action and an AppInfo and, when invoked, passes both to a folder-row helper
 * or one of two AppEntry helpers.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function1;

import com.minoto.launcher.data.AppInfo;

public final class AppInfoZeroArgSwitch implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final Function1 onClick;
    public final AppInfo app;

    public AppInfoZeroArgSwitch(Function1 onClick, AppInfo app, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is the folder row, kind 1 is AppEntry$lambda$19$lambda$4, and 2 or any other
        // value is AppEntry$lambda$19$lambda$5.
        return switch (this.kind) {
            case 0 -> HomeItemsKt$FolderRow$1$2.invoke$lambda$2$lambda$1$lambda$0(this.onClick, this.app);
            case 1 -> HomeScreenKt.AppEntry$lambda$19$lambda$4(this.onClick, this.app);
            default -> HomeScreenKt.AppEntry$lambda$19$lambda$5(this.onClick, this.app);
        };
    }
}
