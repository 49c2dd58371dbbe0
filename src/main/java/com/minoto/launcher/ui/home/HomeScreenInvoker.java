/*
 * Holds a fixed set of values for the home content (an item list, query text, a count, a nullable
 * selected id, a d0.p_2 value, thirteen callbacks and three ints) and replays them into
 * HomeScreenKt.renderHomeContent each time it is invoked with a composer and a changed value. The
 * constructor only stores references, so every call renders with the same arguments, and it does
 * no null or range checks.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

import java.util.List;

public final class HomeScreenInvoker implements F2.e_2 {
    public final List items;
    public final String query;
    public final int count;
    /**
     * Boxed Integer, so it may hold null; it is forwarded unchanged.
     */
    public final Integer selectedId;
    public final d0.p_2 state;
    public final F2.c_2 onSelect;
    public final F2.c_2 onDismiss;
    public final F2.c_2 onConfirm;
    public final F2.c_2 onRename;
    public final F2.a_2 onOpen;
    public final F2.a_2 onEdit;
    public final F2.a_2 onDelete;
    public final F2.a_2 onMove;
    public final F2.a_2 onPin;
    public final F2.a_2 onHide;
    public final F2.a_2 onShare;
    public final F2.a_2 onReset;
    public final F2.c_2 onChange;
    public final int width;
    public final int height;
    public final int padding;

    public HomeScreenInvoker(List items, String query, int count, Integer selectedId, d0.p_2 state, F2.c_2 onSelect, F2.c_2 onDismiss, F2.c_2 onConfirm, F2.c_2 onRename, F2.a_2 onOpen, F2.a_2 onEdit, F2.a_2 onDelete, F2.a_2 onMove, F2.a_2 onPin, F2.a_2 onHide, F2.a_2 onShare, F2.a_2 onReset, F2.c_2 onChange, int width, int height, int padding) {
        this.items = items;
        this.query = query;
        this.count = count;
        this.selectedId = selectedId;
        this.state = state;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onRename = onRename;
        this.onOpen = onOpen;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onMove = onMove;
        this.onPin = onPin;
        this.onHide = onHide;
        this.onShare = onShare;
        this.onReset = onReset;
        this.onChange = onChange;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // changedArg must be a non-null Integer: a different type fails at the cast with
        // ClassCastException, and null fails on unboxing with NullPointerException.
        int changed = (Integer) changedArg;
        int height = this.height;
        int padding = this.padding;
        // The argument order must match renderHomeContent's parameters exactly: width, height and
        // padding come after the callbacks, and composer and changed come last.
        return HomeScreenKt.renderHomeContent(items, query, count, selectedId, state, onSelect, onDismiss, onConfirm, onRename, onOpen, onEdit, onDelete, onMove, onPin, onHide, onShare, onReset, onChange, width, height, padding, composer, changed);
    }
}
