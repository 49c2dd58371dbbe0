/*
 * Singleton holding two R2.p_2 values, actions and home, each created once at class load by the
 * same R2.v_2.a call and exposed through getters.
 */
package com.minoto.launcher.ui.grid;

public final class GridUi {
    public static final GridUi INSTANCE = new GridUi();
    private static final R2.p_2 actions = R2.v_2.a(0, 4, 0, 5);
    private static final R2.p_2 home = R2.v_2.a(0, 4, 0, 5);
    public static final int $stable;

    static {
        $stable = 8;
    }

    private GridUi() {}

    public final R2.p_2 getActions() {
        return actions;
    }

    public final R2.p_2 getHome() {
        return home;
    }
}
