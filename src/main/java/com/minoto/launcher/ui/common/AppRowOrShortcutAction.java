/*
 * Bundles two unrelated no-argument callbacks behind F2.a_2, where kind chooses the helper and
 * decides how first and second are cast back.
 */
package com.minoto.launcher.ui.common;

import O2.w_2;

import android.content.pm.ShortcutInfo;

public final class AppRowOrShortcutAction implements F2.a_2 {
    public final int kind;

    public final Object first;
    public final Object second;

    public AppRowOrShortcutAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppRowKt$AppRow$4$3$1.startAnimationInScope((w_2) first, (r.d_2) second);
            default:
                // Every kind except 0 lands here, so first must be a ShortcutInfo and second an
                // F2.a_2, or invoke throws ClassCastException.
                return AppRowKt.launchShortcut((ShortcutInfo) first, (F2.a_2) second);
        }
    }
}
