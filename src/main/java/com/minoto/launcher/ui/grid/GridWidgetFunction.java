/*
 * Pairs an int with a stored target as a one-argument F2.c_2. Kind 0 calls createWidgetView with
 * the int given as cellH, an AppWidgetProviderInfo and the Context argument. Kind 1 calls
 * pageIndicatorScaleLayer with an F2.a_2, the int given as cellW and a k0.E_2 receiver.
 */
package com.minoto.launcher.ui.grid;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import k0.E_2;

public final class GridWidgetFunction implements F2.c_2 {
    public final int kind;

    public final int value;
    public final Object target;

    public GridWidgetFunction(F2.a_2 action, int cellW) {
        this.kind = 1;
        this.target = action;
        this.value = cellW;
    }

    /**
     * Kind is fixed by which constructor is used: this one gives 0, and the (action, cellW) one
     * gives 1.
     */
    public GridWidgetFunction(int cellH, AppWidgetProviderInfo info) {
        this.kind = 0;
        this.value = cellH;
        this.target = info;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                Context context = (Context) arg;
                return GridHomeKt$WidgetCell$4.createWidgetView(value, (AppWidgetProviderInfo) target, context);
            default:
                E_2 receiver = (E_2) arg;
                return GridPartsKt.pageIndicatorScaleLayer((F2.a_2) target, value, receiver);
        }
    }
}
