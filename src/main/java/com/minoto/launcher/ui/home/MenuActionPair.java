/*
 * No-argument menu actions that capture two F2.a_2 values. They forward both, config first, to one
 * of nine AppMenuSheet or HomeMenuSheet helpers chosen by the tag, and return the helper's result
 * as is.
 */
package com.minoto.launcher.ui.home;

public final class MenuActionPair implements F2.a_2 {
    public final F2.a_2 config;
    public final F2.a_2 kind;
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * $toggleFavorite goes into config and $info into kind, and the tag is the last argument.
     */
    public MenuActionPair(F2.a_2 $toggleFavorite, F2.a_2 $info, int i) {
        this.width = i;
        this.config = $toggleFavorite;
        this.kind = $info;
    }

    @Override
    public final Object invoke() {
        switch (this.width) {
            // Tags 0 and 1 use AppMenuSheet helpers; tag 2 onward uses HomeMenuSheet helpers.
            case 0:
                return SheetsKt$AppMenuSheet$2$1$3.AppMenuSheet$lambda$40$lambda$27$lambda$26(this.config, this.kind);
            case 1:
                return SheetsKt$AppMenuSheet$2$1$3.AppMenuSheet$lambda$40$lambda$19$lambda$18(this.config, this.kind);
            case 2:
                // Tags 2 to 5 call suffixes 7 to 10 of the lambda$13 group in order. Tags 6, 7 and
                // 8 move to the lambda$20 and lambda$27 groups.
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$13$lambda$7(this.config, this.kind);
            case 3:
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$13$lambda$8(this.config, this.kind);
            case 4:
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$13$lambda$9(this.config, this.kind);
            case 5:
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$13$lambda$10(this.config, this.kind);
            case 6:
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$20$lambda$13(this.config, this.kind);
            case 7:
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$27$lambda$23(this.config, this.kind);
            // Tag 8 and any unlisted tag reach here.
            default:
                return SheetsKt$HomeMenuSheet$4.HomeMenuSheet$lambda$42$lambda$27$lambda$24(this.config, this.kind);
        }
    }
}
