/*
 * Packs the arguments of one of four recompose functions into one object so the call can be made
 * again later from just two inputs. invoke takes the m_2 value and an Integer flag, then uses kind
 * to pick a GridPartsKt row, column or stack function or ChristmasKitKt.recomposeFestiveText. Each
 * target gets every stored field back unchanged. source, items and config are typed Object because
 * the targets need different types, so each branch casts them, and a kind that does not match the
 * stored types throws ClassCastException only when invoke runs.
 */
package com.minoto.launcher.ui.grid;

import R.m_2;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.ui.theme.ChristmasKitKt;

import java.util.List;

public final class ItemPartsFunction implements F2.e_2 {
    // selects which composable invoke() restarts
    public final int kind;
    public final Object source;
    public final float size;
    public final Object items;
    public final Object config;
    public final int index;

    /**
     * Festive-text form: kind is fixed at 3, which reaches the default branch, so source is read
     * as a String, items as a K2.b_2 and config as an F2.c_2.
     */
    public ItemPartsFunction(String source, float size, K2.b_2 items, F2.c_2 config, int index) {
        this.kind = 3;
        this.source = source;
        this.size = size;
        this.items = items;
        this.config = config;
        this.index = index;
    }

    /**
     * Grid form: kind must be 0, 1 or 2 to pick row, column or stack, since any other value
     * reaches the default branch, which casts source to String.
     */
    public ItemPartsFunction(x.p_2 source, List items, GridConfig config, float size, int index, int kind) {
        this.kind = kind;
        this.source = source;
        this.items = items;
        this.config = config;
        this.size = size;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) p0;
                // intValue on the boxed flag throws NullPointerException if p1 is null, before the
                // target runs.
                int changed = ((Integer)p1).intValue();
                return GridPartsKt.recomposeItemRow((x.p_2) this.source, (List) this.items, (GridConfig) this.config, this.size, this.index, composer, changed);
            }
            case 1: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridPartsKt.recomposeItemColumn((x.p_2) this.source, (List) this.items, (GridConfig) this.config, this.size, this.index, composer, changed);
            }
            case 2: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return GridPartsKt.recomposeItemStack((x.p_2) this.source, (List) this.items, (GridConfig) this.config, this.size, this.index, composer, changed);
            }
            default: {
                m_2 composer = (m_2) p0;
                int changed = ((Integer)p1).intValue();
                return ChristmasKitKt.recomposeFestiveText((String) this.source, this.size, (K2.b_2) this.items, (F2.c_2) this.config, this.index, composer, changed);
            }
        }
    }
}
