/*
 * Captures a callback and an option value. When invoked with no arguments, it passes both to
 * invokePick for kind 0 or to pickOption for any other kind.
 */
package com.minoto.launcher.ui.settings;

// Picks an option through the chips or segmented control, chosen by kind.
public final class ChipLambdaDispatcher implements F2.a_2 {
    public final F2.c_2 callback;
    /**
     * Held as Object and never cast here, so the chosen helper receives it unchanged.
     */
    public final Object value;

    public ChipLambdaDispatcher(int kind, F2.c_2 callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SettingsScreenKt$Chips$1.invokePick(callback, value);
            default:
                return SettingsScreenKt$Segmented$1.pickOption(callback, value);
        }
    }

    public final int kind;
}
