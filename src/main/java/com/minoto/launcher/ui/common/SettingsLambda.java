/*
 * A one-argument callback. Kind 0 treats the argument as an E_2 scope and draws the app row
 * selection, using the LauncherSettings held in mapper and the Z0_2 held in text. Any other kind
 * applies a widget style update to the incoming LauncherSettings.
 */
package com.minoto.launcher.ui.common;

import F2.c_2;

import R.Z0_2;

import com.minoto.launcher.data.LauncherSettings;

import k0.E_2;

public final class SettingsLambda implements c_2 {
    public final int kind;
    public final Object mapper;
    public final Object text;

    public SettingsLambda(Object mapper, int kind, Object text) {
        this.kind = kind;
        this.mapper = mapper;
        this.text = text;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                E_2 boxScope = (E_2) value;
                return AppRowKt.appRowSelection((LauncherSettings)mapper, (Z0_2) text, boxScope);
            default:
                return WidgetStyleKt.updateWidgetStyle((c_2) mapper, (String)text, (LauncherSettings) value);
        }
    }
}
