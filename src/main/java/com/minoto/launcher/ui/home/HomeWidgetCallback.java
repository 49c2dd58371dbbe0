/*
 * Pairs two untyped captured objects with the callback argument and sends them, by kind, to one of
 * five handlers in HomeScreenKt, ClockEditorKt, HeaderKt and SheetsKt. What first and second must
 * be depends on kind; for example, kind 3 needs an Activity and a d0_2, and kind 1 needs two
 * Strings. Each branch casts at call time, so a mismatch fails only when the callback fires.
 */
package com.minoto.launcher.ui.home;

import R.H_2;
import R.Z0_2;
import R.d0_2;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.LauncherSettings;

public final class HomeWidgetCallback implements F2.c_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind sits between first and second in the parameter list.
     */
    public HomeWidgetCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    String name = (String) arg;
                    return HomeScreenKt$LauncherRoot$9$21$1.selectByName((Z0_2) first, (d0_2) second, name);
                }
            case 1:
                {
                    // Both captured objects are Strings here; the argument is the LauncherSettings
                    // passed to updateSettings.
                    String label = (String) second;
                    LauncherSettings it = (LauncherSettings) arg;
                    return ClockEditorKt.updateSettings((String) first, label, it);
                }
            case 2:
                {
                    H_2 it = (H_2) arg;
                    return HeaderKt.onHeaderAction((Context) first, (d0_2) second, it);
                }
            case 3:
                {
                    AppWidgetProviderInfo it = (AppWidgetProviderInfo) arg;
                    return HomeScreenKt.onWidgetPicked((Activity) first, (d0_2) second, it);
                }
            // Kinds outside 0 to 3 arrive here: first must be an AppInfo, and the argument is a
            // second AppInfo.
            default:
                {
                    AppInfo it = (AppInfo) arg;
                    return SheetsKt.onAppPicked((AppInfo) first, (d0_2) second, it);
                }
        }
    }
}
