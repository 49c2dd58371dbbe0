/*
 * Holds a settings object, an index and a kind, and on each two-argument call passes them with the
 * call's arguments to one of twenty-one page functions in CalendarSettingsKt, GridSettingsKt,
 * SettingsExtrasKt or SettingsScreenKt. The kind is fixed at construction, so one instance always
 * calls the same function, and callers choose the screen by choosing the kind. The chosen
 * function's result is returned unchanged.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;

// Recomposes one of the settings screens, chosen by kind.
public final class SettingsPairDispatcher implements F2.e_2 {
    public final LauncherSettings settings;
    public final int index;

    /**
     * The parameter order is index, kind, settings, which is not the field order; swapping index
     * and kind still compiles but selects a different page.
     */
    public SettingsPairDispatcher(int index, int kind, LauncherSettings settings) {
        this.kind = kind;
        this.settings = settings;
        this.index = index;
    }

    /**
     * The first argument is cast to R.m_2 and the second is unboxed with intValue. A null second
     * argument therefore throws NullPointerException, and a wrong type throws ClassCastException,
     * before any page function runs.
     */
    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        R.m_2 composer = (R.m_2) composerValue;
        int changed = ((Integer) changedValue).intValue();
        switch (kind) {
            case 0:
                return CalendarSettingsKt.recomposeSeaGlassCard(this.settings, this.index, composer, changed);
            case 1:
                return CalendarSettingsKt.recomposeCobaltPage(this.settings, this.index, composer, changed);
            case 2:
                return CalendarSettingsKt.recomposeCalendarPage(this.settings, this.index, composer, changed);
            case 3:
                return GridSettingsKt.recomposeGridDesktopPage(this.settings, this.index, composer, changed);
            case 4:
                return GridSettingsKt.recomposeGridDockPage(this.settings, this.index, composer, changed);
            case 5:
                return GridSettingsKt.recomposeGridDrawerPage(this.settings, this.index, composer, changed);
            case 6:
                return GridSettingsKt.recomposeGridFoldersPage(this.settings, this.index, composer, changed);
            case 7:
                return GridSettingsKt.recomposeGridIconsPage(this.settings, this.index, composer, changed);
            case 8:
                return GridSettingsKt.recomposeGridLayoutPage(this.settings, this.index, composer, changed);
            case 9:
                return SettingsExtrasKt.modeSwitchCardContent(this.settings, this.index, composer, changed);
            case 10:
                return SettingsScreenKt.searchPage(this.settings, this.index, composer, changed);
            case 11:
                return SettingsScreenKt.showMotionPage(this.settings, this.index, composer, changed);
            case 12:
                return SettingsScreenKt.textPage(this.settings, this.index, composer, changed);
            case 13:
                return SettingsScreenKt.layoutPage(this.settings, this.index, composer, changed);
            case 14:
                return SettingsScreenKt.appListPage(this.settings, this.index, composer, changed);
            case 15:
                return SettingsScreenKt.headerPage(this.settings, this.index, composer, changed);
            case 16:
                return SettingsScreenKt.coloursPage(this.settings, this.index, composer, changed);
            case 17:
                return SettingsScreenKt.gesturesPage(this.settings, this.index, composer, changed);
            case 18:
                return SettingsScreenKt.showNotificationsPage(this.settings, this.index, composer, changed);
            case 19:
                return SettingsScreenKt.drawerBgCard(this.settings, this.index, composer, changed);
            // Any kind outside 0 to 19 lands here, so 20, 99 and -1 all call iconsPage. A new page
            // needs its own case before this branch, not just a higher kind number.
            default:
                return SettingsScreenKt.iconsPage(this.settings, this.index, composer, changed);
        }
    }

    public final int kind;
}
