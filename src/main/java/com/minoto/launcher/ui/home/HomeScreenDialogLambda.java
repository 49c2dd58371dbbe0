/*
 * Keeps two untyped objects and a flags int, and when invoked casts them to the types the chosen
 * renderer needs: a String and an F2.e_2 for renderSection, an Activity and a d_2 host for
 * renderScreen, or an F2.c_2 and an F2.a_2 for renderActionRow. The constructor takes flags, kind,
 * first, second, in a different order from the fields.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

import R2.d_2;

import android.app.Activity;

public final class HomeScreenDialogLambda implements F2.e_2 {
    // Selects which of the merged composable bodies this instance runs.
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;

    public HomeScreenDialogLambda(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composer = (m_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                {
                    F2.e_2 onChange = (F2.e_2) second;
                    int flags = this.flags;
                    return ClockEditorKt.renderSection((String) first, onChange, flags, composer, changed);
                }
            case 1:
                {
                    d_2 host = (d_2) second;
                    int flags = this.flags;
                    return HomeScreenKt.renderScreen((Activity) first, host, flags, composer, changed);
                }
            // Any kind other than 0 or 1 lands here, so first must be an F2.c_2 and second an
            // F2.a_2.
            default:
                {
                    F2.a_2 onShareApp = (F2.a_2) second;
                    int flags = this.flags;
                    return SheetsKt.renderActionRow((F2.c_2) first, onShareApp, flags, composer, changed);
                }
        }
    }
}
