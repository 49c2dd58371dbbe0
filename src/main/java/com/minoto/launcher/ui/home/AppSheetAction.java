/*
 * No-argument actions for the app menu and icon picker sheets. Each captures an AppInfo and an
 * F2.a_2 and passes both, in that order, to one of four helpers picked by the tag.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.AppInfo;

public final class AppSheetAction implements F2.a_2 {
    public final AppInfo config;
    public final F2.a_2 kind;
    // selects which lambda body invoke() runs
    public final int width;

    /**
     * $toggleFavorite is stored in config and $info in kind, and every branch passes config then
     * kind.
     */
    public AppSheetAction(AppInfo $toggleFavorite, F2.a_2 $info, int i) {
        this.width = i;
        this.config = $toggleFavorite;
        this.kind = $info;
    }

    @Override
    public final Object invoke() {
        switch (this.width) {
            case 0:
                return SheetsKt$AppMenuSheet$2$1$3.AppMenuSheet$lambda$40$lambda$15$lambda$14$lambda$13(this.config, this.kind);
            case 1:
                return SheetsKt$AppMenuSheet$2$1$3.AppMenuSheet$lambda$40$lambda$19$lambda$18$lambda$17(this.config, this.kind);
            case 2:
                return SheetsKt$AppMenuSheet$2$1$3.AppMenuSheet$lambda$40$lambda$30$lambda$29$lambda$28(this.config, this.kind);
            // Tag 3 and any other unlisted tag call the IconPickerSheet helper rather than an
            // AppMenuSheet one.
            default:
                return SheetsKt$IconPickerSheet$1.IconPickerSheet$lambda$1$lambda$0(this.config, this.kind);
        }
    }
}
