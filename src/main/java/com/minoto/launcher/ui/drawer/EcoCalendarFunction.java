/*
 * Defers opening a calendar event until a Context is available: the CalEvent and LauncherSettings
 * fixed at construction are passed to openEvent together with the Context given to invoke.
 */
package com.minoto.launcher.ui.drawer;

import F2.c_2;

import android.content.Context;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.system.CalEvent;

public final class EcoCalendarFunction implements c_2 {
    public final CalEvent event;
    public final LauncherSettings settings;

    public EcoCalendarFunction(CalEvent event, LauncherSettings settings) {
        this.event = event;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object context) {
        return EcoSearchKt$rememberEcoResults$rows$2$1.openEvent((Context) context, event, settings);
    }
}
