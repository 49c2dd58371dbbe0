/*
 * Captures an app, its view, a callback and a d0_2, so that a later invoke can call
 * AppRowKt.appRowTap with them.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

import R.d0_2;

import android.view.View;

import com.minoto.launcher.data.AppInfo;

public final class AppRowLauncher implements a_2 {
    public final AppInfo appInfo;
    public final View view;
    public final a_2 callback;
    public final d0_2 theme;

    public AppRowLauncher(AppInfo appInfo, View view, a_2 callback, d0_2 theme) {
        this.appInfo = appInfo;
        this.view = view;
        this.callback = callback;
        this.theme = theme;
    }

    @Override
    public final Object invoke() {
        AppInfo appInfo = this.appInfo;
        View view = this.view;
        a_2 callback = this.callback;
        // The d0_2 goes second, ahead of view, which differs from the constructor's order.
        return AppRowKt.appRowTap(appInfo, theme, view, callback);
    }
}
