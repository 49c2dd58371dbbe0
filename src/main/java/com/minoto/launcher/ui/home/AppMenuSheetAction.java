/*
 * Two no-argument actions sharing four captured slots whose types depend on the tag. Tag 0 treats
 * them as AppInfo, F2.a_2, d0_2 and d0_2 for an AppMenuSheet helper. Any other tag treats them as
 * d_2, O2.w_2, R.a0_2 and LauncherSettings for a HomeScreen helper.
 */
package com.minoto.launcher.ui.home;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.LauncherSettings;

import r.d_2;

public final class AppMenuSheetAction implements F2.a_2 {
    public final Object callback;
    public final d0_2 click;
    public final Object context;
    public final Object extra;
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * The tag is the last argument and decides how invoke casts the three Object slots. Values
     * that do not match it fail only when invoke runs.
     */
    public AppMenuSheetAction(Object $app, Object $list, d0_2 $scope, Object obj, int i) {
        this.width = i;
        this.callback = $app;
        this.context = $list;
        this.click = $scope;
        this.extra = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.width) {
            case 0:
                return SheetsKt$AppMenuSheet$4.AppMenuSheet$lambda$40$lambda$3((AppInfo) this.callback, (F2.a_2) this.context, this.click, (d0_2) this.extra);
            default:
                // click is declared d0_2 but is cast to R.a0_2 here. The object passed as $scope
                // must be both for this branch to run.
                LauncherSettings settings = (LauncherSettings) this.extra;
                return HomeScreenKt.HomeScreen$lambda$15$lambda$6((d_2) this.callback, (O2.w_2) this.context, (R.a0_2) this.click, settings);
        }
    }
}
