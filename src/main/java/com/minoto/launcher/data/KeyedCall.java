/*
 * Captures a key string and a kind code; when invoked, it passes the key and the cast argument to
 * one of three AppRepo methods or to GridStore.c.
 */
package com.minoto.launcher.data;

import F2.c_2;

public final class KeyedCall implements c_2 {
    public final int kind;
    public final String key;

    public KeyedCall(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return AppRepo.k(key, (AppPrefs) obj);
            case 1:
                return AppRepo.r(key, (AppPrefs) obj);
            case 2:
                return AppRepo.o(key, (AppPrefs) obj);
            // Any kind other than 0 to 2 casts the argument to GridLayout, not AppPrefs, so the
            // caller must pass the type matching the kind or get ClassCastException.
            default:
                return GridStore.c(key, (GridLayout) obj);
        }
    }
}
