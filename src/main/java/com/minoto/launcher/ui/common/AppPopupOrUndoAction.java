/*
 * Packs one of two no-argument callbacks into a single F2.a_2 object: kind 0 opens app info for an
 * AppInfo target, and any other kind runs an Undo.Offer target.
 */
package com.minoto.launcher.ui.common;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.Undo;

public final class AppPopupOrUndoAction implements F2.a_2 {
    public final int kind;

    public final Object target;

    public AppPopupOrUndoAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppRowKt$AppPopup$1.openAppInfo((AppInfo) target);
            default:
                return UndoBarKt$UndoHost$2$3$1.runOffer((Undo.Offer) target);
        }
    }
}
