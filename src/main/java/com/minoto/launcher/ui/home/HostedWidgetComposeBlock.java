/*
 * Captures two ints, a flag, two actions and an int, and on a call with a Composer and an int
 * passes them all to either HostedWidgetBody$lambda$2 or HostedWidgetSection$lambda$1.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function2;
import R.Composer;

public final class HostedWidgetComposeBlock implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final int sizeA;
    public final int sizeB;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int flags;

    /**
     * Kind is the last constructor argument; 0 picks the body lambda and any other value picks the
     * section lambda.
     */
    public HostedWidgetComposeBlock(int sizeA, int sizeB, boolean enabled, Function0 onClick, Function0 onLongClick, int flags, int kind) {
        this.kind = kind;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both branches pass the captured values in constructor order, then the Composer and the
        // unboxed int. For example, sizes 40 and 20, enabled true, actions a and b, flags 0 and
        // invoke int 1 give (40, 20, true, a, b, 0, composer, 1).
        return switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                Function0 onLongClick = this.onLongClick;
                int flags = this.flags;
                yield HomeItemsKt.HostedWidgetBody$lambda$2(this.sizeA, this.sizeB, this.enabled, this.onClick, onLongClick, flags, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                Function0 onLongClick = this.onLongClick;
                int flags = this.flags;
                yield HomeItemsKt.HostedWidgetSection$lambda$1(this.sizeA, this.sizeB, this.enabled, this.onClick, onLongClick, flags, composer, intValue);
            }
        };
    }
}
