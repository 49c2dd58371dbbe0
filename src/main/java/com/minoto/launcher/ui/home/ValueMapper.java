package com.minoto.launcher.ui.home;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.LauncherSettings;

public final class ValueMapper implements Function1 {
    // Selects the body run by invoke().
    public final int kind;

    public ValueMapper(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 expect an Integer and kind 3 expects a Boolean. A null input throws
                // NullPointerException on unboxing, and any other type throws ClassCastException.
                int intValue = (Integer) obj;
                return HomeScreenKt.identityInt(intValue);
            case 1:
                int intValue2 = (Integer) obj;
                return HomeScreenKt.resolveColorIndex(intValue2);
            case 2:
                int intValue3 = (Integer) obj;
                return HomeScreenKt.convertIntValue(intValue3);
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return HomeScreenKt.homeContentFlag(booleanValue);
            // Every kind from 4 up, and negatives, treat the input as LauncherSettings.
            default:
                LauncherSettings launcherSettings = (LauncherSettings) obj;
                return HomeScreenKt.resolveSettings(launcherSettings);
        }
    }
}
