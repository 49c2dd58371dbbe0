/*
 * Captures the full argument list of recomposeItemDetails so the details view can be recomposed
 * from invoke with only the m_2 value and an Integer flag. That list is an item, its source,
 * bounds, config and app, eleven callbacks and three ints. There is a single target and no kind
 * field. Ten callbacks share the F2.a_2 type, so the compiler cannot catch a swapped pair, and the
 * constructor and the call must keep the same order.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import android.graphics.Rect;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.GridItem;

public final class SheetItemLayoutFunction implements F2.e_2 {
    public final GridItem item;
    public final Src source;
    public final Rect bounds;
    public final GridConfig config;
    public final AppInfo app;
    public final F2.a_2 onClick;
    public final F2.a_2 onLongClick;
    public final F2.a_2 onDrag;
    public final F2.a_2 onDrop;
    public final F2.a_2 onDismiss;
    public final F2.a_2 onOpen;
    public final F2.c_2 onScroll;
    public final F2.a_2 onSelect;
    public final F2.a_2 onMove;
    public final F2.a_2 onResize;
    public final F2.a_2 onRemove;
    public final int columns;
    public final int rows;
    public final int index;

    public SheetItemLayoutFunction(GridItem item, Src source, Rect bounds, GridConfig config, AppInfo app, F2.a_2 onClick, F2.a_2 onLongClick, F2.a_2 onDrag, F2.a_2 onDrop, F2.a_2 onDismiss, F2.a_2 onOpen, F2.c_2 onScroll, F2.a_2 onSelect, F2.a_2 onMove, F2.a_2 onResize, F2.a_2 onRemove, int columns, int rows, int index) {
        this.item = item;
        this.source = source;
        this.bounds = bounds;
        this.config = config;
        this.app = app;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDrag = onDrag;
        this.onDrop = onDrop;
        this.onDismiss = onDismiss;
        this.onOpen = onOpen;
        this.onScroll = onScroll;
        this.onSelect = onSelect;
        this.onMove = onMove;
        this.onResize = onResize;
        this.onRemove = onRemove;
        this.columns = columns;
        this.rows = rows;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        m_2 composer = (m_2) p0;
        int changed = ((Integer)p1).intValue();
        // currentHeight and page only rename rows and index, and the call still passes columns,
        // rows, index in that order; with columns 4, rows 5 and index 2, the target receives 4, 5,
        // 2.
        int currentHeight = this.rows;
        int page = this.index;
        return GridSheetsKt.recomposeItemDetails(this.item, this.source, this.bounds, this.config, this.app, this.onClick, this.onLongClick, this.onDrag, this.onDrop, this.onDismiss, this.onOpen, this.onScroll, this.onSelect, this.onMove, this.onResize, this.onRemove, this.columns, currentHeight, page, composer, changed);
    }
}
