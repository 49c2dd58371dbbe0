/*
 * Holds a drawer style and routes one invoke(Object) call to one of two drawer-page bodies.
 * Selector 0 treats the argument as a GridConfig and returns the result of withDrawerStyle for the
 * style. Any other selector treats the argument as a Boolean and passes it to onStyleSelected.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.DrawerStyle;
import com.minoto.launcher.data.GridConfig;

/**
 * One-argument callback bound to a drawer style; {@code selector} picks the body that runs.
 */
public final class DrawerStyleAction implements F2.c_2 {
    public final int selector;
    public final DrawerStyle style;

    public DrawerStyleAction(DrawerStyle style, int selector) {
        this.selector = selector;
        this.style = style;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$1.withDrawerStyle(this.style, ((GridConfig) value));
            default:
                {
                    // Unboxing a null argument here throws NullPointerException, so callers on
                    // this path must pass a non-null Boolean.
                    boolean enabled = (Boolean) value;
                    return GridSettingsKt$GridDrawerPage$1.onStyleSelected(this.style, enabled);
                }
        }
    }
}
