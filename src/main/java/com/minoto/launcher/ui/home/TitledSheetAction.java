/*
 * Two no-argument EditFavoritesSheet actions that forward a captured b0.t_2 and F2.a_2, in that
 * order, to one of two helpers chosen by the tag.
 */
package com.minoto.launcher.ui.home;

public final class TitledSheetAction implements F2.a_2 {
    public final F2.a_2 config;
    public final b0.t_2 kind;
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * The b0.t_2 goes into kind and $onDismiss into config.
     */
    public TitledSheetAction(b0.t_2 $this$TitledSheetList, F2.a_2 $onDismiss, int i) {
        this.width = i;
        this.kind = $this$TitledSheetList;
        this.config = $onDismiss;
    }

    @Override
    public final Object invoke() {
        switch (this.width) {
            case 0:
                return SheetsKt$EditFavoritesSheet$2.EditFavoritesSheet$lambda$41$lambda$31$lambda$20$lambda$16(this.kind, this.config);
            // Any nonzero tag calls the top-level SheetsKt helper rather than the nested-group
            // one.
            default:
                return SheetsKt.EditFavoritesSheet$lambda$41$lambda$34$lambda$32$lambda$23$lambda$18(this.kind, this.config);
        }
    }
}
