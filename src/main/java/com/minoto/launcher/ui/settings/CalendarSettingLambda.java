/*
 * Captures a PhoneCalendar and a flag. For each LauncherSettings passed in, it returns the result
 * of copySettingsWithCalendarHidden called with the flag, the calendar and the settings in that
 * order. Any other argument type throws ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.system.PhoneCalendar;

public final class CalendarSettingLambda implements F2.c_2 {
    public CalendarSettingLambda(PhoneCalendar calendar, boolean flag) {
        this.flag = flag;
        this.calendar = calendar;
    }

    @Override
    public final Object invoke(Object settings) {
        LauncherSettings ls = (LauncherSettings) settings;
        return CalendarSettingsKt$CalendarPage$1.copySettingsWithCalendarHidden(
                this.flag, this.calendar, ls);
    }

    public final boolean flag;
    public final PhoneCalendar calendar;
}
