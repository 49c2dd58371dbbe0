package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.minoto.launcher.data.LauncherSettings;

public final class ContextSettingsSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final Context context;
    public final LauncherSettings settings;
    /**
     * This is handed to the target unchanged; this class never calls it itself.
     */
    public final Function0 action;

    /**
     * Kind is last. 0 starts a focus session, 1 opens the calendar and dismisses, and anything
     * else calls QuickAddSheet's onFocus.
     */
    public ContextSettingsSupplier(Context context, LauncherSettings launcherSettings, Function0 function0, int i) {
        this.kind = i;
        this.context = context;
        this.settings = launcherSettings;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 function0 = this.action;
                return CalendarWidgetsKt$AgendaSheet$1.startFocusSession(this.context, this.settings, function0);
            case 1:
                Function0 function02 = this.action;
                return CalendarWidgetsKt$AgendaSheet$1.openCalendarAndDismiss(this.context, this.settings, function02);
            default:
                Function0 function03 = this.action;
                return CalendarWidgetsKt$QuickAddSheet$2.onFocus(this.context, this.settings, function03);
        }
    }
}
