/*
 * Routes a one-argument callback to one of fifteen handlers that all receive the same stored
 * target, with the handler fixed by kind at construction. Each branch casts the incoming argument
 * to the type its handler takes, so the caller must pass a String, Boolean, Integer or AppInfo
 * that matches the kind; a wrong type fails with ClassCastException only when the callback fires.
 */
package com.minoto.launcher.ui.home;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;

public final class HomeActionDispatcher implements F2.c_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final d0_2 target;

    public HomeActionDispatcher(d0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 to 13 are matched explicitly; every other value, including negatives, falls to
        // setMenuApp and needs an AppInfo.
        switch (kind) {
            case 0:
                return CalendarWidgetsKt$QuickAddSheet$2.onTextChange(target, (String) arg);
            case 1:
                return HomeItemsKt$FolderPickSheet$1.onNameChange(target, (String) arg);
            case 2:
                return HomeItemsKt$FolderSheet$2.onTitleChange(target, (String) arg);
            case 3:
                return HomeItemsKt$MultiAppPicker$1.onQueryChange(target, (String) arg);
            case 4:
                return HomeScreenKt$LauncherRoot$9$21$1.setQuery(target, (String) arg);
            case 5:
                return HomeScreenKt$LauncherRoot$9$21$1.selectApp(target, (AppInfo) arg);
            case 6:
                return SheetsKt$AppMenuSheet$6.onLabelChange(target, (String) arg);
            case 7:
                return SheetsKt$AppPickerSheet$1.onQueryChange(target, (String) arg);
            case 8:
                return SheetsKt$IconPickerSheet$1.onQueryChange(target, (String) arg);
            case 9:
                {
                    // Unboxing throws NullPointerException on a null argument, while the String
                    // and AppInfo branches pass null through.
                    boolean it = (Boolean) arg;
                    return CalendarWidgetsKt.onToggle(target, it);
                }
            case 10:
                return HomeScreenKt.setText(target, (String) arg);
            case 11:
                {
                    int it = (Integer) arg;
                    return HomeScreenKt.setIndex(target, it);
                }
            case 12:
                {
                    boolean it = (Boolean) arg;
                    return HomeScreenKt.setVisible(target, it);
                }
            case 13:
                return HomeScreenKt.setSelectedApp(target, (AppInfo) arg);
            default:
                return HomeScreenKt.setMenuApp(target, (AppInfo) arg);
        }
    }
}
