/*
 * Holds only a kind. On each call it casts its single argument to the type the chosen handler
 * expects and returns the handler's result, so every call depends only on the argument. Several
 * kinds come in pairs over the same input type. For example, 3 daysAheadLabel and 4
 * daysAheadAction both take a Float, and 8 calColorLabel and 9 calColorsAction both take a
 * CalColors.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.CalColors;
import com.minoto.launcher.data.GlassStrength;
import com.minoto.launcher.data.WeekStart;

// Forwards a changed value to one of the calendar settings handlers, chosen by kind.
public final class ValueChangeDispatcher implements F2.c_2 {
    public ValueChangeDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The casts are to boxed or reference types and nothing is unboxed here. A null argument
     * passes the cast and reaches the handler as null, while a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return CalendarSettingsKt$CalendarPage$1.setCobaltTasks(
                        (Boolean) value);
            case 1:
                return CalendarSettingsKt$CalendarPage$1.setCobaltCalendar(
                        (Boolean) value);
            case 2:
                return CalendarSettingsKt$CalendarPage$2.weekStartAction(
                        (WeekStart) value);
            // Kinds 3, 4, 12, 13, 17 to 20, 25 and 26 expect a Float.
            case 3:
                return CalendarSettingsKt$CalendarPage$2.daysAheadLabel(
                        (Float) value);
            case 4:
                return CalendarSettingsKt$CalendarPage$2.daysAheadAction(
                        (Float) value);
            case 5:
                return CalendarSettingsKt$CalendarPage$2.calendarFlagAction(
                        (Boolean) value);
            case 6:
                return CalendarSettingsKt$CalendarPage$2.locationsFlagAction(
                        (Boolean) value);
            case 7:
                return CalendarSettingsKt$CalendarPage$2.allDayFlagAction(
                        (Boolean) value);
            // Kinds 2 and 10 take a WeekStart, and kinds 8 and 9 take a CalColors. Passing one of
            // these types where the other is expected throws ClassCastException.
            case 8:
                return CalendarSettingsKt$CalendarPage$2.calColorLabel(
                        (CalColors) value);
            case 9:
                return CalendarSettingsKt$CalendarPage$2.calColorsAction(
                        (CalColors) value);
            case 10:
                return CalendarSettingsKt$CalendarPage$2.weekStartLabel(
                        (WeekStart) value);
            case 11:
                return CalendarSettingsKt$CalendarPage$3.onShowTasksChanged(
                        (Boolean) value);
            case 12:
                return CalendarSettingsKt$CalendarPage$3.formatCalHeaderCount(
                        (Float) value);
            case 13:
                return CalendarSettingsKt$CalendarPage$3.onCalHeaderCountChanged(
                        (Float) value);
            // Unlike the header-count kinds 12 and 13 next to them, kinds 14 and 15 take an
            // Integer, so a Float here throws ClassCastException.
            case 14:
                return CalendarSettingsKt$CalendarPage$3.formatCalHeaderHours(
                        (Integer) value);
            case 15:
                return CalendarSettingsKt$CalendarPage$3.onCalHeaderHoursChanged(
                        (Integer) value);
            case 16:
                return CalendarSettingsKt$CalendarPage$3.onCalRelativeChanged(
                        (Boolean) value);
            case 17:
                return CalendarSettingsKt$CalendarPage$4.formatPercent(
                        (Float) value);
            case 18:
                return CalendarSettingsKt$CalendarPage$4.setCalWidgetBg(
                        (Float) value);
            case 19:
                return CalendarSettingsKt$CalendarPage$4.formatDp(
                        (Float) value);
            case 20:
                return CalendarSettingsKt$CalendarPage$4.setCalWidgetCorner(
                        (Float) value);
            case 21:
                return CalendarSettingsKt$CalendarPage$4.setCalMonthDots(
                        (Boolean) value);
            case 22:
                return CalendarSettingsKt$CalendarPage$4.setCalOpenCobalt(
                        (Boolean) value);
            case 23:
                return CalendarSettingsKt$CobaltPage$2.setCobaltSearch(
                        (Boolean) value);
            case 24:
                return CalendarSettingsKt$CobaltPage$2.setCobaltActions(
                        (Boolean) value);
            case 25:
                return CalendarSettingsKt$CobaltPage$3.formatMinutes(
                        (Float) value);
            case 26:
                return CalendarSettingsKt$CobaltPage$3.setFocusMinutes(
                        (Float) value);
            // Kind 27 is the only one that takes a GlassStrength.
            case 27:
                return CalendarSettingsKt$SeaGlassCard$1.strengthLabel(
                        (GlassStrength) value);
            case 28:
                return CalendarSettingsKt$SeaGlassCard$1.tintLabel(
                        (Boolean) value);
            // Kind 29 and every unlisted kind call updateTintFlag with a Boolean cast. An
            // out-of-range kind given a non-Boolean argument therefore throws ClassCastException.
            default:
                return CalendarSettingsKt$SeaGlassCard$1.updateTintFlag(
                        (Boolean) value);
        }
    }

    public final int kind;
}
