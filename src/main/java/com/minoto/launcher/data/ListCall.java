/*
 * Captures two strings, a list and a kind code, then when invoked with an AppPrefs passes all four
 * to AppRepo.g for kind 0 or to AppRepo.d otherwise.
 */
package com.minoto.launcher.data;

import F2.c_2;

import java.util.List;

public final class ListCall implements c_2 {
    public final int kind;
    public final List items;
    public final String first;
    public final String second;

    public ListCall(String first, String second, List items, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        // The list is held by reference, not copied, so changes made to it after construction are
        // what the AppRepo call sees.
        this.items = items;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String second = this.second;
        String first = this.first;
        List items = this.items;
        AppPrefs prefs = (AppPrefs) obj;
        switch (kind) {
            case 0:
                return AppRepo.g(first, second, items, prefs);
            // Any nonzero kind, negative or large, takes this branch.
            default:
                return AppRepo.d(first, second, items, prefs);
        }
    }
}
