/*
 * Stores a GridConfig, eight F2.a_2 slots and an index so recomposeSheetLayout can run again from
 * invoke with only the m_2 value and an Integer flag. There is no kind switch, so every call goes
 * to the same target.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import com.minoto.launcher.data.GridConfig;

public final class SheetsLayoutFunction implements F2.e_2 {
    public final GridConfig config;
    public final F2.a_2 header;
    public final F2.a_2 body;
    public final F2.a_2 footer;
    public final F2.a_2 top;
    public final F2.a_2 bottom;
    public final F2.a_2 left;
    public final F2.a_2 right;
    public final F2.a_2 overlay;
    public final int index;

    public SheetsLayoutFunction(GridConfig config, F2.a_2 header, F2.a_2 body, F2.a_2 footer, F2.a_2 top, F2.a_2 bottom, F2.a_2 left, F2.a_2 right, F2.a_2 overlay, int index) {
        this.config = config;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.overlay = overlay;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        m_2 composer = (m_2) p0;
        int changed = ((Integer) p1).intValue();
        // The argument order must match recomposeSheetLayout exactly, because the eight slots
        // share one type and a swapped pair would still compile.
        return GridSheetsKt.recomposeSheetLayout(this.config, this.header, this.body, this.footer, this.top, this.bottom, this.left, this.right, this.overlay, this.index, composer, changed);
    }
}
