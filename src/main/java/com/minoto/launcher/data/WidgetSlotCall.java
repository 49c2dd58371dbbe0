/*
 * Captures a slot number and a kind code; when invoked, passes the slot and the cast argument to
 * GridStore.f, WidgetHost.b or WidgetHost.d.
 */
package com.minoto.launcher.data;

import F2.c_2;
import com.minoto.launcher.system.WidgetHost;

public final class WidgetSlotCall implements c_2 {
    public final int kind;
    public final int slot;

    public WidgetSlotCall(int slot, int kind) {
        this.kind = kind;
        this.slot = slot;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return GridStore.f(slot, (GridLayout) obj);
            case 1:
                return WidgetHost.b(slot, (GridLayout) obj);
            // Only this branch expects LauncherSettings instead of GridLayout, so the argument's
            // type must match the kind chosen at construction.
            default:
                return WidgetHost.d(slot, (LauncherSettings) obj);
        }
    }
}
