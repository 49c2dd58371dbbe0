package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextWidgetSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final Context context;

    /**
     * Kind is the second argument. 0 to 6 are named cases, and every other value calls
     * HeaderKt.openTasks.
     */
    public ContextWidgetSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CalendarWidgetsKt$NextUpWidget$2.openCalendar(this.context);
            case 1:
                return CalendarWidgetsKt$TasksWidget$2.openTasks(this.context);
            case 2:
                return HomeScreenKt$Onboarding$1$1.requestDefaultLauncher(this.context);
            case 3:
                return HomeScreenKt$Onboarding$1$1.requestNotificationAccess(this.context);
            case 4:
                return HomeScreenKt$Onboarding$1$1.openAccessibilitySettings(this.context);
            case 5:
                return HeaderKt.openClock(this.context);
            case 6:
                return HeaderKt.openBatterySettings(this.context);
            default:
                return HeaderKt.openTasks(this.context);
        }
    }
}
