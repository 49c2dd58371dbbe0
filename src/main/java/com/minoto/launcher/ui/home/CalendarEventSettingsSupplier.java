package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.system.CalEvent;

public final class CalendarEventSettingsSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final CalEvent event;
    public final Context context;
    public final LauncherSettings settings;

    /**
     * Without a kind argument this constructor fixes kind 2, so the instance always calls
     * CalendarWidgetsKt.openNextUpEvent.
     */
    public CalendarEventSettingsSupplier(Context context, CalEvent calEvent, LauncherSettings launcherSettings) {
        this.kind = 2;
        this.event = calEvent;
        this.context = context;
        this.settings = launcherSettings;
    }

    /**
     * This is the explicit-kind form. 0 and 1 pick the agenda sheet and agenda widget calls, 2
     * matches the three-argument constructor, and any other value calls
     * HeaderKt.openCalendarEvent.
     */
    public CalendarEventSettingsSupplier(Context context, CalEvent calEvent, LauncherSettings launcherSettings, int i) {
        this.kind = i;
        this.context = context;
        this.event = calEvent;
        this.settings = launcherSettings;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                return CalendarWidgetsKt$AgendaSheet$1.openEvent(context, this.event, this.settings);
            case 1:
                Context context2 = this.context;
                return CalendarWidgetsKt$AgendaWidget$1.openEventAction(context2, this.event, this.settings);
            case 2:
                Context context3 = this.context;
                return CalendarWidgetsKt.openNextUpEvent(context3, this.event, this.settings);
            default:
                Context context4 = this.context;
                return HeaderKt.openCalendarEvent(context4, this.event, this.settings);
        }
    }
}
