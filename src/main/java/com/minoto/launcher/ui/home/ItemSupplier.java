package com.minoto.launcher.ui.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final Function1 handler;

    /**
     * Kind comes first, and any value other than 0 or 1 selects pickNone.
     */
    public ItemSupplier(int i, Function1 function1) {
        this.kind = i;
        this.handler = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CalendarWidgetsKt$AgendaWidget$1.dismissAddAction(this.handler);
            case 1:
                return CalendarWidgetsKt$TasksWidget$2.notifyAdd(this.handler);
            default:
                return SheetsKt$AppPickerSheet$1$1$2$1$1.pickNone(this.handler);
        }
    }
}
