/*
 * Singleton holding two MutableSharedFlow values, actions and home, each created once at class load by the
 * same MutableSharedFlow call and exposed through static fields and getters.
 */
package com.minoto.launcher.ui.grid;

import com.minoto.launcher.data.GestureAction;
import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class GridUi {
    public static final GridUi INSTANCE = new GridUi();
    public static final MutableSharedFlow<GestureAction> actions = SharedFlowKt.MutableSharedFlow(0, 4, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow<Unit> home = SharedFlowKt.MutableSharedFlow(0, 4, BufferOverflow.SUSPEND);
    public static final int $stable;

    static {
        $stable = 8;
    }

    private GridUi() {}

    public final MutableSharedFlow<GestureAction> getActions() {
        return actions;
    }

    public final MutableSharedFlow<Unit> getHome() {
        return home;
    }
}
