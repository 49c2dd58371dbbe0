/*
 * Holds the arguments of one of three composable calls so they can be replayed later through a
 * two-argument F2.e_2 invoke that supplies an R.m_2 value and an Integer. Each constructor fixes
 * kind: the (F2.a_2, p_2, ...) form sets 0 for GlassKt.recomposeGlassSheet, the String form sets 1
 * for CalendarWidgetsKt.redrawWidgetHeader, and the AppInfo form sets 2 for SheetsKt.showAppMenu.
 * first, second and lambda are stored as loose types and cast back in invoke according to kind.
 */
package com.minoto.launcher.ui.common;

import F2.e_2;

import O.O1_2;

import R.m_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.ui.home.CalendarWidgetsKt;
import com.minoto.launcher.ui.home.SheetsKt;

import d0.p_2;

public final class ThreeWayContentAction implements e_2 {
    public final int kind;
    public final F2.a_2 callback;
    public final Object first;
    public final Object second;
    public final s2.c_2 lambda;
    /**
     * changedFlags and defaultFlags are passed unchanged to whichever helper kind selects.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ThreeWayContentAction(AppInfo app, F2.a_2 callback, F2.a_2 second, F2.a_2 lambda, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.first = app;
        this.callback = callback;
        this.second = second;
        this.lambda = lambda;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ThreeWayContentAction(String first, String second, F2.a_2 callback, F2.a_2 lambda, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.lambda = lambda;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return GlassKt.recomposeGlassSheet(this.callback, (p_2) this.first, (O1_2) this.second, (F2.f_2) this.lambda, this.changedFlags, this.defaultFlags, (m_2) p1, ((Integer) p2).intValue());
            case 1:
                return CalendarWidgetsKt.redrawWidgetHeader((String) this.first, (String) this.second, this.callback, (F2.a_2) this.lambda, this.changedFlags, this.defaultFlags, (m_2) p1, ((Integer) p2).intValue());
            // kind is final and set only by the constructors, so 2, from the AppInfo constructor,
            // is the only value that reaches this branch.
            default:
                return SheetsKt.showAppMenu((AppInfo) this.first, this.callback, (F2.a_2) this.second, (F2.a_2) this.lambda, this.changedFlags, this.defaultFlags, (m_2) p1, ((Integer) p2).intValue());
        }
    }

    public ThreeWayContentAction(F2.a_2 callback, p_2 modifier, O1_2 second, F2.f_2 content, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.callback = callback;
        this.first = modifier;
        this.second = second;
        this.lambda = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
