/*
 * Captures the full argument list of WaveAlphabet, minus the trailing Composer and int, and
 * replays it through one of two WaveAlphabet lambdas when invoked with a Composer and an int. Both
 * branches pass exactly the same values in the same order; only the target differs.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;
import F2.Function1;
import F2.Function2;
import R.Composer;
import d0.p_2;

import java.util.List;

public final class WaveAlphabetComposeBlock implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final List items;
    public final p_2 layout;
    public final Function0 onClick;
    public final Function1 onLongClick;
    public final Function0 onDismiss;
    /**
     * flagsA and flagsB are passed through untouched, ahead of the Composer and the int from
     * invoke().
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Kind is the last constructor argument here. 0 picks WaveAlphabet$lambda$2 and every other
     * value picks WaveAlphabet$lambda$1, so the numbering runs opposite to the suffixes.
     */
    public WaveAlphabetComposeBlock(List items, p_2 layout, Function0 onClick, Function1 onLongClick, Function0 onDismiss, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.items = items;
        this.layout = layout;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o2).intValue();
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                yield WaveAlphabetKt.WaveAlphabet$lambda$2(this.items, this.layout, this.onClick, this.onLongClick, this.onDismiss, flagsA, flagsB, composer, intValue);
            }
            default -> {
                Composer composer = (Composer) o;
                int intValue = ((Integer) o2).intValue();
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                yield WaveAlphabetKt.WaveAlphabet$lambda$1(this.items, this.layout, this.onClick, this.onLongClick, this.onDismiss, flagsA, flagsB, composer, intValue);
            }
        };
    }
}
