/*
 * Binds an index and a content object and, when invoked, forwards them to either a color-row
 * helper or a hosted-widget helper.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function1;
import R.Z_2;

public final class HomeZeroArgComposer implements Function0 {
    // Set by the constructor used; selects which target invoke() forwards to.
    public final int kind;
    public final Object content;
    public final int index;

    /**
     * Choosing this overload fixes kind at 0, so invoke() treats content as a Function1 for the
     * color row.
     */
    public HomeZeroArgComposer(int index, Function1 content) {
        this.kind = 0;
        this.content = content;
        this.index = index;
    }

    /**
     * This overload fixes kind at 1, which routes to the hosted-widget helper with content cast
     * back to Z_2.
     */
    public HomeZeroArgComposer(int index, Z_2 content) {
        this.kind = 1;
        this.index = index;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> {
                Function1 content = (Function1) this.content;
                yield ClockEditorKt$ColorRow$1$1.invoke$lambda$0$lambda$0(this.index, content);
            }
            default -> HomeItemsKt$HostedWidget$4$2$3$1.invoke$lambda$5$lambda$4$lambda$0(this.index, (Z_2) this.content);
        };
    }
}
