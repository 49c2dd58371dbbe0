/*
 * One-argument callback with two constructors, each of which fixes the tag. The first builds an
 * AppPickerSheet helper call and the second a HomeScreen helper call that takes a package name.
 * Each constructor spreads its four captured values across the same four fields. The casts in
 * invoke line up because the tag and the field layout are always set together.
 */
package com.minoto.launcher.ui.home;

import R.Z0_2;
import R.d0_2;

import java.util.Map;

import y.x_2;

public final class AppPickerCallback implements F2.c_2 {
    public final Object config;
    public final Object kind;
    public final d0_2 width;
    // selects which lambda body invoke() runs
    public final int flag;
    public final Object index;

    /**
     * Sets tag 0. Here config holds the String, kind the F2.c_2, index the Z0_2 and width the
     * d0_2.
     */
    public AppPickerCallback(String $selectedKey, F2.c_2 $selectedAppLetter, Z0_2 $showAppMenuPkg, d0_2 $scope) {
        this.flag = 0;
        this.config = $selectedKey;
        this.kind = $selectedAppLetter;
        this.index = $showAppMenuPkg;
        this.width = $scope;
    }

    /**
     * Sets tag 1. The d0_2 again goes into width, while kind receives the O2.w_2 and index the
     * x_2.
     */
    public AppPickerCallback(Map $iconPackOverrides, d0_2 $scope, O2.w_2 $navController, x_2 $launcherTheme) {
        this.flag = 1;
        this.config = $iconPackOverrides;
        this.width = $scope;
        this.kind = $navController;
        this.index = $launcherTheme;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.flag) {
            case 0:
                y.q_2 $this$null = (y.q_2) p0;
                return SheetsKt$AppPickerSheet$1.AppPickerSheet$lambda$1$lambda$0((String) this.config, (F2.c_2) this.kind, (Z0_2) this.index, this.width, $this$null);
            default:
                // The argument is cast to String and passed last, after the four captured values.
                String packageName = (String) p0;
                return HomeScreenKt.HomeScreen$lambda$15$lambda$14((Map) this.config, this.width, (O2.w_2) this.kind, (x_2) this.index, packageName);
        }
    }
}
