package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.ClockStyle;
import com.minoto.launcher.data.IconPacks;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.system.Cobalt;
import com.minoto.launcher.system.MediaInfo;

public final class DispatchingLambda implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final Object payload;
    public final Object owner;

    /**
     * Shortcut for kind 1: the style goes into payload and the Context into owner, matching the
     * casts in case 1.
     */
    public DispatchingLambda(ClockStyle clockStyle, Context context) {
        this.kind = 1;
        this.payload = clockStyle;
        this.owner = context;
    }

    /**
     * General form, with owner first, kind in the middle and payload last.
     */
    public DispatchingLambda(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CalendarWidgetsKt$AgendaWidget$1.openCalendarAction((Context) this.owner, (LauncherSettings) this.payload);
            case 1:
                return ClockEditorKt$ClockControls$1$1.applyClockStyle((ClockStyle) this.payload, (Context) this.owner);
            case 2:
                // Payload is passed uncast, so this kind accepts any value type.
                return ClockEditorKt$Seg$1.pickOption((Function1) this.owner, this.payload);
            case 3:
                return HeaderKt$MediaCard$1.launchMediaApp((Context) this.owner, (MediaInfo) this.payload);
            case 4:
                return HomeItemsKt$FolderSheet$2.deleteFolderAndDismiss((String) this.owner, (Function0) this.payload);
            case 5:
                return HomeItemsKt$MultiAppPicker$1.confirmSelection((Function1) this.owner, (b0.t_2) this.payload);
            case 6:
                return HomeScreenKt$LauncherRoot$34$2.onAccessibilityClick((Context) this.owner, (d0_2) this.payload);
            case 7:
                return SheetsKt$EditFavoritesSheet$2$1$2$1$4.removeFavorite((b0.t_2) this.owner, (String) this.payload);
            case 8:
                return SheetsKt$IconPickerSheet$1.selectPack((IconPacks.Pack) this.owner, (d0_2) this.payload);
            case 9:
                return CalendarWidgetsKt.openTask((Context) this.owner, (Cobalt.Task) this.payload);
            case 10:
                return HomeScreenKt.renderWidgetItem((Function1) this.owner, (HomeItem.Widget) this.payload);
            case 11:
                return HomeScreenKt.bindDrawerState((O2.w_2) this.owner, (d0_2) this.payload);
            default:
                // Only this default branch passes payload before owner, so bindLaunchAction
                // receives the d0_2 value first and the AppInfo second. Kinds 12 and up, and
                // negatives, land here.
                AppInfo appInfo = (AppInfo) this.owner;
                d0_2 homeContext = (d0_2) this.payload;
                return HomeScreenKt.bindLaunchAction(homeContext, appInfo);
        }
    }
}
