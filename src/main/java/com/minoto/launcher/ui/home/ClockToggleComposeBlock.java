/*
 * Replays the captured arguments of either the digital clock's time parts or a settings ToggleRow
 * when called with a Composer and an int. The first three fields are typed Object and filled by
 * two constructors with different types, so each branch casts them back to what its constructor
 * received. sizeA and sizeB are always forwarded before the Composer and the invoke int.
 */
package com.minoto.launcher.ui.home;

import F2.Function1;
import F2.Function2;
import K0.M_2;
import R.Composer;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.settings.SettingsScreenKt;

public final class ClockToggleComposeBlock implements Function2 {
    // Set by the constructor used; selects which target invoke() forwards to.
    public final int kind;
    /**
     * ClockText for kind 0, String for kind 1.
     */
    public final Object first;
    /**
     * M_2 for kind 0, String for kind 1.
     */
    public final Object second;
    /**
     * LauncherSettings for kind 0 and Function1 for kind 1; the kind 1 constructor takes it after
     * the two flags.
     */
    public final Object third;
    public final boolean flagA;
    public final boolean flagB;
    public final int sizeA;
    public final int sizeB;

    public ClockToggleComposeBlock(ClockText first, M_2 second, LauncherSettings third, boolean flagA, boolean flagB, int sizeA, int sizeB) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flagA = flagA;
        this.flagB = flagB;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
    }

    /**
     * Example: new ClockToggleComposeBlock("Title", "Sub", true, false, fn, 1, 2) sets kind 1, and
     * invoke(composer, 7) calls ToggleRow("Title", "Sub", true, false, fn, 1, 2, composer, 7).
     */
    public ClockToggleComposeBlock(String first, String second, boolean flagA, boolean flagB, Function1 third, int sizeA, int sizeB) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.flagA = flagA;
        this.flagB = flagB;
        this.third = third;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                yield ClockKt.DigitalClock$timePartsContent((ClockText) this.first, (M_2) this.second, (LauncherSettings) this.third, this.flagA, this.flagB, sizeA, sizeB, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                yield SettingsScreenKt.ToggleRow((String) this.first, (String) this.second, this.flagA, this.flagB, (Function1) this.third, sizeA, sizeB, composer, intValue);
            }
        };
    }
}
