/*
 * A no-argument action bound to one Notif. Kind 0 opens it from the app popup, and any other kind
 * dismisses it.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

import com.minoto.launcher.system.Notif;

public final class AppPopupThunk implements a_2 {
    public final int kind;
    public final Notif notif;

    public AppPopupThunk(Notif notif, int kind) {
        this.kind = kind;
        this.notif = notif;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppRowKt$AppPopup$1.openNotif(notif);
            default:
                return AppRowKt$AppPopup$1$1$1$2.dismissNotif(notif);
        }
    }
}
