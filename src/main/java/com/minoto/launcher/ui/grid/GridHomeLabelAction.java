/*
 * A no-argument F2.a_2 whose kind decides how first and second are read. Kinds 0 and 1 treat them
 * as a B.d_2 item and a d0_2 state for openItemAt or editItemAt. Kind 2 calls a on an h_2 with a
 * CharSequence and the index.
 */
package com.minoto.launcher.ui.grid;

import N2.h_2;

import R.d0_2;

public final class GridHomeLabelAction implements F2.a_2 {
    public final int kind;

    public final Object first;
    public final int index;
    public final Object second;

    public GridHomeLabelAction(B.d_2 item, int index, d0_2 state, int kind) {
        this.kind = kind;
        this.first = item;
        this.index = index;
        this.second = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GridHomeKt.openItemAt((B.d_2) this.first, this.index, (d0_2) this.second);
            case 1:
                return GridHomeKt.editItemAt((B.d_2) this.first, this.index, (d0_2) this.second);
            default:
                return ((h_2) this.first).a((CharSequence) this.second, this.index);
        }
    }

    /**
     * This constructor always sets kind 2, matching the default branch, which casts first to h_2
     * and second to CharSequence.
     */
    public GridHomeLabelAction(h_2 pattern, CharSequence text, int index) {
        this.kind = 2;
        this.first = pattern;
        this.second = text;
        this.index = index;
    }
}
