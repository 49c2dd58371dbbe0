package com.minoto.launcher.ui.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.minoto.launcher.data.LauncherSettings;

public final class PickerContentLambda implements Function2 {
    // Selects the body run by invoke().
    public final int kind;
    /**
     * Kinds 0 and 1 read this as a Function0, and any other kind reads it as LauncherSettings. A
     * mismatch surfaces as a ClassCastException inside invoke.
     */
    public final Object target;
    public final int position;

    /**
     * Takes position first and kind second.
     */
    public PickerContentLambda(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.position = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object ClockControls;
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                ClockControls = CalendarWidgetsKt.redrawAgendaSheet((Function0) this.target, this.position, composer, intValue);
                return ClockControls;
            case 1:
                return ClockEditorKt.clockEditorSheet((Function0) this.target, this.position, composer, intValue);
            default:
                return ClockEditorKt.clockControls((LauncherSettings) this.target, this.position, composer, intValue);
        }
    }
}
