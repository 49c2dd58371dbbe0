/*
 * Captures text, a style, a flag and an int, and when called with a Composer and an int draws them
 * through either animated or plain digit content in ClockKt.
 */
package com.minoto.launcher.ui.home;

import F2.Function2;
import K0.M_2;
import R.Composer;

public final class ClockDigitsComposeBlock implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final String text;
    public final M_2 style;
    public final boolean enabled;
    public final int flags;

    /**
     * Kind 0 selects digitsAnimatedContent; any other value selects digitsContent with identical
     * arguments, so the two branches differ only in the target.
     */
    public ClockDigitsComposeBlock(String text, M_2 style, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.style = style;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) o;
                // The int from invoke() goes last, after the captured flags. Both are ints, so
                // swapping them would pass the wrong value without any type error.
                int intValue = ((Integer) o2).intValue();
                boolean enabled = this.enabled;
                int flags = this.flags;
                yield ClockKt.digitsAnimatedContent(this.text, this.style, enabled, flags, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o2).intValue();
                boolean enabled = this.enabled;
                int flags = this.flags;
                yield ClockKt.digitsContent(this.text, this.style, enabled, flags, composer, intValue);
            }
        };
    }
}
