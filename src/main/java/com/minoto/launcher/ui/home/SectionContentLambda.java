package com.minoto.launcher.ui.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.minoto.launcher.ui.theme.ChristmasKitKt;

public final class SectionContentLambda implements Function2 {
    // Selects the body run by invoke().
    public final int kind;
    public final d0.p_2 item;
    public final int left;
    public final int right;

    /**
     * The kind is the last argument. Any value above 2 or below 0 selects xmasHomeLayerBlock.
     */
    public SectionContentLambda(d0.p_2 item, int i, int i2, int i3) {
        this.kind = i3;
        this.item = item;
        this.left = i;
        this.right = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the second argument is null. A non-Integer value
        // throws ClassCastException before any branch runs.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                int i2 = this.left;
                int i3 = this.right;
                return CalendarWidgetsKt.redrawNeedsCalendar(this.item, i2, i3, composer, intValue);
            case 1:
                int i4 = this.left;
                int i5 = this.right;
                return HeaderKt.mediaCardAdapter(this.item, i4, i5, composer, intValue);
            case 2:
                int i6 = this.left;
                int i7 = this.right;
                return ChristmasKitKt.xmasSettingsSectionBlock(this.item, i6, i7, composer, intValue);
            default:
                int i8 = this.left;
                int i9 = this.right;
                return ChristmasKitKt.xmasHomeLayerBlock(this.item, i8, i9, composer, intValue);
        }
    }
}
