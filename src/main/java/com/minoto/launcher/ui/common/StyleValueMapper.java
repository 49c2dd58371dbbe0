/*
 * Binds a label to a style update. Kinds 0, 2 and 3 pass an Integer to setBg, setText or
 * setAccent, kind 1 passes a Float as background alpha, and any other kind removes the labelled
 * widget style from a LauncherSettings.
 */
package com.minoto.launcher.ui.common;

import F2.c_2;

import com.minoto.launcher.data.LauncherSettings;

public final class StyleValueMapper implements c_2 {
    public final int kind;
    public final String label;

    public StyleValueMapper(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return WidgetStyleKt$WidgetStyleSheet$1.setBg((Integer) value, label);
            case 1:
                // The Float is unboxed here, so a null value throws NullPointerException.
                return WidgetStyleKt$WidgetStyleSheet$1.setBgAlpha(label, ((Float) value).floatValue());
            case 2:
                return WidgetStyleKt$WidgetStyleSheet$1.setText((Integer) value, label);
            case 3:
                return WidgetStyleKt$WidgetStyleSheet$1.setAccent((Integer) value, label);
            default:
                return WidgetStyleKt$WidgetStyleSheet$1.withoutWidgetStyle(label, (LauncherSettings) value);
        }
    }
}
