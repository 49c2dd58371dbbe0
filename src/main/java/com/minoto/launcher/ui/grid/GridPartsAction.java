/*
 * Captures the page indicator, page, action, modifier and flag arguments so that a page-indicator
 * composable can be restarted later through the two-argument F2.e_2 invoke. Both branches unpack
 * the R.m_2 and Integer arguments the same way and differ only in the helper: kind 0 calls
 * restartPageIndicatorSecond and every other kind calls restartPageIndicatorFirst.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import com.minoto.launcher.data.PageIndicator;

public final class GridPartsAction implements F2.e_2 {
    public final int kind;

    public final PageIndicator indicator;
    public final int page;
    public final F2.a_2 action;
    public final d0.p_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * kind is the last parameter, and the six before it are forwarded unchanged, so their order
     * must match the helper signatures.
     */
    public GridPartsAction(PageIndicator indicator, int page, F2.a_2 action, d0.p_2 modifier, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.indicator = indicator;
        this.page = page;
        this.action = action;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object level) {
        switch (this.kind) {
            case 0:
                {
                    m_2 composerValue = (m_2) composer;
                    // Unboxing the Integer means a null second argument throws before any restart.
                    int levelValue = ((Integer) level).intValue();
                    int changedFlags = this.changedFlags;
                    int defaultFlags = this.defaultFlags;
                    return GridPartsKt.restartPageIndicatorSecond(this.indicator, this.page, this.action, this.modifier, changedFlags, defaultFlags, composerValue, levelValue);
                }
            default:
                {
                    m_2 composerValue = (m_2) composer;
                    int levelValue = ((Integer) level).intValue();
                    int changedFlags = this.changedFlags;
                    int defaultFlags = this.defaultFlags;
                    return GridPartsKt.restartPageIndicatorFirst(this.indicator, this.page, this.action, this.modifier, changedFlags, defaultFlags, composerValue, levelValue);
                }
        }
    }
}
