/*
 * Captures a p_2 value, a one-argument action and two ints, and when called with a Composer and an
 * int passes them to one of four WidgetBody lambdas in CalendarWidgetsKt. All four branches build
 * the same argument list and differ only in the target, so kind alone decides what is drawn.
 */
package com.minoto.launcher.ui.home;

import F2.Function1;
import F2.Function2;
import R.Composer;
import d0.p_2;

public final class CalendarWidgetComposeBlock implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final p_2 data;
    public final Function1 onClick;
    public final int sizeA;
    public final int sizeB;

    /**
     * Kinds 0, 1 and 2 map to WidgetBody$lambda$4, $5 and $6; 3 and every other value, including
     * negatives, map to WidgetBody$lambda$7.
     */
    public CalendarWidgetComposeBlock(p_2 data, Function1 onClick, int sizeA, int sizeB, int kind) {
        this.kind = kind;
        this.data = data;
        this.onClick = onClick;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) o;
                // Example: on kind 1 with sizeA 2 and sizeB 0, invoke(composer, 1) calls
                // WidgetBody$lambda$5(data, onClick, 2, 0, composer, 1). A null second argument
                // throws NullPointerException on unboxing.
                int intValue = ((Integer) o1).intValue();
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                yield CalendarWidgetsKt.WidgetBody$lambda$4(this.data, this.onClick, sizeA, sizeB, composer, intValue);
            }
            case 1 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                yield CalendarWidgetsKt.WidgetBody$lambda$5(this.data, this.onClick, sizeA, sizeB, composer, intValue);
            }
            case 2 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                yield CalendarWidgetsKt.WidgetBody$lambda$6(this.data, this.onClick, sizeA, sizeB, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                yield CalendarWidgetsKt.WidgetBody$lambda$7(this.data, this.onClick, sizeA, sizeB, composer, intValue);
            }
        };
    }
}
