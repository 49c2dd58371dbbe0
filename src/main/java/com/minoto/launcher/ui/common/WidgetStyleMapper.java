/*
 * Applies one fixed int argument to an incoming value. Kinds 0 to 2 set text, accent or background
 * on a WStyle, and any other kind cycles the widget glass state on a LauncherSettings.
 */
package com.minoto.launcher.ui.common;

import F2.c_2;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.WStyle;

public final class WidgetStyleMapper implements c_2 {
    public final int kind;
    public final int argument;

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return WidgetStyleKt$WidgetStyleSheet$1.withText(argument, (WStyle) value);
            case 1:
                return WidgetStyleKt$WidgetStyleSheet$1.withAccent(argument, (WStyle) value);
            case 2:
                return WidgetStyleKt$WidgetStyleSheet$1.withBg(argument, (WStyle) value);
            default:
                // The value must be a LauncherSettings here, not a WStyle, so kind and input type
                // must be paired.
                return GlassKt.cycleWidgetGlassState(argument, (LauncherSettings) value);
        }
    }

    /**
     * Takes argument before kind, which is not the field order.
     */
    public WidgetStyleMapper(int argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }
}
