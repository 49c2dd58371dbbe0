package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.system.WhenParser;

import java.util.List;

public final class QuickAddParser implements Function1 {
    // Selects the body run by invoke().
    public final int kind;
    public final Context context;
    public final Object source;
    public final Function0 action;
    public final d0_2 state;
    public final Object item;

    /**
     * Fixes kind 0: source holds the WhenParser.Parsed value and item holds the second d0_2 value.
     */
    public QuickAddParser(Context context, WhenParser.Parsed parsed, Function0 function0, d0_2 homeContext, d0_2 homeContext2) {
        this.kind = 0;
        this.context = context;
        this.source = parsed;
        this.action = function0;
        this.state = homeContext;
        this.item = homeContext2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                F.Z_2 presentationSpec = (F.Z_2) obj;
                return CalendarWidgetsKt$QuickAddSheet$2.onSaveAction(this.context, (WhenParser.Parsed) this.source, this.action, this.state, (d0_2) this.item, presentationSpec);
            default:
                z.v_2 folderSpec = (z.v_2) obj;
                return SheetsKt$IconPickerSheet$1.buildIconGrid((List) this.source, this.context, (AppInfo) this.item, this.action, this.state, folderSpec);
        }
    }

    /**
     * Fixes kind 1: source holds the List and item holds the AppInfo. Invoke's default branch
     * casts them back to those types.
     */
    public QuickAddParser(List list, Context context, AppInfo appInfo, Function0 function0, d0_2 homeContext) {
        this.kind = 1;
        this.source = list;
        this.context = context;
        this.item = appInfo;
        this.action = function0;
        this.state = homeContext;
    }
}
