/*
 * Packages arguments for one of four composable bodies and replays them when called with a
 * Composer and an int. Four constructors each fix kind and fill the same three Object fields with
 * different types, so the field names text, style and settings do not describe every kind.
 * invoke() casts the fields back to the types its constructor took and appends the Composer and
 * the unboxed int after the captured values.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function1;
import F2.Function2;
import K0.M_2;
import R.Composer;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.theme.ChristmasKitKt;
import com.minoto.launcher.ui.theme.HomeColors;

import java.time.LocalDateTime;

public final class HomeComposeBlock implements Function2 {
    // Set by the constructor used; selects which target invoke() forwards to.
    public final int kind;
    /**
     * Holds ClockText for kind 0, LocalDateTime for kind 1, and a String for kinds 2 and 3.
     */
    public final Object text;
    /**
     * Holds M_2 for kind 0, HomeColors for kind 1, and a String for kinds 2 and 3.
     */
    public final Object style;
    /**
     * Holds LauncherSettings for kinds 0 and 1, a Function0 for kind 2 and a Function1 for kind 3.
     */
    public final Object settings;
    public final boolean enabled;
    public final int modifierFlags;

    public HomeComposeBlock(ClockText text, M_2 style, LauncherSettings settings, boolean enabled, int modifierFlags) {
        this.kind = 0;
        this.text = text;
        this.style = style;
        this.settings = settings;
        this.enabled = enabled;
        this.modifierFlags = modifierFlags;
    }

    /**
     * Takes settings before style, unlike the kind 0 overload, and ClockFace$lambda$1 receives
     * them in that same order.
     */
    public HomeComposeBlock(LocalDateTime text, LauncherSettings settings, HomeColors style, boolean enabled, int modifierFlags) {
        this.kind = 1;
        this.text = text;
        this.settings = settings;
        this.style = style;
        this.enabled = enabled;
        this.modifierFlags = modifierFlags;
    }

    /**
     * Example: new HomeComposeBlock(true, "a", "b", fn, 3) sets kind 2, and invoke(composer, 5)
     * calls renderStep(true, "a", "b", fn, 3, composer, 5).
     */
    public HomeComposeBlock(boolean enabled, String text, String style, Function0 settings, int modifierFlags) {
        this.kind = 2;
        this.enabled = enabled;
        this.text = text;
        this.style = style;
        this.settings = settings;
        this.modifierFlags = modifierFlags;
    }

    public HomeComposeBlock(String text, String style, boolean enabled, Function1 settings, int modifierFlags) {
        this.kind = 3;
        this.text = text;
        this.style = style;
        this.enabled = enabled;
        this.settings = settings;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) o;
                // Unboxing throws NullPointerException when the second argument is null, and the
                // cast throws when it is not an Integer.
                int intValue = ((Integer) o1).intValue();
                boolean enabled = this.enabled;
                int modifierFlags = this.modifierFlags;
                yield ClockKt.DigitalClock$minPartsContent((ClockText) this.text, (M_2) this.style, (LauncherSettings) this.settings, enabled, modifierFlags, composer, intValue);
            }
            case 1 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                boolean enabled = this.enabled;
                int modifierFlags = this.modifierFlags;
                yield ClockKt.ClockFace$lambda$1((LocalDateTime) this.text, (LauncherSettings) this.settings, (HomeColors) this.style, enabled, modifierFlags, composer, intValue);
            }
            case 2 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                Function0 settings = (Function0) this.settings;
                int modifierFlags = this.modifierFlags;
                yield HomeScreenKt.renderStep(this.enabled, (String) this.text, (String) this.style, settings, modifierFlags, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o1).intValue();
                Function1 settings = (Function1) this.settings;
                int modifierFlags = this.modifierFlags;
                yield ChristmasKitKt.ChristmasSwitchRow$lambda$1((String) this.text, (String) this.style, this.enabled, settings, modifierFlags, composer, intValue);
            }
        };
    }
}
