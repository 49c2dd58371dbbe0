/*
 * Holds the inputs of one quick-add sheet call and, when invoked with a Composer and an Integer,
 * forwards them to CalendarWidgetsKt.redrawQuickAddSheet and returns its result.
 */
package com.minoto.launcher.ui.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WidgetContentLambda implements Function2 {
    public final boolean compact;
    public final String title;
    public final Function0 action;
    public final int width;
    public final int height;

    /**
     * Width and height come first in this parameter list. In the call they come after the action.
     * Any change to one order must be checked against the other.
     */
    public WidgetContentLambda(int i, int i2, Function0 function0, String str, boolean z) {
        this.compact = z;
        this.title = str;
        this.action = function0;
        this.width = i;
        this.height = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        int i = this.width;
        int i2 = this.height;
        Function0 function0 = this.action;
        // The second argument is unboxed into an int first. A null value throws
        // NullPointerException, and a non-Integer throws ClassCastException.
        return CalendarWidgetsKt.redrawQuickAddSheet(this.compact, this.title, function0, i, i2, composer, intValue);
    }
}
