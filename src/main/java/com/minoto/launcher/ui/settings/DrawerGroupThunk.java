/*
 * Captures a drawer group and removes it on invoke() through one of two drawer-page bodies.
 * Selector 0 takes the undo variant, removeDrawerGroupWithUndo, and every other selector takes the
 * plain removeDrawerGroup.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.DrawerGroup;

/**
 * Zero-argument callback bound to a drawer group; {@code selector} picks the body that runs.
 */
public final class DrawerGroupThunk implements F2.a_2 {
    public final int selector;
    public final DrawerGroup group;

    public DrawerGroupThunk(DrawerGroup group, int selector) {
        this.selector = selector;
        this.group = group;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$3.removeDrawerGroupWithUndo(this.group);
            default: return GridSettingsKt$GridDrawerPage$3.removeDrawerGroup(this.group);
        }
    }
}
