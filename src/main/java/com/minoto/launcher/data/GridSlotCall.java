/*
 * Captures two ints and a kind code; when invoked, passes them, with the argument cast to
 * GridLayout or LauncherSettings, to GridStore.h, WidgetHost.a or WidgetHost.c.
 */
package com.minoto.launcher.data;

import F2.c_2;
import com.minoto.launcher.system.WidgetHost;

public final class GridSlotCall implements c_2 {
    public final int kind;
    public final int first;
    public final int second;

    /**
     * slot and span are stored under the neutral names first and second and always passed in that
     * order.
     */
    public GridSlotCall(int slot, int span, int kind) {
        this.kind = kind;
        this.first = slot;
        this.second = span;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return GridStore.h(first, second, (GridLayout) obj);
            case 1:
                return WidgetHost.a(first, second, (LauncherSettings) obj);
            // Any kind from 2 up, or below 0, calls WidgetHost.c with a LauncherSettings argument.
            default:
                return WidgetHost.c(first, second, (LauncherSettings) obj);
        }
    }
}
