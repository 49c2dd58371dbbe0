/*
 * Captures a text, a click action and an int, and when called with a Composer and an int forwards
 * them to the folder sheet's restore or entry content in HomeItemsKt.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function2;
import R.Composer;

public final class FolderSheetComposeBlock implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final String text;
    public final Function0 onClick;
    public final int flags;

    public FolderSheetComposeBlock(String text, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The Composer cast and the int unboxing run before the switch, so a wrong or null
        // argument throws for every kind, before a target is chosen.
        int kind = this.kind;
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        // Kind 0 selects folderSheetRestore; every other value selects folderSheetEntry.
        return switch (kind) {
            case 0 -> {
                Function0 onClick = this.onClick;
                int flags = this.flags;
                yield HomeItemsKt.folderSheetRestore(text, onClick, flags, composer, intValue);
            }
            default -> {
                Function0 onClick = this.onClick;
                int flags = this.flags;
                yield HomeItemsKt.folderSheetEntry(text, onClick, flags, composer, intValue);
            }
        };
    }
}
