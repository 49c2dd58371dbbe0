/*
 * A two-argument callback holding two ints. It draws an app row placeholder for kind 0 and the
 * home onboarding for any other kind, and passes primary and secondary unchanged.
 */
package com.minoto.launcher.ui.common;

import F2.e_2;

import R.m_2;

import com.minoto.launcher.ui.home.HomeScreenKt;

public final class HomeScreenContent implements e_2 {
    public final int kind;
    public final int primary;
    public final int secondary;

    public HomeScreenContent(int primary, int secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        // Both casts run before the switch, so wrong argument types fail for every kind.
        m_2 composer = (m_2) first;
        int changed = (Integer) second;
        switch (kind) {
            case 0:
                return AppRowKt.appRowPlaceholder(this.primary, this.secondary, composer, changed);
            default:
                int primary = this.primary;
                int secondary = this.secondary;
                return HomeScreenKt.renderOnboarding(primary, secondary, composer, changed);
        }
    }
}
