/*
 * Holds two d0_2 values and forwards them with the single invoke argument. Kind 0 treats that
 * argument as a String for GridHomeKt.onTextChanged; any other kind treats it as an AppInfo for
 * GridSheetsKt.onAppChosen, in the same order.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;

public final class HomeFunction implements F2.c_2 {
    public final d0_2 first;
    public final d0_2 second;
    // selects which lambda body invoke() runs
    public final int kind;

    public HomeFunction(d0_2 first, d0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                String text = (String) p0;
                return GridHomeKt.onTextChanged(this.first, this.second, text);
            default:
                AppInfo app = (AppInfo) p0;
                return GridSheetsKt.onAppChosen(this.first, this.second, app);
        }
    }
}
