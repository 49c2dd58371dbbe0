/*
 * Holds a large set of captured home-screen values and hands all of them, unchanged and in one
 * fixed order, to one of four static helpers. The captured values are a grid config, settings, a
 * view, layout and sheet state, several d0_2 holders, two booleans and an int. The int tag picks
 * the helper: cases 0 to 2 take a Boolean argument and the default takes a j0.c_2. invoke only
 * reads final fields, so one instance can be invoked repeatedly with the same captured context.
 */
package com.minoto.launcher.ui.grid;

import B.S_2;

import R.d0_2;

import android.view.View;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;

public final class GridConfigCallback implements F2.c_2 {
    /**
     * index holds a forwarded boolean, kind holds a d0_2 and width holds the tag. Follow the
     * constructor assignments to see which argument each field carries.
     */
    public final O2.w_2 anchor;
    public final GridConfig config;
    public final boolean flag;
    public final boolean index;
    public final d0_2 kind;
    public final r.d_2 listener;
    public final F2.e_2 onSelect;
    public final LauncherSettings state;
    public final View view;
    // selects which lambda body invoke() runs
    public final int width;
    public final d0_2 kindDescription;
    public final d0_2 first;
    public final d0_2 second;
    public final d0_2 third;
    public final S_2 fourth;
    public final int kindDescription2;
    public final d0_2 kindDescription3;
    public final d0_2 kindDescription4;

    /**
     * The tag is the last parameter, i2. The earlier int i is ordinary data, stored in
     * kindDescription2 and forwarded to every helper. Swapping the two ints would silently change
     * both the chosen branch and the forwarded value.
     */
    public GridConfigCallback(GridConfig gridConfig, LauncherSettings launcherSettings, View view, F2.e_2 function2, O2.w_2 layoutState, d0_2 homeContext, r.d_2 gestureHandler, boolean z, d0_2 homeContext2, d0_2 homeContext3, d0_2 homeContext4, d0_2 homeContext5, S_2 sheetState, boolean z2, int i, d0_2 homeContext6, d0_2 homeContext7, int i2) {
        this.width = i2;
        this.config = gridConfig;
        this.state = launcherSettings;
        this.view = view;
        this.onSelect = function2;
        this.anchor = layoutState;
        this.kind = homeContext;
        this.listener = gestureHandler;
        this.index = z;
        this.kindDescription = homeContext2;
        this.first = homeContext3;
        this.second = homeContext4;
        this.third = homeContext5;
        this.fourth = sheetState;
        this.flag = z2;
        this.kindDescription2 = i;
        this.kindDescription3 = homeContext6;
        this.kindDescription4 = homeContext7;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.width) {
            case 0:
                // Cases 0 to 2 unbox a Boolean, so the caller must pass a non-null Boolean. All
                // three forward the same seventeen fields in the same positions, with the unboxed
                // value appended last.
                boolean it = ((Boolean) p0).booleanValue();
                return GridHomeKt$GridHome$14$2$3$1.invoke$lambda$6$lambda$5(this.config, this.state, this.view, this.onSelect, this.anchor, this.kind, this.listener, this.index, this.kindDescription, this.first, this.second, this.third, this.fourth, this.flag, this.kindDescription2, this.kindDescription3, this.kindDescription4, it);
            case 1:
                boolean it2 = ((Boolean) p0).booleanValue();
                return GridHomeKt$GridHome$14$2$3$1.invoke$lambda$4$lambda$3(this.config, this.state, this.view, this.onSelect, this.anchor, this.kind, this.listener, this.index, this.kindDescription, this.first, this.second, this.third, this.fourth, this.flag, this.kindDescription2, this.kindDescription3, this.kindDescription4, it2);
            case 2:
                boolean it3 = ((Boolean) p0).booleanValue();
                return GridHomeKt$GridHome$14$2$3$1.invoke$lambda$2$lambda$1(this.config, this.state, this.view, this.onSelect, this.anchor, this.kind, this.listener, this.index, this.kindDescription, this.first, this.second, this.third, this.fourth, this.flag, this.kindDescription2, this.kindDescription3, this.kindDescription4, it3);
            // Any tag other than 0, 1 or 2 reaches this branch. It expects a j0.c_2 argument and
            // calls a helper from a different nested lambda group with the same seventeen captured
            // values.
            default:
                j0.c_2 it4 = (j0.c_2) p0;
                return GridHomeKt$GridHome$14$2$5$2$2$1.invoke$lambda$8$lambda$7$lambda$6(this.config, this.state, this.view, this.onSelect, this.anchor, this.kind, this.listener, this.index, this.kindDescription, this.first, this.second, this.third, this.fourth, this.flag, this.kindDescription2, this.kindDescription3, this.kindDescription4, it4);
        }
    }
}
