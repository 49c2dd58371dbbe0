/*
 * Two-argument callback that forwards two captured F2.a_2 values and an int to either
 * showWidgetManager or showEditFavorites. On each call it appends the m_2 and Integer it receives.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

public final class HomeSheetFunction2 implements F2.e_2 {
    // selects which lambda body invoke() runs
    public final int width;
    public final F2.a_2 config;
    public final int flag;
    public final F2.a_2 kind;

    /**
     * $context is stored in config, $config in kind and $flags in flag, and the final int is the
     * tag. Both branches pass config, kind and flag in that order.
     */
    public HomeSheetFunction2(F2.a_2 $context, F2.a_2 $config, int $flags, int i) {
        this.width = i;
        this.config = $context;
        this.kind = $config;
        this.flag = $flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.width) {
            case 0:
                m_2 c = (m_2) p1;
                int i = (Integer) p2;
                return SheetsKt.showWidgetManager(this.config, this.kind, this.flag, c, i);
            default:
                m_2 c2 = (m_2) p1;
                int i2 = (Integer) p2;
                return SheetsKt.showEditFavorites(this.config, this.kind, this.flag, c2, i2);
        }
    }
}
