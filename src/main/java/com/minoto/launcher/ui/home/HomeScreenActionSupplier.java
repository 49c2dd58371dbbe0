package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import R.d0_2;

import com.minoto.launcher.data.LauncherSettings;

public final class HomeScreenActionSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final LauncherSettings settings;
    public final Context context;
    public final d0_2 state;
    /**
     * Despite its name, this is a d0_2 value, not a Function0; it is forwarded as the fourth
     * argument.
     */
    public final d0_2 action;

    /**
     * Kind is the last parameter. 0 to 2 select the first three binders, and every other value,
     * including negatives, selects bindPageIndicator.
     */
    public HomeScreenActionSupplier(LauncherSettings launcherSettings, Context context, d0_2 homeContext, d0_2 homeContext2, int i) {
        this.kind = i;
        this.settings = launcherSettings;
        this.context = context;
        this.state = homeContext;
        this.action = homeContext2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LauncherSettings launcherSettings = this.settings;
                return HomeScreenKt.bindSearchBar(launcherSettings, this.context, this.state, this.action);
            case 1:
                LauncherSettings launcherSettings2 = this.settings;
                return HomeScreenKt.bindLayoutMode(launcherSettings2, this.context, this.state, this.action);
            case 2:
                LauncherSettings launcherSettings3 = this.settings;
                return HomeScreenKt.bindWidgetHost(launcherSettings3, this.context, this.state, this.action);
            default:
                LauncherSettings launcherSettings4 = this.settings;
                return HomeScreenKt.bindPageIndicator(launcherSettings4, this.context, this.state, this.action);
        }
    }
}
