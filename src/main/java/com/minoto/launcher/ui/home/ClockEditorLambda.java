/*
 * Captures the inputs for a slider row and renders it, with a composer and a changed value,
 * through ClockEditorKt.renderSliderRow for kind 0 or SettingsScreenKt.renderSliderRow for kind 1.
 * The two constructors differ only in whether color or onChange comes first. Because int and
 * F2.c_2 are distinct types, that order alone picks the constructor and so the renderer, and
 * swapping them at a call site changes which screen draws the row.
 */
package com.minoto.launcher.ui.home;

import R.m_2;

import com.minoto.launcher.ui.settings.SettingsScreenKt;

public final class ClockEditorLambda implements F2.e_2 {
    // Selects which of the merged composable bodies this instance runs.
    public final int kind;
    public final String label;
    public final float size;
    public final K2.b_2 style;
    public final int color;
    public final F2.c_2 onChange;
    public final F2.c_2 onDone;
    public final int width;
    public final int height;

    /**
     * Color before onChange: sets kind 1, the settings renderer.
     */
    public ClockEditorLambda(String label, float size, K2.b_2 style, int color, F2.c_2 onChange, F2.c_2 onDone, int width, int height) {
        kind = 1;
        this.label = label;
        this.size = size;
        this.style = style;
        this.color = color;
        this.onChange = onChange;
        this.onDone = onDone;
        this.width = width;
        this.height = height;
    }

    /**
     * onChange before color: sets kind 0, the clock editor renderer.
     */
    public ClockEditorLambda(String label, float size, K2.b_2 style, F2.c_2 onChange, int color, F2.c_2 onDone, int width, int height) {
        kind = 0;
        this.label = label;
        this.size = size;
        this.style = style;
        this.onChange = onChange;
        this.color = color;
        this.onDone = onDone;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    m_2 composer = (m_2) composerArg;
                    int changed = ((Integer) changedArg).intValue();
                    int width = this.width;
                    int height = this.height;
                    String label = this.label;
                    float size = this.size;
                    K2.b_2 style = this.style;
                    F2.c_2 onChange = this.onChange;
                    return ClockEditorKt.renderSliderRow(label, size, style, color, onChange, onDone, width, height, composer, changed);
                }
            // Reached for kind 1 and for any kind other than 0; it passes the same ten arguments
            // in the same order as kind 0.
            default:
                {
                    m_2 composer = (m_2) composerArg;
                    int changed = ((Integer) changedArg).intValue();
                    int width = this.width;
                    int height = this.height;
                    return SettingsScreenKt.renderSliderRow(this.label, this.size, this.style, color, this.onChange, onDone, width, height, composer, changed);
                }
        }
    }
}
