/*
 * A one-argument mapper whose kind chooses among unrelated operations. Kinds 0 to 2 clear the
 * accent, clear the background or reset the background alpha on a WStyle. Kind 3 builds an app row
 * box, kind 4 draws a glass sheen, and kind 5 and above call UndoBarKt halfOffset or
 * halfDimension.
 */
package com.minoto.launcher.ui.common;

import F2.c_2;

import com.minoto.launcher.data.WStyle;

import k0.E_2;

import m0.e_2;

public final class StyleMapper implements c_2 {
    public StyleMapper(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return WidgetStyleKt$WidgetStyleSheet$1.clearAccentStyle((WStyle) value);
            case 1:
                return WidgetStyleKt$WidgetStyleSheet$1.clearBgStyle((WStyle) value);
            case 2:
                return WidgetStyleKt$WidgetStyleSheet$1.resetBgAlphaStyle((WStyle) value);
            case 3:
                return AppRowKt.appRowBox((E_2) value);
            case 4:
                return GlassKt.drawGlassSheen((e_2) value);
            case 5:
                return UndoBarKt.halfOffset((Integer) value);
            // Any kind above 5 lands here, and each kind casts the value to its own type.
            default:
                return UndoBarKt.halfDimension((Integer) value);
        }
    }
}
