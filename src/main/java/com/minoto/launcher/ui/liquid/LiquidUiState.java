/*
 * Keeps five shared holders created once at class load, so every reader and writer of a given
 * getter uses the same instance.
 */
package com.minoto.launcher.ui.liquid;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/** Tiny shared UI state bus. */
public final class LiquidUiState {
    public static final int $stable = 8;
    public static final LiquidUiState INSTANCE = new LiquidUiState();
    public static final MutableStateFlow<Boolean> editing = StateFlowKt.MutableStateFlow(false);
    public static final MutableSharedFlow<Unit> home = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    /**
     * Editing starts as false and goPage starts as -1. Home, openControl and openLibrary all come
     * from identical MutableSharedFlow(0, 1, SUSPEND) calls.
     */
    public static final MutableStateFlow<Integer> goPage = StateFlowKt.MutableStateFlow(-1);
    public static final MutableSharedFlow<Unit> openControl = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow<Boolean> openLibrary = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

    private LiquidUiState() {
    }

    public final MutableStateFlow<Boolean> getEditing() {
        return editing;
    }

    public final MutableStateFlow<Integer> getGoPage() {
        return goPage;
    }

    public final MutableSharedFlow<Unit> getHome() {
        return home;
    }

    public final MutableSharedFlow<Unit> getOpenControl() {
        return openControl;
    }

    public final MutableSharedFlow<Boolean> getOpenLibrary() {
        return openLibrary;
    }
}
