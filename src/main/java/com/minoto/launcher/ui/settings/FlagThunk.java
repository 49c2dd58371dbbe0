/*
 * Captures a value and a boolean, and on invoke() passes both to toggleChanged for selector 0 or
 * to invokeCheckNegated for any other selector. The flag is a primitive final field, so every call
 * receives the value fixed when the instance was built.
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback that hands a one-argument callback a captured flag;
 * {@code selector} picks the body that runs.
 */
public final class FlagThunk implements F2.a_2 {
    public final int selector;
    public final F2.c_2 callback;
    public final boolean enabled;

    public FlagThunk(F2.c_2 callback, boolean enabled, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return SettingsScreenKt.toggleChanged(this.callback, this.enabled);
            default: return ThemesKt.invokeCheckNegated(this.callback, this.enabled);
        }
    }
}
