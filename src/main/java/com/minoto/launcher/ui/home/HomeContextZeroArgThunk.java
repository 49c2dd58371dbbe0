/*
 * Captures a Context and an action and, when invoked, passes both to one of two home-menu helpers
 * selected by kind.
 */
package com.minoto.launcher.ui.home;

import android.content.Context;

import F2.Function0;

public final class HomeContextZeroArgThunk implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final Function0 action;
    public final Context context;

    /**
     * The parameter order differs from the field order: kind is the middle argument, and any value
     * except 0 selects the second helper.
     */
    public HomeContextZeroArgThunk(Context context, int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> SheetsKt$HomeMenuSheet$4.invoke$lambda$10$lambda$7$lambda$2$lambda$1$lambda$0(this.action, this.context);
            default -> SheetsKt$HomeMenuSheet$4.invoke$lambda$10$lambda$7$lambda$2$lambda$3$lambda$2(this.action, this.context);
        };
    }
}
