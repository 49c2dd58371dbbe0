/*
 * Joins a stored label and context with the callback argument: kind 0 takes one AppInfo and calls
 * ClockEditorKt.onAppChosen, and any other kind takes a List and calls HomeItemsKt.onAppsPicked.
 */
package com.minoto.launcher.ui.home;

import R.d0_2;

import com.minoto.launcher.data.AppInfo;

import java.util.List;

public final class HomeAppCallback implements F2.c_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final String label;
    public final d0_2 context;

    public HomeAppCallback(String label, d0_2 context, int kind) {
        this.kind = kind;
        this.label = label;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    AppInfo it = (AppInfo) arg;
                    return ClockEditorKt.onAppChosen(label, context, it);
                }
            default:
                {
                    // The cast is to a raw List, so the types of its elements are not checked
                    // here.
                    List apps = (List) arg;
                    return HomeItemsKt.onAppsPicked(label, context, apps);
                }
        }
    }
}
