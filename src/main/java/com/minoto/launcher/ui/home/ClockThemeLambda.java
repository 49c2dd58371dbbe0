/*
 * Renders a switch row from the stored label, enabled flag, onChange callback and value, using
 * ClockEditorKt.renderSwitchRow for kind 0 and ThemesKt.renderSwitchRow for every other kind. Both
 * branches pass the same arguments, with value in the flags slot before the composer and changed
 * value.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

import com.minoto.launcher.ui.settings.ThemesKt;

public final class ClockThemeLambda implements F2.e_2 {
    // Selects which of the merged composable bodies this instance runs.
    public final int kind;
    public final String label;
    /**
     * Final, so this instance always renders the state it was built with.
     */
    public final boolean enabled;
    public final F2.c_2 onChange;
    public final int value;

    public ClockThemeLambda(String label, boolean enabled, F2.c_2 onChange, int value, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.onChange = onChange;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    m_2 composer = (m_2) composerArg;
                    // changedArg must be a non-null Integer, or the cast or the unboxing throws.
                    int changed = ((Integer) changedArg).intValue();
                    F2.c_2 onChange = this.onChange;
                    int flags = this.value;
                    return ClockEditorKt.renderSwitchRow(label, enabled, onChange, flags, composer, changed);
                }
            default:
                {
                    m_2 composer = (m_2) composerArg;
                    int changed = ((Integer) changedArg).intValue();
                    F2.c_2 onChange = this.onChange;
                    int flags = this.value;
                    return ThemesKt.renderSwitchRow(label, enabled, onChange, flags, composer, changed);
                }
        }
    }
}
