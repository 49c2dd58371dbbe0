/*
 * Captures an AppInfo, an action and an int, and when called with a Composer and an int draws
 * either a folder-pick entry or an icon picker for that app.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function2;
import R.Composer;

import com.minoto.launcher.data.AppInfo;

public final class AppInfoComposeBlock implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final AppInfo app;
    public final Function0 onClick;
    public final int flags;

    public AppInfoComposeBlock(AppInfo app, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.app = app;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The Composer cast and the unboxing happen before branching, so a null or non-Integer
        // second argument throws whatever kind is set.
        int kind = this.kind;
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        // Kind 0 selects HomeItemsKt.folderPickSheetEntry; any other value selects
        // SheetsKt.showIconPicker.
        return switch (kind) {
            case 0 -> {
                Function0 onClick = this.onClick;
                int flags = this.flags;
                yield HomeItemsKt.folderPickSheetEntry(app, onClick, flags, composer, intValue);
            }
            default -> {
                Function0 onClick = this.onClick;
                int flags = this.flags;
                yield SheetsKt.showIconPicker(app, onClick, flags, composer, intValue);
            }
        };
    }
}
