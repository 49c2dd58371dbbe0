/*
 * Captures an AppInfo, an action and a d0_2 value and, on a no-argument call, passes all three to
 * a folder-pick helper or an app-menu helper.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import R.d0_2;

import com.minoto.launcher.data.AppInfo;

public final class AppInfoZeroArgThunk implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final AppInfo app;
    public final Function0 onClick;
    public final d0_2 folder;

    /**
     * Kind 0 goes to the FolderPickSheet helper and every other value to the AppMenuSheet one;
     * both receive app, onClick and folder in that order.
     */
    public AppInfoZeroArgThunk(AppInfo app, Function0 onClick, d0_2 folder, int kind) {
        this.kind = kind;
        this.app = app;
        this.onClick = onClick;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> {
                d0_2 folder = this.folder;
                yield HomeItemsKt$FolderPickSheet$1.invoke$lambda$5$lambda$4$lambda$0(this.app, this.onClick, folder);
            }
            default -> {
                d0_2 folder = this.folder;
                yield SheetsKt$AppMenuSheet$5.invoke$lambda$10$lambda$5$lambda$4$lambda$2$lambda$0(this.app, this.onClick, folder);
            }
        };
    }
}
