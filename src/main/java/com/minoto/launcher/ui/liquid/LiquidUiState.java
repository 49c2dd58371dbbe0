/*
 * Keeps five shared holders created once at class load, so every reader and writer of a given
 * getter uses the same instance.
 */
package com.minoto.launcher.ui.liquid;

import U3.p_2;
import U3.q_2;
import U3.v_2;

/** Tiny shared UI state bus. */
public final class LiquidUiState {
    public static final int $stable = 8;
    public static final LiquidUiState INSTANCE = new LiquidUiState();
    private static final q_2 editing = v_2.b(false);
    private static final p_2 home = v_2.a(0, 1, 0, 5);
    /**
     * Editing starts as false and goPage starts as -1. Home, openControl and openLibrary all come
     * from identical v_2.a(0, 1, 0, 5) calls.
     */
    private static final q_2 goPage = v_2.b(-1);
    private static final p_2 openControl = v_2.a(0, 1, 0, 5);
    private static final p_2 openLibrary = v_2.a(0, 1, 0, 5);

    private LiquidUiState() {
    }

    public final q_2 getEditing() {
        return editing;
    }

    public final q_2 getGoPage() {
        return goPage;
    }

    public final p_2 getHome() {
        return home;
    }

    public final p_2 getOpenControl() {
        return openControl;
    }

    public final p_2 getOpenLibrary() {
        return openLibrary;
    }
}
