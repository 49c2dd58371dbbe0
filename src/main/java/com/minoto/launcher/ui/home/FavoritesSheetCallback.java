/*
 * Two graphics-layer callbacks that capture one Z0_2. Each passes it, with the incoming k0.E_2, to
 * either the EditableFavoriteRow helper or the EditableFolderRow helper, chosen by the tag.
 */
package com.minoto.launcher.ui.home;

import R.Z0_2;

public final class FavoritesSheetCallback implements F2.c_2 {
    public final Z0_2 config;
    // selects which lambda body invoke() runs
    public final int flag;

    /**
     * The Z0_2 comes first and the tag last.
     */
    public FavoritesSheetCallback(Z0_2 $isDragging, int i) {
        this.flag = i;
        this.config = $isDragging;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.flag) {
            case 0:
                k0.E_2 $this$graphicsLayer = (k0.E_2) p0;
                return SheetsKt$EditFavoritesSheet$2.EditableFavoriteRow$lambda$6$lambda$5(this.config, $this$graphicsLayer);
            // Every tag except 0 uses the HomeItemsKt folder-row helper.
            default:
                k0.E_2 $this$graphicsLayer2 = (k0.E_2) p0;
                return HomeItemsKt.EditableFolderRow$lambda$6$lambda$5(this.config, $this$graphicsLayer2);
        }
    }
}
