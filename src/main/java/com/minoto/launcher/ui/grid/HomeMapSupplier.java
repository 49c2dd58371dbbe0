/*
 * Captures a map, a grid item, folder state, a config, a callback and an index so
 * GridHomeKt.placeItem can run later with no arguments. Unlike its neighbours it has no kind, so
 * invoke always makes the same call with the six stored values in a fixed order.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.GridItem;

import java.util.Map;

public final class HomeMapSupplier implements F2.a_2 {
    public final Map map;
    public final GridItem item;
    public final d0_2 folder;
    public final GridConfig config;
    public final B.d_2 callback;
    public final int index;

    public HomeMapSupplier(Map map, GridItem item, d0_2 folder, GridConfig config, B.d_2 callback, int index) {
        this.map = map;
        this.item = item;
        this.folder = folder;
        this.config = config;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        GridItem item = this.item;
        GridConfig config = this.config;
        return GridHomeKt.placeItem(this.map, item, this.folder, config, this.callback, this.index);
    }
}
