/*
 * Serves thirty single-value bodies for the visibility, app list, colours and drawer background
 * pages, chosen only by the selector given at construction, with nothing else captured. Most cases
 * either format a label for a control or apply a new value. Each case casts the argument to the
 * type its body expects, so a mismatch throws ClassCastException when the instance is invoked.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.DrawerBg;
import com.minoto.launcher.data.DrawerSort;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.TextTone;
import com.minoto.launcher.ui.theme.PaletteStyle;
import com.minoto.launcher.ui.theme.ThemeConfig;
import com.minoto.launcher.ui.theme.ThemeMode;

/**
 * Single-value handlers and labels for the settings pages;
 * {@code selector} picks the body that runs.
 */
public final class SettingsValueHandler implements F2.c_2 {
    /**
     * Fixed at construction, so one instance always runs the same body.
     */
    public final int selector;

    public SettingsValueHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            // Selectors 0 to 3 each take the current LauncherSettings and return a copy for the
            // swipe-up, home, swipe-down or double-tap gesture.
            case 0: return SettingsExtrasKt$VisibilityPage$1$1.copyWithSwipeUpGesture(((LauncherSettings) value));
            case 1: return SettingsExtrasKt$VisibilityPage$1$1.copyWithHomeGesture(((LauncherSettings) value));
            case 2: return SettingsExtrasKt$VisibilityPage$1$1.copyWithSwipeDownGesture(((LauncherSettings) value));
            case 3: return SettingsExtrasKt$VisibilityPage$1$1.copyWithDoubleTapGesture(((LauncherSettings) value));
            // Selectors 4 to 8 take a Boolean switch state for home icons and widgets, drawer
            // icons and widgets, and dock icons.
            case 4: return SettingsExtrasKt$VisibilityPage$2.setHomeIcons(((Boolean) value));
            case 5: return SettingsExtrasKt$VisibilityPage$2.setHomeWidgets(((Boolean) value));
            case 6: return SettingsExtrasKt$VisibilityPage$3.setDrawerIcons(((Boolean) value));
            case 7: return SettingsExtrasKt$VisibilityPage$3.setDrawerWidgets(((Boolean) value));
            case 8: return SettingsExtrasKt$VisibilityPage$4.setDockIcons(((Boolean) value));
            // Selectors 9 to 14 cover the app list page: sort label and choice, a header switch, a
            // scale percent label and scale change, and an animation switch.
            case 9: return SettingsScreenKt$AppListPage$1.drawerSortLabel(((DrawerSort) value));
            case 10: return SettingsScreenKt$AppListPage$1.setDrawerSort(((DrawerSort) value));
            case 11: return SettingsScreenKt$AppListPage$1.setDrawerHeaders(((Boolean) value));
            case 12: return SettingsScreenKt$AppListPage$1.drawerScalePercent(((Float) value));
            case 13: return SettingsScreenKt$AppListPage$1.setDrawerScale(((Float) value));
            case 14: return SettingsScreenKt$AppListPage$1.setListAnimations(((Boolean) value));
            // Selectors 15 to 22 cover colours: theme mode label and choice, a ThemeConfig passed
            // to withSystemSource, an Integer seed, palette style label and choice, and contrast
            // label and choice from a Float.
            case 15: return SettingsScreenKt$ColoursPage$1.modeLabel(((ThemeMode) value));
            case 16: return SettingsScreenKt$ColoursPage$1.onModeSelected(((ThemeMode) value));
            case 17: return SettingsScreenKt$ColoursPage$2$1.withSystemSource(((ThemeConfig) value));
            case 18: return SettingsScreenKt$ColoursPage$2$3.onSeedChanged(((Integer) value));
            case 19: return SettingsScreenKt$ColoursPage$3.styleLabel(((PaletteStyle) value));
            case 20: return SettingsScreenKt$ColoursPage$3.onStyleSelected(((PaletteStyle) value));
            case 21: return SettingsScreenKt$ColoursPage$4.contrastLabel(((Float) value));
            case 22: return SettingsScreenKt$ColoursPage$4.onContrastSelected(((Float) value));
            // Selectors 23 to 27 cover text tone label and choice, a dim percent label and value,
            // and a Boolean text shadow switch.
            case 23: return SettingsScreenKt$ColoursPage$5.textToneLabel(((TextTone) value));
            case 24: return SettingsScreenKt$ColoursPage$5.setTextTone(((TextTone) value));
            case 25: return SettingsScreenKt$ColoursPage$5.percentLabel(((Float) value));
            case 26: return SettingsScreenKt$ColoursPage$5.setWallpaperDim(((Float) value));
            case 27: return SettingsScreenKt$ColoursPage$5.setTextShadow(((Boolean) value));
            case 28: return SettingsScreenKt$DrawerBgCard$1.drawerBgLabel(((DrawerBg) value));
            // Selector 29 and any unmatched value, negative ones included, set the drawer
            // background mode.
            default: return SettingsScreenKt$DrawerBgCard$1.setDrawerBgMode(((DrawerBg) value));
        }
    }
}
