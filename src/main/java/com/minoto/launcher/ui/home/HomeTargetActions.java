/*
 * Forwards one argument, together with the stored context and repository, to one of three
 * HomeScreenKt handlers chosen by kind: a mode String, a List of ids, or a name String.
 */
package com.minoto.launcher.ui.home;

import R.d0_2;

import java.util.List;

public final class HomeTargetActions implements F2.c_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final d0_2 context;
    public final d0_2 repository;

    public HomeTargetActions(d0_2 context, d0_2 repository, int kind) {
        this.kind = kind;
        this.context = context;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    String mode = (String) arg;
                    return HomeScreenKt.onModeSelected(context, repository, mode);
                }
            case 1:
                {
                    List ids = (List) arg;
                    return HomeScreenKt.onIdsSelected(context, repository, ids);
                }
            // Every kind other than 0 and 1 lands here and reads the argument as a String.
            default:
                {
                    String name = (String) arg;
                    return HomeScreenKt.onNameEntered(context, repository, name);
                }
        }
    }
}
