/*
 * Captures two strings and a kind code, then when invoked with an AppPrefs passes both strings and
 * that object to one of five AppRepo methods picked by the code. The kind is fixed at
 * construction, so one class serves several call sites with different targets.
 */
package com.minoto.launcher.data;

import F2.c_2;

public final class PrefsCall implements c_2 {
    public final int kind;
    public final String first;
    public final String second;

    public PrefsCall(String first, int kind, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The whole result of the chosen AppRepo method is returned unchanged, so its type depends on
     * the kind.
     */
    @Override // F2.c_2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String second = this.second;
        String first = this.first;
        // The cast throws ClassCastException if the argument is not an AppPrefs, before any
        // AppRepo method runs.
        AppPrefs prefs = (AppPrefs) obj;
        switch (kind) {
            case 0:
                return AppRepo.p(first, second, prefs);
            case 1:
                return AppRepo.f(first, second, prefs);
            case 2:
                return AppRepo.m(first, second, prefs);
            case 3:
                return AppRepo.j(first, second, prefs);
            // Any kind outside 0 to 3, negatives included, ends up here rather than failing.
            default:
                return AppRepo.s(first, second, prefs);
        }
    }
}
