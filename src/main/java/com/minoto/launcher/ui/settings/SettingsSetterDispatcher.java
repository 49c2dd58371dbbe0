/*
 * Captures one value and a kind. On each call it casts the captured value and the call's input to
 * the pair of types the chosen helper needs, then returns the helper's result. Most kinds pair a
 * captured option, such as a WeekStart, PageIndicator or IconShape, with a LauncherSettings,
 * GridConfig or ThemeConfig input. Kinds 0, 4, 15 and 25 break that pattern.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.BgShape;
import com.minoto.launcher.data.CalColors;
import com.minoto.launcher.data.CloseAnim;
import com.minoto.launcher.data.DotColor;
import com.minoto.launcher.data.DotSpot;
import com.minoto.launcher.data.DotStyle;
import com.minoto.launcher.data.DrawerAnim;
import com.minoto.launcher.data.DrawerBg;
import com.minoto.launcher.data.DrawerSort;
import com.minoto.launcher.data.FolderPreview;
import com.minoto.launcher.data.FolderShape;
import com.minoto.launcher.data.GlassStrength;
import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.GridSort;
import com.minoto.launcher.data.HeaderPos;
import com.minoto.launcher.data.IconShape;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.ListPosition;
import com.minoto.launcher.data.OpenAnim;
import com.minoto.launcher.data.PageIndicator;
import com.minoto.launcher.data.TempUnit;
import com.minoto.launcher.data.TextTone;
import com.minoto.launcher.data.TouchFeedback;
import com.minoto.launcher.data.UniIcon;
import com.minoto.launcher.data.WeekStart;
import com.minoto.launcher.system.PhoneCalendar;
import com.minoto.launcher.ui.theme.ColorPreset;
import com.minoto.launcher.ui.theme.PaletteStyle;
import com.minoto.launcher.ui.theme.ThemeConfig;
import com.minoto.launcher.ui.theme.ThemeMode;

import java.util.ArrayList;

// Applies a captured value to the input, with the target chosen by kind.
public final class SettingsSetterDispatcher implements F2.c_2 {
    public final Object value;

    /**
     * The value is typed Object and cast only at call time, so the constructor accepts any kind
     * and value pair. A mismatch shows up as ClassCastException on the first invoke.
     */
    public SettingsSetterDispatcher(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Both the captured value and the input are cast for every kind, so either one of the wrong
     * type throws before the helper runs.
     */
    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            // Kind 0 is the only case that unboxes the input, so the input must be a non-null
            // Boolean. Its captured value is a PhoneCalendar rather than an option.
            case 0: {
                boolean visible = ((Boolean) input).booleanValue();
                return CalendarSettingsKt$CalendarPage$1.setCalendarVisibility(
                        (PhoneCalendar) value, visible);
            }
            case 1:
                return CalendarSettingsKt$CalendarPage$2.copyWithCalColors(
                        (CalColors) value, (LauncherSettings) input);
            case 2:
                return CalendarSettingsKt$CalendarPage$2.copyWithWeekStart(
                        (WeekStart) value, (LauncherSettings) input);
            case 3:
                return CalendarSettingsKt$SeaGlassCard$1.copyWithStrength(
                        (GlassStrength) value, (LauncherSettings) input);
            // Kind 4 casts both the captured value and the input to GridConfig and passes the two
            // configs to copyDockSettings.
            case 4:
                return ComposableSingletons$GridSettingsKt$4.copyDockSettings(
                        (GridConfig) value, (GridConfig) input);
            // Kinds 5 to 14 take a GridConfig input. Kinds 1 to 3, 16 and 20 to 29 except 25 take
            // a LauncherSettings.
            case 5:
                return GridSettingsKt$GridDesktopPage$2.withIndicator(
                        (PageIndicator) value, (GridConfig) input);
            case 6:
                return GridSettingsKt$GridDockPage$3.withBgShape(
                        (BgShape) value, (GridConfig) input);
            case 7:
                return GridSettingsKt$GridDrawerPage$1.withDrawerSort(
                        (GridSort) value, (GridConfig) input);
            case 8:
                return GridSettingsKt$GridDrawerPage$2.copyWithDrawerAnim(
                        (DrawerAnim) value, (GridConfig) input);
            case 9:
                return GridSettingsKt$GridFoldersPage$1.withFolderShape(
                        (FolderShape) value, (GridConfig) input);
            case 10:
                return GridSettingsKt$GridFoldersPage$1.withFolderPreview(
                        (FolderPreview) value, (GridConfig) input);
            case 11:
                return GridSettingsKt$GridIconsPage$1.withTouchFeedback(
                        (TouchFeedback) value, (GridConfig) input);
            case 12:
                return GridSettingsKt$GridIconsPage$3.withDotStyle(
                        (DotStyle) value, (GridConfig) input);
            case 13:
                return GridSettingsKt$GridIconsPage$3.withDotColor(
                        (DotColor) value, (GridConfig) input);
            case 14:
                return GridSettingsKt$GridIconsPage$3.withDotSpot(
                        (DotSpot) value, (GridConfig) input);
            // Kind 15 captures an F2.e_2, takes a Page input, and forwards both to
            // SettingsScreenKt.selectPage.
            case 15:
                return SettingsScreenKt.selectPage(
                        (F2.e_2) value, (Page) input);
            case 16:
                return SettingsScreenKt$AppListPage$1.copyDrawerSort(
                        (DrawerSort) value, (LauncherSettings) input);
            // Kinds 17 to 19 work on a ThemeConfig input instead of a LauncherSettings.
            case 17:
                return SettingsScreenKt$ColoursPage$1.withMode(
                        (ThemeMode) value, (ThemeConfig) input);
            case 18:
                return SettingsScreenKt$ColoursPage$2$1.withPresetSeed(
                        (ColorPreset) value, (ThemeConfig) input);
            case 19:
                return SettingsScreenKt$ColoursPage$3.withStyle(
                        (PaletteStyle) value, (ThemeConfig) input);
            case 20:
                return SettingsScreenKt$ColoursPage$5.copyWithTextTone(
                        (TextTone) value, (LauncherSettings) input);
            case 21:
                return SettingsScreenKt$DrawerBgCard$1.copyWithDrawerBgMode(
                        (DrawerBg) value, (LauncherSettings) input);
            case 22:
                return SettingsScreenKt$HeaderPage$1$5.withTempUnit(
                        (TempUnit) value, (LauncherSettings) input);
            case 23:
                return SettingsScreenKt$IconsPage$3.withIconShape(
                        (IconShape) value, (LauncherSettings) input);
            case 24:
                return SettingsScreenKt$IconsPage$4.withUniIcon(
                        (UniIcon) value, (LauncherSettings) input);
            // For kind 25 the captured value is an ArrayList and the input is a String, and both
            // are passed to findPackLabel.
            case 25:
                return SettingsScreenKt$IconsPage$5.findPackLabel(
                        (ArrayList) value, (String) input);
            case 26:
                return SettingsScreenKt$LayoutPage$1.copyWithListPosition(
                        (ListPosition) value, (LauncherSettings) input);
            case 27:
                return SettingsScreenKt$LayoutPage$3.withHeaderPos(
                        (HeaderPos) value, (LauncherSettings) input);
            case 28:
                return SettingsScreenKt$MotionPage$1.copyWithOpenAnim(
                        (OpenAnim) value, (LauncherSettings) input);
            // Kind 29 and every unlisted kind call copyWithCloseAnim, so the captured value must
            // be a CloseAnim for those kinds.
            default:
                return SettingsScreenKt$MotionPage$2.copyWithCloseAnim(
                        (CloseAnim) value, (LauncherSettings) input);
        }
    }

    public final int kind;
}
