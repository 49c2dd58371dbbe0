/*
 * Turns a WhenParser.Parsed result into a one-argument action that takes a Context. kind 0 runs
 * primaryParsedAction and any other kind runs secondaryParsedAction, so two entries can share one
 * parse.
 */
package com.minoto.launcher.ui.drawer;

import F2.c_2;

import android.content.Context;

import com.minoto.launcher.system.WhenParser;

public final class EcoResultFunction implements c_2 {
    public final int kind;

    public final WhenParser.Parsed parsed;

    public EcoResultFunction(WhenParser.Parsed parsed, int kind) {
        this.kind = kind;
        this.parsed = parsed;
    }

    @Override
    public final Object invoke(Object context) {
        switch (kind) {
            case 0:
                return EcoSearchKt$rememberEcoResults$rows$2$1.primaryParsedAction(parsed, (Context) context);
            default:
                return EcoSearchKt$rememberEcoResults$rows$2$1.secondaryParsedAction(parsed, (Context) context);
        }
    }
}
