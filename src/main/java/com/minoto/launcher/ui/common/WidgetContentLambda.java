/*
 * A two-argument callback that casts its arguments to an m_2 and an Integer of changed flags, then
 * renders one of three widget pieces chosen by kind: the style sheet, a clock editor chip or a
 * Cobalt task line. The payload and style fields are typed Object so one class can serve all
 * three, and each branch casts them back to the types it needs.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

import F2.e_2;

import R.m_2;

import com.minoto.launcher.system.Cobalt;
import com.minoto.launcher.ui.home.CalendarWidgetsKt;
import com.minoto.launcher.ui.home.ClockEditorKt;
import com.minoto.launcher.ui.theme.HomeColors;

public final class WidgetContentLambda implements e_2 {
    public final int kind;
    public final Object payload;
    public final boolean enabled;
    public final Object style;
    public final int size;

    /**
     * Used for kinds 0 and 1: the String payload, enabled, the a_2 style and size all go to the
     * renderer unchanged.
     */
    public WidgetContentLambda(int size, int kind, a_2 style, String payload, boolean enabled) {
        this.kind = kind;
        this.payload = payload;
        this.enabled = enabled;
        this.style = style;
        this.size = size;
    }

    /**
     * Fixes kind to 2, so the instance always renders a task line with the given HomeColors.
     */
    public WidgetContentLambda(Cobalt.Task task, HomeColors homeColors, boolean enabled, int size) {
        this.kind = 2;
        this.payload = task;
        this.style = homeColors;
        this.enabled = enabled;
        this.size = size;
    }

    @Override
    public final Object invoke(Object variant, Object startOffset) {
        m_2 composer;
        int changed;
        switch (kind) {
            case 0: {
                composer = (m_2) variant;
                changed = (Integer) startOffset;
                a_2 style = (a_2) this.style;
                int size = this.size;
                return WidgetStyleKt.renderWidgetStyleSheet((String)this.payload, this.enabled, style, size, composer, changed);
            }
            case 1: {
                composer = (m_2) variant;
                changed = (Integer) startOffset;
                a_2 style = (a_2) this.style;
                int size = this.size;
                return ClockEditorKt.chip((String)this.payload, this.enabled, style, size, composer, changed);
            }
            // Every kind other than 0 and 1 lands here and needs a Cobalt.Task payload and
            // HomeColors style, which only the second constructor guarantees.
            default: {
                composer = (m_2) variant;
                changed = (Integer) startOffset;
                boolean enabled = this.enabled;
                int size = this.size;
                return CalendarWidgetsKt.redrawTaskLine((Cobalt.Task)this.payload, (HomeColors) this.style, enabled, size, composer, changed);
            }
        }
    }
}
