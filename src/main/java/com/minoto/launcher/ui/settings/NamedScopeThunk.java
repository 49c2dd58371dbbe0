/*
 * On invoke(), hands the captured host and name to one of two gesture picker bodies. Selector 0
 * calls openAppPicker and any other selector calls closePicker. Both calls take the host first and
 * the name second, the reverse of the constructor's name-then-host order, so keep that in mind
 * when adding a case.
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback bound to a state holder and a key;
 * {@code selector} picks the body that runs.
 */
public final class NamedScopeThunk implements F2.a_2 {
    public final int selector;
    public final String name;
    public final R.d0_2 host;

    public NamedScopeThunk(String name, R.d0_2 host, int selector) {
        this.selector = selector;
        this.name = name;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                {
                    String key = this.name;
                    return GridSettingsKt$GridGesturesPage$1$1.openAppPicker(this.host, key);
                }
            default:
                {
                    String key = this.name;
                    return SettingsScreenKt$GesturesPage$G$1.closePicker(this.host, key);
                }
        }
    }
}
