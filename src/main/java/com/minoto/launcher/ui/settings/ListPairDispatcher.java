/*
 * Stores three untyped values, a callback, an index and a kind, and casts them only when invoked.
 * Kinds 0 and 1 treat first as a List and third as an F2.c_2, and call segmentedChoice or chipRow.
 * Any other kind treats first as q0.e_2 and second and third as Strings, and calls
 * DrawerKt.ResultRowComposable. The constructor checks nothing, so a mismatch between the kind and
 * the stored types only shows up as a ClassCastException on the first invoke.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.ui.drawer.DrawerKt;

import java.util.List;

// Recomposes a choice row or a drawer result row, chosen by kind.
public final class ListPairDispatcher implements F2.e_2 {
    /**
     * The callback is stored as s2.c_2 and cast again per kind. The same field therefore holds an
     * F2.c_2 for kinds 0 and 1 and an F2.a_2 for the drawer row.
     */
    public ListPairDispatcher(Object first, Object second, Object third,
            s2.c_2 callback, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0: {
                R.m_2 composer = (R.m_2) composerValue;
                int changed = ((Integer) changedValue).intValue();
                F2.c_2 callback = (F2.c_2) this.callback;
                int index = this.index;
                return SettingsScreenKt.segmentedChoice((List) this.first, this.second,
                        (F2.c_2) this.third, callback, index, composer, changed);
            }
            case 1: {
                R.m_2 composer = (R.m_2) composerValue;
                int changed = ((Integer) changedValue).intValue();
                F2.c_2 callback = (F2.c_2) this.callback;
                int index = this.index;
                return SettingsScreenKt.chipRow((List) this.first, this.second,
                        (F2.c_2) this.third, callback, index, composer, changed);
            }
            default: {
                R.m_2 composer = (R.m_2) composerValue;
                int changed = ((Integer) changedValue).intValue();
                F2.a_2 callback = (F2.a_2) this.callback;
                int index = this.index;
                return DrawerKt.ResultRowComposable((q0.e_2) this.first, (String) this.second,
                        (String) this.third, callback, index, composer, changed);
            }
        }
    }

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final s2.c_2 callback;
    public final int index;
}
