/*
 * Captures an index and a label and, when invoked with an AppPrefs, passes them to AppRepo.u or
 * AppRepo.c. The constructor used decides which.
 */
package com.minoto.launcher.data;

import F2.c_2;

public final class IndexedCall implements c_2 {
    public final int kind;
    public final int index;
    public final String label;

    /**
     * Index first, then label, sets kind 0 and routes to AppRepo.u.
     */
    public IndexedCall(int index, String label) {
        this.kind = 0;
        this.index = index;
        this.label = label;
    }

    /**
     * Label first, then index, sets kind 1 and routes the same values to AppRepo.c.
     */
    public IndexedCall(String label, int index) {
        this.kind = 1;
        this.label = label;
        this.index = index;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        String label = this.label;
        int index = this.index;
        switch (this.kind) {
            case 0:
                return AppRepo.u(index, label, (AppPrefs) obj);
            default:
                return AppRepo.c(index, label, (AppPrefs) obj);
        }
    }
}
