/*
 * Captures one int and combines it with the single argument of invoke(), forwarding both to a
 * clock-controls helper or a widget-manager helper depending on kind.
 */
package com.minoto.launcher.ui.home;

import F2.Function1;

import com.minoto.launcher.data.LauncherSettings;

public final class HomeIntOneArgSwitch implements Function1 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final int value;

    public HomeIntOneArgSwitch(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object input) {
        return switch (this.kind) {
            case 0 -> ClockEditorKt$ClockControls$4$2.invoke$lambda$1$lambda$0(this.value, (LauncherSettings) input);
            default -> {
                // Any kind other than 0 expects a Float; the cast and the unboxing throw if the
                // argument is another type or null.
                float floatValue = ((Float) input).floatValue();
                yield SheetsKt$WidgetManagerSheet$1$1$3$1.invoke$lambda$3$lambda$2(this.value, floatValue);
            }
        };
    }
}
