/*
 * Captures one int and, on a no-argument call, passes it to one of five helpers from the hosted
 * widget and the widget manager sheet.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;

public final class HomeIntZeroArgSwitch implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final int value;

    /**
     * Kinds 0, 1 and 2 call the HostedWidget helpers lambda$1, lambda$2 and lambda$0, in that
     * order. Kind 3 calls one WidgetManagerSheet helper, and 4 or any other value calls the other.
     */
    public HomeIntZeroArgSwitch(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> HomeItemsKt$HostedWidget$4$1$1.invoke$lambda$3$lambda$1(this.value);
            case 1 -> HomeItemsKt$HostedWidget$4$1$1.invoke$lambda$3$lambda$2(this.value);
            case 2 -> HomeItemsKt$HostedWidget$4$1$1.invoke$lambda$3$lambda$0(this.value);
            case 3 -> SheetsKt$WidgetManagerSheet$1$1$3$1.invoke$lambda$1$lambda$0(this.value);
            default -> SheetsKt$WidgetManagerSheet$1$1$3$1.invoke$lambda$2$lambda$1(this.value);
        };
    }
}
