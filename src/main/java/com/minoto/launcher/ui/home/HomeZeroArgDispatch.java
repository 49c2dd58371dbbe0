/*
 * Binds one value of varying type and, on a no-argument call, passes it to one of five helpers
 * across the clock controls, onboarding and home menu, selected by kind.
 */
package com.minoto.launcher.ui.home;

import com.minoto.launcher.data.DateStyle;
import com.minoto.launcher.data.FontChoice;
import com.minoto.launcher.data.HomeMode;

import F2.Function0;

public final class HomeZeroArgDispatch implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    /**
     * Held as Object because its type depends on kind: FontChoice for 0, String for 1, DateStyle
     * for 2, HomeMode for 3, and Function0 for any other kind.
     */
    public final Object value;

    public HomeZeroArgDispatch(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // A kind and a value that disagree fail with ClassCastException only here, not at
        // construction.
        return switch (this.kind) {
            case 0 -> ClockEditorKt$ClockControls$5$1.invoke$lambda$2$lambda$1((FontChoice) this.value);
            case 1 -> ClockEditorKt$ClockControls$6$3.invoke$lambda$1$lambda$0((String) this.value);
            case 2 -> ClockEditorKt$ClockControls$9$2.invoke$lambda$1$lambda$0((DateStyle) this.value);
            case 3 -> HomeScreenKt$Onboarding$1$1.invoke$lambda$1$lambda$0((HomeMode) this.value);
            default -> SheetsKt$HomeMenuSheet$4.invoke$lambda$10$lambda$7$lambda$5$lambda$4((Function0) this.value);
        };
    }
}
