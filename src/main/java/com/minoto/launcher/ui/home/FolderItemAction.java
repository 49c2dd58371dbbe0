/*
 * Binds one HomeItem.FolderItem and an onAction callback into a no-argument action; kind 0 calls
 * onFolderClick and every other kind calls onFolderLongClick, both with the same stored pair.
 */
package com.minoto.launcher.ui.home;

public final class FolderItemAction implements F2.a_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final F2.c_2 onAction;
    public final HomeItem.FolderItem folder;

    public FolderItemAction(F2.c_2 onAction, HomeItem.FolderItem folder, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HomeScreenKt.onFolderClick(onAction, folder);
            default:
                return HomeScreenKt.onFolderLongClick(onAction, folder);
        }
    }
}
