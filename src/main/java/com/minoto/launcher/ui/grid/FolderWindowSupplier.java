/*
 * Defers one of three folder or sheet actions until invoke is called with no arguments. owner,
 * dialog and action are typed Object because the two constructors store different types in them,
 * and each branch casts them back.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import com.minoto.launcher.data.GridConfig;

import s2.k_2;

public final class FolderWindowSupplier implements F2.a_2 {
    public final d0_2 window;
    public final Object owner;
    public final d0_2 folder;
    public final Object dialog;
    public final Object action;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * Open form: kind is fixed at 1, owner is a k_2, dialog holds a GridConfig and action holds a
     * d0_2, which matches the casts in the openFolderWindow branch.
     */
    public FolderWindowSupplier(k_2 owner, GridConfig dialog, d0_2 window, d0_2 folder, d0_2 action) {
        this.kind = 1;
        this.owner = owner;
        this.dialog = dialog;
        this.window = window;
        this.folder = folder;
        this.action = action;
    }

    /**
     * Kind 0 passes these values to closeWindow; any value other than 0 or 1 reads owner as T2.d_2
     * for dismissSheet. Both paths read dialog as r.d_2 and action as F2.a_2.
     */
    public FolderWindowSupplier(d0_2 window, O2.w_2 owner, d0_2 folder, r.d_2 dialog, F2.a_2 action, int kind) {
        this.kind = kind;
        this.window = window;
        this.owner = owner;
        this.folder = folder;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                O2.w_2 owner = (O2.w_2) this.owner;
                d0_2 folder = this.folder;
                return GridSheetsKt$FolderWindowView$3.closeWindow(this.window, owner, folder, (r.d_2) this.dialog, (F2.a_2) this.action);
            }
            case 1:
                return GridHomeKt.openFolderWindow((k_2) this.owner, (GridConfig) this.dialog, this.window, this.folder, (d0_2) this.action);
            default: {
                T2.d_2 owner = (T2.d_2) this.owner;
                d0_2 folder = this.folder;
                return GridSheetsKt.dismissSheet(this.window, owner, folder, (r.d_2) this.dialog, (F2.a_2) this.action);
            }
        }
    }
}
