/*
 * Captures settings, an inner F2.e_2 and an index. On each two-argument call it forwards them,
 * together with the R.m_2 first argument and the unboxed int second argument, to rootPage for kind
 * 0 or subPage otherwise. The inner value is passed along and not invoked here.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;

// Recomposes a page that wraps inner content, chosen by kind.
public final class SettingsNestedLambda implements F2.e_2 {
    public final LauncherSettings settings;
    public final F2.e_2 inner;
    public final int index;

    public SettingsNestedLambda(LauncherSettings settings, F2.e_2 inner, int index, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.inner = inner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        // Casting and unboxing happen before the switch, so a null second argument throws
        // NullPointerException whatever the kind.
        R.m_2 composer = (R.m_2) composerValue;
        int changed = ((Integer) changedValue).intValue();
        switch (kind) {
            case 0: {
                F2.e_2 inner = this.inner;
                int index = this.index;
                return SettingsScreenKt.rootPage(this.settings, inner, index, composer, changed);
            }
            default: {
                F2.e_2 inner = this.inner;
                int index = this.index;
                return SettingsScreenKt.subPage(this.settings, inner, index, composer, changed);
            }
        }
    }

    public final int kind;
}
