/*
 * Captures two untyped objects and a kind code, then when invoked casts them, along with the
 * argument, to the types the chosen target needs and forwards them to AppRepo, GridStore or
 * LayoutImport. The stored objects are checked only at invoke time, so a wrong pairing of kind and
 * values shows up late.
 */
package com.minoto.launcher.data;

import F2.c_2;
import com.minoto.launcher.system.LayoutImport;

import java.util.ArrayList;
import java.util.List;

public final class MultiCall implements c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing here checks first and second against kind; each branch below casts them on its own.
     */
    public MultiCall(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return AppRepo.i((AppPrefs) first, (AppInfo) second, (AppPrefs) obj);
            case 1:
                return AppRepo.q((List) first, (List) second, (AppPrefs) obj);
            case 2:
                return AppRepo.l((String) first, (List) second, (AppPrefs) obj);
            case 3:
                return AppRepo.t((Folder) first, (List) second, (AppPrefs) obj);
            // Here second is itself a single-argument callable that is passed on to GridStore.b,
            // which may invoke it.
            case 4:
                return GridStore.b((String) first, (c_2) second, (GridLayout) obj);
            // Every kind from 5 up, or below 0, lands here and needs a List, an ArrayList and a
            // GridLayout.
            default:
                return LayoutImport.b((List) first, (ArrayList) second, (GridLayout) obj);
        }
    }
}
