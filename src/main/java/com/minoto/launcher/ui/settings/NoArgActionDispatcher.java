/*
 * Captures an R.a0_2 state and, on each call with no arguments, passes it to notificationsPage for
 * kind 0 or to permissionsPage for any other kind.
 */
package com.minoto.launcher.ui.settings;

// Runs one of two state actions, chosen by kind.
public final class NoArgActionDispatcher implements F2.a_2 {
    public final R.a0_2 state;

    public NoArgActionDispatcher(R.a0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SettingsScreenKt.notificationsPage(this.state);
            default:
                return SettingsScreenKt.permissionsPage(this.state);
        }
    }

    public final int kind;
}
