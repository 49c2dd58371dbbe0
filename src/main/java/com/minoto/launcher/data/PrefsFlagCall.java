/*
 * Captures a name and a boolean and, when invoked with an AppPrefs, forwards them to AppRepo.a or
 * AppRepo.e. Which one runs is set only by which constructor made the object.
 */
package com.minoto.launcher.data;

import F2.c_2;

public final class PrefsFlagCall implements c_2 {
    public final int kind;
    public final String name;
    public final boolean flag;

    /**
     * Name first, then flag, sets kind 1, so invoke takes the default branch.
     */
    public PrefsFlagCall(String name, boolean flag) {
        this.kind = 1;
        this.name = name;
        this.flag = flag;
    }

    /**
     * Flag first, then name, sets kind 0, so the same two values go to AppRepo.a instead.
     */
    public PrefsFlagCall(boolean flag, String name) {
        this.kind = 0;
        this.flag = flag;
        this.name = name;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String name = this.name;
        boolean flag = this.flag;
        AppPrefs prefs = (AppPrefs) obj;
        // Only 0 and 1 are ever stored, so the default branch covers exactly kind 1.
        switch (kind) {
            case 0:
                return AppRepo.a(name, flag, prefs);
            default:
                return AppRepo.e(name, flag, prefs);
        }
    }
}
