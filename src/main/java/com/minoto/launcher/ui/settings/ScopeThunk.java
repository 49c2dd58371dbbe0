/*
 * Keeps one captured R.d0_2 value and maps twelve selectors to no-argument bodies across the grid,
 * settings and theme pages, such as showing, dismissing or toggling a dialog and clearing a query
 * or a look. Several instances can be built over the same host, so only the selector decides which
 * page body receives it on each invoke().
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback bound to one captured state holder; {@code selector} picks the body that runs.
 */
public final class ScopeThunk implements F2.a_2 {
    public final int selector;
    public final R.d0_2 host;

    public ScopeThunk(R.d0_2 host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$3.closeNewFolderDialog(this.host);
            case 1: return GridSettingsKt$GridLayoutPage$2.showResetDialog(this.host);
            case 2: return GridSettingsKt$GridLayoutPage$6.dismissResetDialog(this.host);
            case 3: return SettingsScreenKt$RootPage$1.clearQuery(this.host);
            case 4: return ThemesKt$ApplyDialog$5$1$4.clearLook(this.host);
            case 5: return ThemesKt$ThemesPage$2.selectLight(this.host);
            case 6: return ThemesKt$ThemesPage$2.selectDark(this.host);
            case 7: return GridSettingsKt.dismissGridDialog(this.host);
            case 8: return GridSettingsKt.showGridDialog(this.host);
            case 9: return GridSettingsKt.toggleGridState(this.host);
            case 10: return SettingsScreenKt.dismissSettingsDialog(this.host);
            // Selector 11 and any unmatched value, negative ones included, call
            // clearChosenTemplate.
            default: return ThemesKt.clearChosenTemplate(this.host);
        }
    }
}
