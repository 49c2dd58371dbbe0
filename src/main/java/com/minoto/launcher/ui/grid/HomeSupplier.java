/*
 * Bundles a grid item with its surrounding state so a tap handler can run later with no arguments.
 * Both constructors take the same five values, and only the parameter order differs; that order
 * alone sets kind. Kind 0 calls GridHomeKt.handleItemClick and kind 1 calls handleItemLongClick,
 * both with identical arguments.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import android.content.Context;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.GridItem;

import java.util.Map;

public final class HomeSupplier implements F2.a_2 {
    public final GridItem item;
    public final d0_2 icons;
    public final Map map;
    public final GridConfig config;
    public final Context context;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The order item, icons, map, config, context fixes kind 1, the long-click path.
     */
    public HomeSupplier(GridItem item, d0_2 icons, Map map, GridConfig config, Context context) {
        this.kind = 1;
        this.item = item;
        this.icons = icons;
        this.map = map;
        this.config = config;
        this.context = context;
    }

    /**
     * The order item, map, config, context, icons fixes kind 0, the click path, so calling the
     * other constructor with the same values changes the handler.
     */
    public HomeSupplier(GridItem item, Map map, GridConfig config, Context context, d0_2 icons) {
        this.kind = 0;
        this.item = item;
        this.map = map;
        this.config = config;
        this.context = context;
        this.icons = icons;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GridItem item = this.item;
                GridConfig config = this.config;
                Map map = this.map;
                Context context = this.context;
                return GridHomeKt.handleItemClick(item, this.icons, map, config, context);
            default:
                return GridHomeKt.handleItemLongClick(this.item, this.icons, this.map, this.config, this.context);
        }
    }
}
