/*
 * Captures a boolean flag and a kind. On each call it passes the flag and the single argument to
 * one of thirty helpers and returns the helper's result unchanged. Kinds 0 to 16 cast the argument
 * to LauncherSettings and call calendar, cobalt and sea-glass helpers. Kinds 17 to 29 cast it to
 * GridConfig and call desktop and dock helpers.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;

// Applies a captured flag to settings or grid config, chosen by kind.
public final class SettingsValueDispatcher implements F2.c_2 {
    /**
     * The kind comes first and the flag second. Both are fixed for the life of the instance, so
     * each toggle and each flag value needs its own dispatcher.
     */
    public SettingsValueDispatcher(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * The cast depends on the kind. A GridConfig given to kinds 0 to 16, or a LauncherSettings
     * given to kind 17 or above, throws ClassCastException before the helper is called.
     */
    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return CalendarSettingsKt$CalendarPage$1.copySettingsWithCobaltCalendar(
                        flag, (LauncherSettings) value);
            case 1:
                return CalendarSettingsKt$CalendarPage$1.copySettingsWithCobaltTasks(flag,
                        (LauncherSettings) value);
            case 2:
                return CalendarSettingsKt$CalendarPage$2.copyWithDeclinedFlag(flag,
                        (LauncherSettings) value);
            case 3:
                return CalendarSettingsKt$CalendarPage$2.copyWithAllDayFlag(flag,
                        (LauncherSettings) value);
            case 4:
                return CalendarSettingsKt$CalendarPage$2.copyWithLocationsFlag(flag,
                        (LauncherSettings) value);
            case 5:
                return CalendarSettingsKt$CalendarPage$3.withShowEvents(flag,
                        (LauncherSettings) value);
            case 6:
                return CalendarSettingsKt$CalendarPage$3.withShowTasks(flag,
                        (LauncherSettings) value);
            case 7:
                return CalendarSettingsKt$CalendarPage$3.withCalRelative(flag,
                        (LauncherSettings) value);
            case 8:
                return CalendarSettingsKt$CalendarPage$4.withCalMonthDots(flag,
                        (LauncherSettings) value);
            case 9:
                return CalendarSettingsKt$CalendarPage$4.withCalOpenCobalt(flag,
                        (LauncherSettings) value);
            // Kinds 10 and 11 call CobaltPage helpers and kinds 12 to 16 call SeaGlassCard
            // helpers, and all of them still take a LauncherSettings.
            case 10:
                return CalendarSettingsKt$CobaltPage$2.withCobaltSearch(flag,
                        (LauncherSettings) value);
            case 11:
                return CalendarSettingsKt$CobaltPage$2.withCobaltActions(flag,
                        (LauncherSettings) value);
            case 12:
                return CalendarSettingsKt$SeaGlassCard$1.copyWithTint(flag,
                        (LauncherSettings) value);
            case 13:
                return CalendarSettingsKt$SeaGlassCard$1.copyWithSeaGlass(flag,
                        (LauncherSettings) value);
            case 14:
                return CalendarSettingsKt$SeaGlassCard$2.copyWithGlassIcons(flag,
                        (LauncherSettings) value);
            case 15:
                return CalendarSettingsKt$SeaGlassCard$2.copyWithGlassWidgets(flag,
                        (LauncherSettings) value);
            case 16:
                return CalendarSettingsKt$SeaGlassCard$2.copyWithGlassSearch(flag,
                        (LauncherSettings) value);
            // From this case on, the argument must be a GridConfig. Kind 17 is the boundary
            // between the two input types.
            case 17:
                return GridSettingsKt$GridDesktopPage$1.withAutoAdd(flag, (GridConfig) value);
            case 18:
                return GridSettingsKt$GridDesktopPage$1.withSubgrid(flag, (GridConfig) value);
            case 19:
                return GridSettingsKt$GridDesktopPage$1.withLockDesktop(flag, (GridConfig) value);
            case 20:
                return GridSettingsKt$GridDesktopPage$1.withOverlap(flag, (GridConfig) value);
            case 21:
                return GridSettingsKt$GridDesktopPage$2.withInfinite(flag, (GridConfig) value);
            case 22:
                return GridSettingsKt$GridDesktopPage$2.withWallpaperScroll(flag,
                        (GridConfig) value);
            case 23:
                return GridSettingsKt$GridDesktopPage$2.withIndicatorTop(flag, (GridConfig) value);
            case 24:
                return GridSettingsKt$GridDesktopPage$3.withDockSearchBelow(flag,
                        (GridConfig) value);
            case 25:
                return GridSettingsKt$GridDockPage$1.withDock(flag, (GridConfig) value);
            case 26:
                return GridSettingsKt$GridDockPage$2.withDockIconSize(flag, (GridConfig) value);
            case 27:
                return GridSettingsKt$GridDockPage$2.withDockSpacing(flag, (GridConfig) value);
            case 28:
                return GridSettingsKt$GridDockPage$3.withDockTint(flag, (GridConfig) value);
            // Kind 29, every higher kind and every negative kind reach withDockOpacity, so kinds
            // 29, 30 and -1 behave the same. A new case needs its own number and must go before
            // this branch.
            default:
                return GridSettingsKt$GridDockPage$3.withDockOpacity(flag, (GridConfig) value);
        }
    }

    public final int kind;
    /**
     * Passed as the first argument to every helper, whatever the kind.
     */
    public final boolean flag;
}
