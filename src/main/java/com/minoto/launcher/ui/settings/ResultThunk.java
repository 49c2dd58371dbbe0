/*
 * Pairs a captured inner value with a host and, on invoke(), passes both to settingsScreenAction
 * for selector 0 or to runDoneIfIdle for any other selector. This class only hands inner on; it
 * does not invoke it itself.
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback over a captured block and a state holder;
 * {@code selector} picks the body that runs.
 */
public final class ResultThunk implements F2.a_2 {
    public final int selector;
    public final F2.a_2 inner;
    public final R.d0_2 host;

    public ResultThunk(F2.a_2 inner, R.d0_2 host, int selector) {
        this.selector = selector;
        this.inner = inner;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return SettingsScreenKt.settingsScreenAction(this.inner, this.host);
            default: return ThemesKt.runDoneIfIdle(this.inner, this.host);
        }
    }
}
