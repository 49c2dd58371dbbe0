/*
 * Binds a String key to one of three no-argument bodies. Selector 0 passes it to
 * removeFolderWithUndo and 1 to setCustomGesture. Any other value passes it to
 * LayoutScreenKt.createOpenState. The key is read only when invoke() runs.
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback bound to a String key; {@code selector} picks the body that runs.
 */
public final class KeyedThunk implements F2.a_2 {
    public final int selector;
    public final String key;

    public KeyedThunk(String key, int selector) {
        this.selector = selector;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$3.removeFolderWithUndo(this.key);
            case 1: return SettingsExtrasKt$VisibilityPage$1$1.setCustomGesture(this.key);
            default: return LayoutScreenKt.createOpenState(this.key);
        }
    }
}
