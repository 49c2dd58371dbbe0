/*
 * Routes a single argument to one of thirty stateless helpers, chosen by kind, so one class covers
 * many one-argument callbacks from the clock editor, app pickers, launcher root, onboarding,
 * widget picker and clock digits. Nothing is captured besides kind, so an instance only records
 * which helper to call. The argument type is fixed per kind and is cast just before the call.
 */
package com.minoto.launcher.ui.home;

import android.appwidget.AppWidgetProviderInfo;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.LauncherSettings;
import j0.c_2;
import q.k_2;
import F2.Function1;

public final class HomeOneArgDispatch implements Function1 {
    // Selects which target invoke() forwards to.
    public final int kind;

    /**
     * Kinds 0 to 28 map to explicit branches; any other value, including negatives, reaches the
     * default branch.
     */
    public HomeOneArgDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // Example: kind 11 with Float 0.5f calls ClockControls$9 invoke$lambda$16$lambda$6 with
        // 0.5f; the same kind given a Boolean throws ClassCastException.
        return switch (this.kind) {
            case 0 -> ClockEditorKt$ClockControls$6.invoke$lambda$8$lambda$5((Boolean) o);
            case 1 -> ClockEditorKt$ClockControls$6.invoke$lambda$8$lambda$6((Boolean) o);
            case 2 -> ClockEditorKt$ClockControls$6.invoke$lambda$8$lambda$7((Boolean) o);
            // Branch order does not follow the helper suffixes: kinds 3, 4 and 5 call lambda$5,
            // lambda$0 and lambda$1. Renumbering kinds therefore means checking every place that
            // creates this class with these numbers.
            case 3 -> ClockEditorKt$ClockControls$7.invoke$lambda$6$lambda$5((Boolean) o);
            case 4 -> ClockEditorKt$ClockControls$7.invoke$lambda$6$lambda$0((Boolean) o);
            case 5 -> ClockEditorKt$ClockControls$7.invoke$lambda$6$lambda$1((Boolean) o);
            case 6 -> ClockEditorKt$ClockControls$8$1.invoke$lambda$10$lambda$3((Boolean) o);
            case 7 -> ClockEditorKt$ClockControls$8$1.invoke$lambda$10$lambda$4((Boolean) o);
            case 8 -> ClockEditorKt$ClockControls$8$1.invoke$lambda$10$lambda$5((Boolean) o);
            case 9 -> ClockEditorKt$ClockControls$8$1.invoke$lambda$10$lambda$6((Boolean) o);
            case 10 -> ClockEditorKt$ClockControls$9.invoke$lambda$16$lambda$5((Boolean) o);
            case 11 -> ClockEditorKt$ClockControls$9.invoke$lambda$16$lambda$6((Float) o);
            case 12 -> ClockEditorKt$ClockControls$9.invoke$lambda$16$lambda$7((Float) o);
            case 13 -> ClockEditorKt$ClockControls$9.invoke$lambda$16$lambda$8((Float) o);
            case 14 -> ClockEditorKt$ClockControls$9.invoke$lambda$16$lambda$9((Float) o);
            case 15 -> ClockEditorKt$ClockControls$9.invoke$lambda$16$lambda$10((Boolean) o);
            case 16 -> HomeItemsKt$MultiAppPicker$1.invoke$lambda$3((AppInfo) o);
            case 17 -> HomeScreenKt$LauncherRoot$7$1$1.invoke$lambda$4((LauncherSettings) o);
            case 18 -> HomeScreenKt$LauncherRoot$9$25$1.invoke$lambda$21$lambda$20((LauncherSettings) o);
            case 19 -> HomeScreenKt$LauncherRoot$9$25$1.invoke$lambda$24$lambda$23$lambda$22((c_2) o);
            case 20 -> HomeScreenKt$Onboarding$1$1.invoke$lambda$4((LauncherSettings) o);
            case 21 -> SheetsKt$AppPickerSheet$1.invoke$lambda$4((AppInfo) o);
            case 22 -> SheetsKt$HomeMenuSheet$4.invoke$lambda$10$lambda$7$lambda$1((LauncherSettings) o);
            case 23 -> SheetsKt$WidgetPickerSheet$1.invoke$lambda$4((AppWidgetProviderInfo) o);
            case 24 -> CalendarWidgetsKt.CalendarAgendaWidgetRoot$lambda$1((Boolean) o);
            case 25 -> ClockKt.SlideClockDigits$lambda$0((Integer) o);
            case 26 -> ClockKt.SlideClockDigits$lambda$2((k_2) o);
            case 27 -> ClockKt.SlideClockDigits$lambda$1((Integer) o);
            case 28 -> HomeScreenKt.renderScreenSettingsCommit((LauncherSettings) o);
            // Kind 29 and any unlisted kind cast the argument to Integer, so they need an Integer
            // argument.
            default -> HomeScreenKt.renderScreenRatioStep((Integer) o);
        };
    }
}
