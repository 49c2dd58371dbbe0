/*
 * Defers opening an app's menu. invoke passes the stored F2.e_2 action, the app and the folder
 * state to showAppMenu, either from the folder window (kind 0) or from GridDrawerKt (kind 1).
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;

public final class AppActionSupplier implements F2.a_2 {
    public final F2.e_2 action;
    public final d0_2 folder;
    public final AppInfo app;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The order folder, action, app fixes kind 1, the drawer path; the other constructor's order,
     * action, app, folder, fixes kind 0.
     */
    public AppActionSupplier(d0_2 folder, F2.e_2 action, AppInfo app) {
        this.kind = 1;
        this.folder = folder;
        this.action = action;
        this.app = app;
    }

    public AppActionSupplier(F2.e_2 action, AppInfo app, d0_2 folder) {
        this.kind = 0;
        this.action = action;
        this.app = app;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AppInfo app = this.app;
                d0_2 folder = this.folder;
                return GridSheetsKt$FolderWindowView$3$8$1.showAppMenu(this.action, app, folder);
            }
            default: {
                AppInfo app = this.app;
                d0_2 folder = this.folder;
                return GridDrawerKt.showAppMenu(this.action, app, folder);
            }
        }
    }
}
