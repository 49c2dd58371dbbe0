/*
 * Applies a stored int to the argument of each call: kind 0 passes it with a GridItem to
 * withItemIndex, and any other kind passes it with LauncherSettings to updateSettings.
 */
package com.minoto.launcher.ui.grid;

import com.minoto.launcher.data.GridItem;
import com.minoto.launcher.data.LauncherSettings;

public final class GridItemFunction implements F2.c_2 {
    public final int kind;

    public final int value;

    public GridItemFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return GridHomeKt.withItemIndex(value, (GridItem) arg);
            default:
                return GridHomeKt.updateSettings(value, (LauncherSettings) arg);
        }
    }
}
