package com.minoto.launcher.ui.home;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final Context context;
    public final int index;

    /**
     * The last int is the kind. 0 reconfigures the widget and 1 calls removeWidget. Every other
     * value, including negatives, falls through to removeHostedWidget.
     */
    public ContextSupplier(Context context, int i, int i2) {
        this.kind = i2;
        this.context = context;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeItemsKt$HostedWidget$4$1$1.reconfigureWidget(this.index, this.context);
            case 1:
                return SheetsKt$WidgetManagerSheet$1$1$3$1.removeWidget(this.index, this.context);
            default:
                return HomeItemsKt.removeHostedWidget(this.index, this.context);
        }
    }
}
