/*
 * Captures a float amount and a kind. On each call it passes the amount first and the cast input
 * second to one of twenty-five helpers, and returns the helper's result. Kinds 0 and 2 to 15 take
 * a LauncherSettings and kind 1 takes a ThemeConfig. Kinds 16 to 24 take a k0.E_2 and call preview
 * functions on SettingsScreenKt. Because the amount is fixed at construction, a different amount
 * needs a new instance.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.theme.ThemeConfig;

// Applies a captured float to the input, with the target chosen by kind.
public final class FloatSettingDispatcher implements F2.c_2 {
    /**
     * The amount is never checked or clamped here, so any float, including negative values or NaN,
     * is passed through as given.
     */
    public final float amount;

    public FloatSettingDispatcher(int kind, float amount) {
        this.kind = kind;
        this.amount = amount;
    }

    /**
     * Only the input is cast. A wrong input type throws ClassCastException, while a null input
     * passes the cast and reaches the helper as null.
     */
    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return SettingsScreenKt$AppListPage$1.copyDrawerScale(
                        amount, (LauncherSettings) value);
            // Kind 1 is the only case that takes a ThemeConfig, so a LauncherSettings here throws
            // ClassCastException.
            case 1:
                return SettingsScreenKt$ColoursPage$4.withContrast(
                        amount, (ThemeConfig) value);
            case 2:
                return SettingsScreenKt$ColoursPage$5.copyWithWallpaperDim(
                        amount, (LauncherSettings) value);
            case 3:
                return SettingsScreenKt$DrawerBgCard$1.copyWithDrawerOpacity(
                        amount, (LauncherSettings) value);
            case 4:
                return SettingsScreenKt$IconsPage$1.withIconSize(
                        amount, (LauncherSettings) value);
            case 5:
                return SettingsScreenKt$IconsPage$4.withStrength(
                        amount, (LauncherSettings) value);
            case 6:
                return SettingsScreenKt$LayoutPage$1.copyWithSuggestionCount(
                        amount, (LauncherSettings) value);
            case 7:
                return SettingsScreenKt$LayoutPage$3.withSideMargin(
                        amount, (LauncherSettings) value);
            case 8:
                return SettingsScreenKt$LayoutPage$3.withTopSpacing(
                        amount, (LauncherSettings) value);
            case 9:
                return SettingsScreenKt$LayoutPage$4.withAlphabetSize(
                        amount, (LauncherSettings) value);
            case 10:
                return SettingsScreenKt$MotionPage$4.withWaveIntensity(
                        amount, (LauncherSettings) value);
            case 11:
                return SettingsScreenKt$TextPage$3.withLetterSpacing(
                        amount, (LauncherSettings) value);
            // Kinds 11 to 15 all call TextPage$3 helpers with the same LauncherSettings input.
            case 12:
                return SettingsScreenKt$TextPage$3.withTextSize(
                        amount, (LauncherSettings) value);
            case 13:
                return SettingsScreenKt$TextPage$3.withLabelWeight(
                        amount, (LauncherSettings) value);
            case 14:
                return SettingsScreenKt$TextPage$3.withRowSpacing(
                        amount, (LauncherSettings) value);
            case 15:
                return SettingsScreenKt$TextPage$3.withPreviewLines(
                        amount, (LauncherSettings) value);
            // From kind 16 on, the input must be a k0.E_2, and the target is a SettingsScreenKt
            // preview function instead of a page helper.
            case 16:
                return SettingsScreenKt.closePreview(
                        amount, (k0.E_2) value);
            case 17:
                return SettingsScreenKt.animPreviewFrame(
                        amount, (k0.E_2) value);
            case 18:
                return SettingsScreenKt.animPreviewPulse(
                        amount, (k0.E_2) value);
            case 19:
                return SettingsScreenKt.animPreviewScale(
                        amount, (k0.E_2) value);
            case 20:
                return SettingsScreenKt.animPreviewSlide(
                        amount, (k0.E_2) value);
            case 21:
                return SettingsScreenKt.animPreviewLayer(
                        amount, (k0.E_2) value);
            case 22:
                return SettingsScreenKt.animPreviewBounce(
                        amount, (k0.E_2) value);
            case 23:
                return SettingsScreenKt.animPreviewRotate(
                        amount, (k0.E_2) value);
            // Kind 24 and every unlisted kind, such as 25 or -1, call animPreviewOpacity and so
            // need a k0.E_2 input.
            default:
                return SettingsScreenKt.animPreviewOpacity(
                        amount, (k0.E_2) value);
        }
    }

    public final int kind;
}
