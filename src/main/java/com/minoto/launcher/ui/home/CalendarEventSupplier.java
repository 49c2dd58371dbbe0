package com.minoto.launcher.ui.home;

import kotlin.jvm.functions.Function0;

public final class CalendarEventSupplier implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final c.i source;

    /**
     * Kind is the second argument.
     */
    public CalendarEventSupplier(c.i source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CalendarWidgetsKt$AgendaSheet$1.requestCalendarPermission(this.source);
            default:
                return CalendarWidgetsKt.requestCalendarPermission(this.source);
        }
    }
}
