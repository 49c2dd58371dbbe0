/*
 * Provides one-argument F2.c_2 selectors chosen by kind. Kinds 0 to 3 pass an AppInfo, SearchExtra
 * or Contact to the DrawerKt$Drawer$2 helpers, and any other kind passes a String to
 * SearchFieldKt.firstChar.
 */
package com.minoto.launcher.ui.drawer;

import F2.c_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.system.Contact;

public final class DrawerSelectorFunction implements c_2 {
    public final int kind;

    public DrawerSelectorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DrawerKt$Drawer$2.prefixedAppKey((AppInfo) obj);
            case 1:
                return DrawerKt$Drawer$2.searchExtraKey((SearchExtra) obj);
            case 2:
                return DrawerKt$Drawer$2.contactKey((Contact) obj);
            case 3:
                return DrawerKt$Drawer$2.appKey((AppInfo) obj);
            default:
                // Kind 4, or any value above 3, reaches this branch, so the argument must then be
                // a String.
                return SearchFieldKt.firstChar((String) obj);
        }
    }
}
