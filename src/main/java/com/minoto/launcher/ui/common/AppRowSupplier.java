/*
 * A no-argument supplier whose kinds 0 to 5 return, in order, the AppRowKt title, subtitle, icon,
 * badge, trailing and divider parts. Any higher kind returns the default local widget key.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

public final class AppRowSupplier implements a_2 {
    public final int kind;

    public AppRowSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppRowKt.rowTitle();
            case 1:
                return AppRowKt.rowSubtitle();
            case 2:
                return AppRowKt.rowIcon();
            case 3:
                return AppRowKt.rowBadge();
            case 4:
                return AppRowKt.rowTrailing();
            case 5:
                return AppRowKt.rowDivider();
            default:
                return WidgetStyleKt.defaultLocalWidgetKey();
        }
    }
}
