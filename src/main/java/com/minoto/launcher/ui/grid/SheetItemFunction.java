/*
 * Captures arguments for three sheet recompose functions and runs one of them again from invoke.
 * item and config are typed Object because kinds 0 and 1 store F2.c_2 callbacks there while kind 2
 * stores a GridItem and a GridConfig. Each branch casts them back to the types its constructor
 * supplied.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.GridItem;

public final class SheetItemFunction implements F2.e_2 {
    public final F2.a_2 action;
    public final Object item;
    public final Object config;
    public final int index;
    // selects which composable invoke() restarts
    public final int kind;

    /**
     * Item-sheet form: kind is fixed at 2, so invoke reaches the default branch and
     * recomposeItemSheet with this item, config and action.
     */
    public SheetItemFunction(GridItem item, GridConfig config, F2.a_2 action, int index) {
        this.kind = 2;
        this.item = item;
        this.config = config;
        this.action = action;
        this.index = index;
    }

    /**
     * Kind 0 selects recomposeSheetActions and 1 recomposeSheetToggles; only these two fit this
     * constructor, since any other value reaches the default branch, which casts item to GridItem.
     */
    public SheetItemFunction(F2.a_2 action, F2.c_2 item, F2.c_2 config, int index, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
        this.config = config;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridSheetsKt.recomposeSheetActions(this.action, (F2.c_2) this.item, (F2.c_2) this.config, this.index, composer, changed);
            }
            case 1: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridSheetsKt.recomposeSheetToggles(this.action, (F2.c_2) this.item, (F2.c_2) this.config, this.index, composer, changed);
            }
            default: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridSheetsKt.recomposeItemSheet((GridItem) this.item, (GridConfig) this.config, this.action, this.index, composer, changed);
            }
        }
    }
}
