package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import R.d0_2;
import y.x_2;

import com.minoto.launcher.data.LauncherSettings;

public final class HomeScreenContentSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final LauncherSettings settings;
    public final Context context;
    /**
     * The eleven d0_2 fields are named by the position they hold in the constructor and in each
     * builder call, not by meaning. Keep that position when adding or removing one.
     */
    public final d0_2 first;
    public final O2.w_2 layout;
    public final d0_2 second;
    public final d0_2 third;
    public final d0_2 fourth;
    public final d0_2 fifth;
    public final x_2 theme;
    public final d0_2 sixth;
    public final d0_2 seventh;
    public final d0_2 eighth;
    public final d0_2 ninth;
    public final d0_2 tenth;
    public final d0_2 eleventh;

    /**
     * Argument order matches the call order in invoke exactly, with layout after first and theme
     * after fifth. Kind is the last parameter.
     */
    public HomeScreenContentSupplier(LauncherSettings launcherSettings, Context context, d0_2 homeContext, O2.w_2 layoutState, d0_2 homeContext2, d0_2 homeContext3, d0_2 homeContext4, d0_2 homeContext5, x_2 themeHolder, d0_2 homeContext6, d0_2 homeContext7, d0_2 homeContext8, d0_2 homeContext9, d0_2 homeContext10, d0_2 homeContext11, int i) {
        this.kind = i;
        this.settings = launcherSettings;
        this.context = context;
        this.first = homeContext;
        this.layout = layoutState;
        this.second = homeContext2;
        this.third = homeContext3;
        this.fourth = homeContext4;
        this.fifth = homeContext5;
        this.theme = themeHolder;
        this.sixth = homeContext6;
        this.seventh = homeContext7;
        this.eighth = homeContext8;
        this.ninth = homeContext9;
        this.tenth = homeContext10;
        this.eleventh = homeContext11;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        LauncherSettings launcherSettings = this.settings;
        // Fields are copied to locals in a different order from the calls. Each local is still
        // passed in constructor order, with eighth and then ninth after seventh.
        d0_2 homeContext = this.eighth;
        d0_2 homeContext2 = this.ninth;
        Context context = this.context;
        d0_2 homeContext3 = this.first;
        O2.w_2 layoutState = this.layout;
        d0_2 homeContext4 = this.second;
        d0_2 homeContext5 = this.third;
        d0_2 homeContext6 = this.fourth;
        d0_2 homeContext7 = this.fifth;
        x_2 themeHolder = this.theme;
        d0_2 homeContext8 = this.sixth;
        d0_2 homeContext9 = this.seventh;
        d0_2 homeContext10 = this.tenth;
        d0_2 homeContext11 = this.eleventh;
        // Kind 0 calls createLauncherRoot, 1 calls buildLauncherRoot, and any other value calls
        // createHomeContent.
        switch (i) {
            case 0:
                return HomeScreenKt.createLauncherRoot(launcherSettings, context, homeContext3, layoutState, homeContext4, homeContext5, homeContext6, homeContext7, themeHolder, homeContext8, homeContext9, homeContext, homeContext2, homeContext10, homeContext11);
            case 1:
                return HomeScreenKt.buildLauncherRoot(launcherSettings, context, homeContext3, layoutState, homeContext4, homeContext5, homeContext6, homeContext7, themeHolder, homeContext8, homeContext9, homeContext, homeContext2, homeContext10, homeContext11);
            default:
                return HomeScreenKt.createHomeContent(launcherSettings, context, homeContext3, layoutState, homeContext4, homeContext5, homeContext6, homeContext7, themeHolder, homeContext8, homeContext9, homeContext, homeContext2, homeContext10, homeContext11);
        }
    }
}
