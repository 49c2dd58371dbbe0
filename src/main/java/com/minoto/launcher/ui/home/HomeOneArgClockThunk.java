/*
 * Captures clock drawing inputs (settings, colors, a state, a style, a modifier and a time value)
 * and, on each call, passes them with the single argument cast to e_2 to
 * ClockKt.analogDigitCenter.
 */
package com.minoto.launcher.ui.home;

import F2.Function1;
import K0.K;
import P0.o_2;
import R.b0_2;
import m0.e_2;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.theme.HomeColors;

public final class HomeOneArgClockThunk implements Function1 {
    public final LauncherSettings settings;
    public final HomeColors colors;
    public final b0_2 state;
    public final K style;
    public final o_2 modifier;
    /**
     * Stored as a primitive long, so the value is fixed at construction and is the same for every
     * call.
     */
    public final long time;

    public HomeOneArgClockThunk(LauncherSettings settings, HomeColors colors, b0_2 state, K style, o_2 modifier, long time) {
        this.settings = settings;
        this.colors = colors;
        this.state = state;
        this.style = style;
        this.modifier = modifier;
        this.time = time;
    }

    @Override
    public final Object invoke(Object o1) {
        // The cast throws ClassCastException for any argument that is not an e_2; null passes the
        // cast.
        e_2 el = (e_2) o1;
        return ClockKt.analogDigitCenter(this.settings, this.colors, this.state, this.style, this.modifier, this.time, el);
    }
}
