/*
 * Defers one of nine menu or grid actions until invoke is called with no arguments. The two fields
 * are typed Object and change role by kind, so each branch casts them differently. For kind 1,
 * value is an F2.c_2 and action a ShortcutInfo, while for kind 2 value is the ShortcutInfo and
 * action an F2.a_2. A kind whose stored types do not match its casts fails with ClassCastException
 * only when invoke runs.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import android.content.pm.ShortcutInfo;

import com.minoto.launcher.data.Folder;
import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.GridItem;
import com.minoto.launcher.system.Notif;

public final class ItemMenuSupplier implements F2.a_2 {
    public final Object action;
    public final Object value;
    // selects which lambda body invoke() runs
    public final int kind;

    public ItemMenuSupplier(Object value, int kind, Object action) {
        this.kind = kind;
        this.value = value;
        this.action = action;
    }

    /**
     * Fixes kind 4, the branch that reads action as F2.a_2 and value as d0_2 and passes them to
     * dismissAndRun.
     */
    public ItemMenuSupplier(F2.a_2 action, d0_2 value) {
        this.kind = 4;
        this.action = action;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GridSheetsKt$ItemMenu$3$1.openNotification((Notif) this.value, (F2.a_2) this.action);
            case 1:
                return GridSheetsKt$ItemMenu$3$1.launchShortcut((F2.c_2) this.value, (ShortcutInfo) this.action);
            case 2:
                return GridSheetsKt$ItemMenu$3$1.pinShortcut((ShortcutInfo) this.value, (F2.a_2) this.action);
            case 3:
                return GridHomeKt.saveConfig((GridConfig) this.value, (d0_2) this.action);
            case 4:
                return GridHomeKt.dismissAndRun((F2.a_2) this.action, (d0_2) this.value);
            case 5:
                return GridHomeKt.selectItem((GridItem) this.value, (d0_2) this.action);
            case 6:
                return GridHomeKt.clearState((d0_2) this.value, (d0_2) this.action);
            case 7:
                return GridHomeKt.addToFolder((GridItem) this.value, (Folder) this.action);
            default:
                return GridHomeKt.selectShortcut((ShortcutInfo) this.value, (d0_2) this.action);
        }
    }
}
