/*
 * Renders a selector from the stored index, onChange callback and value, using
 * ClockEditorKt.renderSelector for kind 0 and SettingsScreenKt.renderSelector for any other kind,
 * each with the composer and changed value it is invoked with.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

import com.minoto.launcher.ui.settings.SettingsScreenKt;

public final class ClockSettingsLambda implements F2.e_2 {
    // Selects which of the merged composable bodies this instance runs.
    public final int kind;
    public final int index;
    public final F2.c_2 onChange;
    /**
     * Passed to both renderers in the flags position, just after onChange.
     */
    public final int value;

    public ClockSettingsLambda(int index, F2.c_2 onChange, int value, int kind) {
        this.kind = kind;
        this.index = index;
        this.onChange = onChange;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composer = (m_2) composerArg;
        // Both casts run before the switch, so a wrong composer type or a null changed value fails
        // whatever the kind.
        int changed = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                {
                    F2.c_2 onChange = this.onChange;
                    int flags = this.value;
                    return ClockEditorKt.renderSelector(index, onChange, flags, composer, changed);
                }
            default:
                {
                    F2.c_2 onChange = this.onChange;
                    int flags = this.value;
                    return SettingsScreenKt.renderSelector(index, onChange, flags, composer, changed);
                }
        }
    }
}
