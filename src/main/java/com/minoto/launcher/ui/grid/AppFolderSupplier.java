/*
 * Defers launching an app until invoke is called with no arguments, then passes the app, folder
 * state, view and an action to one of two launch routines. Both constructors take the same four
 * values, and only their order sets kind.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import android.view.View;

import com.minoto.launcher.data.AppInfo;

public final class AppFolderSupplier implements F2.a_2 {
    public final AppInfo app;
    public final d0_2 folder;
    public final View view;
    public final F2.a_2 action;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The order app, folder, view, action fixes kind 1, which calls GridDrawerKt.launchFromDrawer.
     */
    public AppFolderSupplier(AppInfo app, d0_2 folder, View view, F2.a_2 action) {
        this.kind = 1;
        this.app = app;
        this.folder = folder;
        this.view = view;
        this.action = action;
    }

    /**
     * The order app, view, action, folder fixes kind 0, which calls the folder window's launchApp.
     */
    public AppFolderSupplier(AppInfo app, View view, F2.a_2 action, d0_2 folder) {
        this.kind = 0;
        this.app = app;
        this.view = view;
        this.action = action;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppInfo app = this.app;
                View view = this.view;
                F2.a_2 action = this.action;
                return GridSheetsKt$FolderWindowView$3$8$1.launchApp(app, this.folder, view, action);
            default:
                return GridDrawerKt.launchFromDrawer(this.app, this.folder, this.view, this.action);
        }
    }
}
