/*
 * Captures every argument of DrawerKt.DrawerComposable so the drawer can be invoked again later
 * through the two-argument F2.e_2 interface. The three lists, the list state, the query text, the
 * expansion flag, the title texts and the query, click, long-click and close callbacks are fixed
 * at construction. Each invoke supplies only the R.m_2 value and an Integer, which are passed
 * last. The caller's list references are kept as given, so later changes to those lists are seen
 * on the next invoke.
 */
package com.minoto.launcher.ui.drawer;

import F2.c_2;
import F2.e_2;

import R.m_2;

import java.util.List;

import y.x_2;

public final class DrawerContentAction implements e_2 {
    public final List apps;
    public final List extras;
    public final List contacts;
    public final x_2 listState;
    public final String query;
    public final c_2 onQueryChange;
    public final boolean expanded;
    public final String title;
    public final String subtitle;
    public final c_2 onItemClick;
    public final c_2 onItemLongClick;
    public final F2.a_2 onClose;
    public final int changedFlags;
    public final int defaultFlags;

    public DrawerContentAction(List apps, List extras, List contacts, x_2 listState, String query, c_2 onQueryChange, boolean expanded, String title, String subtitle, c_2 onItemClick, c_2 onItemLongClick, F2.a_2 onClose, int changedFlags, int defaultFlags) {
        this.apps = apps;
        this.extras = extras;
        this.contacts = contacts;
        this.listState = listState;
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.expanded = expanded;
        this.title = title;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m_2 composer = (m_2) p1;
        // The second argument is unboxed from Integer, so a null value throws before the drawer
        // runs.
        int intValue = (Integer) p2;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        return DrawerKt.DrawerComposable(this.apps, this.extras, this.contacts, this.listState, this.query, this.onQueryChange, this.expanded, this.title, this.subtitle, this.onItemClick, this.onItemLongClick, this.onClose, changedFlags, defaultFlags, composer, intValue);
    }
}
