/*
 * Captures the arguments of a sheet recompose function so it can run again with just the m_2 value
 * and an Integer flag. Kind 0 goes to recomposeSheetList and any other value to
 * recomposeSheetGrid. Both receive the same seven stored fields in the same order, followed by the
 * two invoke arguments. All fields are final and set once, so every call replays exactly the
 * values captured at construction.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import com.minoto.launcher.data.GridConfig;

import java.util.Map;

public final class SheetsFunction implements F2.e_2 {
    public final String sheetName;
    public final GridConfig config;
    public final Map entries;
    public final j0.d_2 provider;
    public final F2.a_2 handler;
    public final F2.e_2 next;
    public final int index;
    // selects which composable invoke() restarts
    public final int kind;

    public SheetsFunction(String sheetName, GridConfig config, Map entries, j0.d_2 provider, F2.a_2 handler, F2.e_2 next, int index, int kind) {
        this.kind = kind;
        this.sheetName = sheetName;
        this.config = config;
        this.entries = entries;
        this.provider = provider;
        this.handler = handler;
        this.next = next;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) p0;
                // Unboxing throws NullPointerException when p1 is null.
                int changed = ((Integer) p1).intValue();
                return GridSheetsKt.recomposeSheetList(this.sheetName, this.config, this.entries, this.provider, this.handler, this.next, this.index, composer, changed);
            }
            default: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer) p1).intValue();
                return GridSheetsKt.recomposeSheetGrid(this.sheetName, this.config, this.entries, this.provider, this.handler, this.next, this.index, composer, changed);
            }
        }
    }
}
