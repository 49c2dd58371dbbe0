/*
 * Stores arguments for one of three list or row renderers and, when invoked with a composer and a
 * changed value, picks the renderer by kind. The first constructor takes an explicit kind and
 * untyped list and title; the second always sets kind 1 and takes them typed. In invoke, each
 * branch casts list, title and onAction to the types its renderer takes.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

import java.util.List;

public final class HomeSheetLambda implements F2.e_2 {
    // Selects which of the merged composable bodies this instance runs.
    public final int kind;
    public final Object list;
    public final Object title;
    public final F2.c_2 onSelect;
    /**
     * Declared as s2.c_2 but cast in invoke to F2.c_2 for kind 0 and to F2.a_2 for other kinds, so
     * the stored object must fit the kind.
     */
    public final s2.c_2 onAction;
    public final int flags;

    public HomeSheetLambda(Object list, Object title, F2.c_2 onSelect, s2.c_2 onAction, int flags, int kind) {
        this.kind = kind;
        this.list = list;
        this.title = title;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.flags = flags;
    }

    /**
     * Takes title before list, the reverse of the first constructor's order.
     */
    public HomeSheetLambda(String title, List list, F2.c_2 onSelect, F2.a_2 onAction, int flags) {
        kind = 1;
        this.title = title;
        this.list = list;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    m_2 composer = (m_2) composerArg;
                    int changed = ((Integer) changedArg).intValue();
                    F2.c_2 it = (F2.c_2) onAction;
                    int flags = this.flags;
                    return ClockEditorKt.renderChoiceList((List) list, title, onSelect, it, flags, composer, changed);
                }
            case 1:
                {
                    m_2 composer = (m_2) composerArg;
                    int changed = ((Integer) changedArg).intValue();
                    F2.a_2 actionIcon = (F2.a_2) onAction;
                    int flags = this.flags;
                    return HomeItemsKt.renderTitledList((String) title, (List) list, onSelect, actionIcon, flags, composer, changed);
                }
            default:
                {
                    m_2 composer = (m_2) composerArg;
                    int changed = ((Integer) changedArg).intValue();
                    F2.a_2 onAction = (F2.a_2) this.onAction;
                    int flags = this.flags;
                    // For kinds above 1 or below 0, list and title are both cast to String and
                    // passed in that order.
                    return SheetsKt.renderInputRow((String) list, (String) title, onSelect, onAction, flags, composer, changed);
                }
        }
    }
}
