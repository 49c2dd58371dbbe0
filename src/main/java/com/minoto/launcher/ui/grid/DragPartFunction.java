/*
 * Stores one item, a scale and an index and replays them, together with the m_2 value and Integer
 * flag given to invoke, into one of three recompose functions. item is typed Object because its
 * meaning depends on kind: a DragState for the drag shadow (0), a ShortcutInfo for the shortcut
 * icon (1) and a List for the item list (any other value). An item that does not match kind throws
 * ClassCastException only when invoke runs.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import android.content.pm.ShortcutInfo;

import com.minoto.launcher.ui.home.HomeItemsKt;

import java.util.List;

public final class DragPartFunction implements F2.e_2 {
    public final Object item;
    public final float scale;
    public final int index;
    // selects which composable invoke() restarts
    public final int kind;

    public DragPartFunction(Object item, float scale, int index, int kind) {
        this.kind = kind;
        this.item = item;
        this.scale = scale;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridHomeKt.recomposeDragShadow((DragState) this.item, this.scale, this.index, composer, changed);
            }
            case 1: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridPartsKt.recomposeShortcutIcon((ShortcutInfo) this.item, this.scale, this.index, composer, changed);
            }
            default: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return HomeItemsKt.recomposeItemList((List) this.item, this.scale, this.index, composer, changed);
            }
        }
    }
}
