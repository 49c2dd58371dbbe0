/*
 * Captures an R.a0_2 state and a kind. On each call it unboxes the argument to a boolean, passes
 * the state and flag to one of three handlers, and returns the handler's result.
 */
package com.minoto.launcher.ui.settings;

// Forwards a boolean change to one of the settings handlers, chosen by kind.
public final class BooleanActionDispatcher implements F2.c_2 {
    public final R.a0_2 state;

    public BooleanActionDispatcher(R.a0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        boolean flag = ((Boolean) value).booleanValue();
        switch (kind) {
            case 0:
                return CalendarSettingsKt.bumpCalendarRevision(this.state, flag);
            case 1:
                return SettingsScreenKt.permissionSwitched(this.state, flag);
            // Every kind other than 0 and 1 calls permissionToggled, including negative kinds.
            default:
                return SettingsScreenKt.permissionToggled(this.state, flag);
        }
    }

    public final int kind;
}
