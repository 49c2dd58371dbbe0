package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.Folder;
import com.minoto.launcher.data.LauncherSettings;

import java.time.LocalDate;

public final class FolderActionLambda implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is last. The caller must supply values whose types match that kind's casts, since a
     * mismatch only fails inside invoke.
     */
    public FolderActionLambda(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.first;
                LocalDate localDate = (LocalDate) this.third;
                return CalendarWidgetsKt$MonthWidget$1$2.openCalendarOnDayAction(context, (LauncherSettings) this.second, localDate);
            case 1:
                // Kinds 1 and 2 both add an app to a folder but expect different shapes. Kind 1
                // takes a Folder, an AppInfo and a follow-up Function0; kind 2 takes a String, a
                // Folder and an AppInfo.
                return HomeItemsKt$FolderPickSheet$1.addAppToFolder((Folder) this.first, (AppInfo) this.second, (Function0) this.third);
            case 2:
                return HomeItemsKt$FolderSheet$2.addAppToFolder((String) this.first, (Folder) this.second, (AppInfo) this.third);
            case 3:
                return SheetsKt$AppMenuSheet$2$1$3.uninstallApp((Context) this.first, (AppInfo) this.second, (Function0) this.third);
            case 4:
                return SheetsKt$EditFavoritesSheet$2.saveFavoritesThenDismissAndAdd((b0.t_2) this.first, (Function0) this.second, (Function0) this.third);
            default:
                d0_2 homeContext = (d0_2) this.first;
                return HomeScreenKt.bindDropTarget(homeContext, (d0_2) this.second, (d0_2) this.third);
        }
    }
}
