/*
 * Holds a state object and a callback and, when invoked with no arguments, hands both to one of
 * two onDrag helpers of the edit-favorites sheet, picked by kind. Kind 0 goes to onDrag$lambda$1;
 * every other value goes to onDrag$lambda$2.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import R.Z_2;
import R.d0_2;

public final class EditFavoritesDragAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final d0_2 state;
    public final Z_2 callback;

    public EditFavoritesDragAction(d0_2 state, Z_2 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> SheetsKt$EditFavoritesSheet$2$1$2$1$3$1.invoke$lambda$15$0$1$lambda$0$onDrag$lambda$1(this.state, this.callback);
            default -> SheetsKt$EditFavoritesSheet$2$1$2$1$3$1.invoke$lambda$15$0$1$lambda$0$onDrag$lambda$2(this.state, this.callback);
        };
    }
}
