/*
 * Applies a captured drawer group to the GridConfig passed to invoke(Object). Selector 0 returns
 * the config with the group removed, and any other selector returns it with the group added. An
 * argument that is not a GridConfig makes the cast throw ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.DrawerGroup;
import com.minoto.launcher.data.GridConfig;

/**
 * One-argument callback bound to a drawer group; {@code selector} picks the body that runs.
 */
public final class DrawerGroupConfigAction implements F2.c_2 {
    public final int selector;
    public final DrawerGroup group;

    public DrawerGroupConfigAction(DrawerGroup group, int selector) {
        this.selector = selector;
        this.group = group;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$3.withDrawerGroupRemoved(this.group, ((GridConfig) value));
            default: return GridSettingsKt$GridDrawerPage$3.withDrawerGroupAdded(this.group, ((GridConfig) value));
        }
    }
}
