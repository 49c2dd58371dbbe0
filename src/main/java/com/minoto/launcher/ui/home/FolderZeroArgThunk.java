/*
 * Captures a title, a dismiss action and a d0_2 value, and on a no-argument call passes them to a
 * FolderSheet helper or a FolderTitleRow helper.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import R.d0_2;

public final class FolderZeroArgThunk implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final String title;
    public final Function0 onDismiss;
    public final d0_2 folder;

    /**
     * Kind 0 selects the FolderSheet helper; any other value selects
     * FolderTitleRow$lambda$1$lambda$0, with the same three arguments in the same order.
     */
    public FolderZeroArgThunk(String title, Function0 onDismiss, d0_2 folder, int kind) {
        this.kind = kind;
        this.title = title;
        this.onDismiss = onDismiss;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> {
                d0_2 folder = this.folder;
                yield HomeItemsKt$FolderSheet$2.invoke$lambda$2$lambda$1$lambda$0(this.title, this.onDismiss, folder);
            }
            default -> {
                d0_2 folder = this.folder;
                yield HomeItemsKt.FolderTitleRow$lambda$1$lambda$0(this.title, this.onDismiss, folder);
            }
        };
    }
}
