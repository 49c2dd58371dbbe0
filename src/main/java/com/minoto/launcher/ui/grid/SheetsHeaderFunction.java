/*
 * Holds an icon, a name, an action and an index and replays them into one of four header or menu
 * recompose functions chosen by kind. The m_2 value and Integer flag are read before the switch,
 * so every kind takes the same two arguments. Kinds 0 and 1 go to GridSheetsKt, while kind 2 and
 * every other value go to SheetsKt.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import com.minoto.launcher.ui.home.SheetsKt;

public final class SheetsHeaderFunction implements F2.e_2 {
    public final q0.e_2 icon;
    public final String name;
    public final F2.a_2 action;
    public final int index;
    // selects which composable invoke() restarts
    public final int kind;

    public SheetsHeaderFunction(q0.e_2 icon, String name, F2.a_2 action, int index, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.name = name;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        m_2 composer = (m_2) p0;
        // Auto-unboxing throws NullPointerException when p1 is null.
        int changed = (Integer) p1;
        switch (this.kind) {
            case 0:
                return GridSheetsKt.recomposeHeaderButton(this.icon, this.name, this.action, this.index, composer, changed);
            case 1:
                return GridSheetsKt.recomposeHeaderEntry(this.icon, this.name, this.action, this.index, composer, changed);
            case 2:
                return SheetsKt.recomposeMenuButton(this.icon, this.name, this.action, this.index, composer, changed);
            default:
                return SheetsKt.recomposeMenuEntry(this.icon, this.name, this.action, this.index, composer, changed);
        }
    }
}
