/*
 * Bundles a host and two untyped captured values for three bodies. Selectors 0 and 1 pass first as
 * F2.c_2, second as Z_2 and host cast to Z_2, in that order, to huePickerChange or invokeHueSeed.
 * Any other selector passes first as a Page, second as F2.a_2 and host as declared to handleBack.
 * The constructor takes the selector first and the host second.
 */
package com.minoto.launcher.ui.settings;

import R.Z_2;

/**
 * Zero-argument callback over a state holder plus two more captured values;
 * {@code selector} picks the body that runs.
 */
public final class SettingsScopeThunk implements F2.a_2 {
    public final int selector;
    public final Object first;
    public final Object second;
    public final R.d0_2 host;

    public SettingsScopeThunk(int selector, R.d0_2 host, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                {
                    // host is declared as R.d0_2, so this downcast throws ClassCastException
                    // unless the object passed in is also a Z_2.
                    Z_2 hue = (Z_2) this.host;
                    return SettingsScreenKt.huePickerChange(((F2.c_2) this.first), ((Z_2) this.second), hue);
                }
            case 1:
                {
                    Z_2 hue = (Z_2) this.host;
                    return SettingsScreenKt.invokeHueSeed(((F2.c_2) this.first), ((Z_2) this.second), hue);
                }
            default:
                {
                    R.d0_2 scope = this.host;
                    return SettingsScreenKt$SettingsScreen$3$2.handleBack(((Page) this.first), ((F2.a_2) this.second), scope);
                }
        }
    }
}
