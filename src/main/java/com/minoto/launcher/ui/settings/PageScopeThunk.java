/*
 * Holds a T2.d_2 value and an R.a0_2 value. On invoke() it passes both, in that order, to
 * closePreviewRow for selector 0 or to animPreview for any other selector. The constructor takes
 * them in the same order, with the selector last.
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback over two captured values; {@code selector} picks the body that runs.
 */
public final class PageScopeThunk implements F2.a_2 {
    public final int selector;
    public final T2.d_2 source;
    public final R.a0_2 owner;

    public PageScopeThunk(T2.d_2 source, R.a0_2 owner, int selector) {
        this.selector = selector;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return SettingsScreenKt.closePreviewRow(this.source, this.owner);
            default: return SettingsScreenKt.animPreview(this.source, this.owner);
        }
    }
}
