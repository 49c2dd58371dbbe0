/*
 * A no-argument action bound to one widget name. Kinds 0 to 2 reset the background alpha, clear
 * the background or clear the accent for that name, and any other kind removes its whole style.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

public final class WidgetStyleThunk implements a_2 {
    public final int kind;
    public final String name;

    public WidgetStyleThunk(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WidgetStyleKt$WidgetStyleSheet$1.resetBgAlpha(name);
            case 1:
                return WidgetStyleKt$WidgetStyleSheet$1.clearBg(name);
            case 2:
                return WidgetStyleKt$WidgetStyleSheet$1.clearAccent(name);
            default:
                return WidgetStyleKt$WidgetStyleSheet$1.removeWidgetStyle(name);
        }
    }
}
