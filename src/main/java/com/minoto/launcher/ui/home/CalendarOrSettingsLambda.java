package com.minoto.launcher.ui.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.system.CalEvent;
import com.minoto.launcher.ui.settings.SettingsScreenKt;
import com.minoto.launcher.ui.theme.HomeColors;
import com.minoto.launcher.ui.theme.PaletteStyle;

public final class CalendarOrSettingsLambda implements Function2 {
    // Selects the body run by invoke().
    public final int kind;
    /**
     * This field and the next two are untyped so that both kinds fit. Kind 0 needs CalEvent,
     * LauncherSettings and HomeColors here. Any other kind needs String, Integer and PaletteStyle.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Function0 action;
    public final int index;

    /**
     * Kind is the final argument and index is the one before it. Values of the wrong type for the
     * kind are accepted here and only fail later, when invoke casts them.
     */
    public CalendarOrSettingsLambda(Object obj, Object obj2, Object obj3, boolean z, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flag = z;
        this.action = function0;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                Object obj3 = this.first;
                Object obj4 = this.second;
                Object obj5 = this.third;
                boolean z = this.flag;
                Function0 function0 = this.action;
                int i = this.index;
                return CalendarWidgetsKt.redrawEventLine((CalEvent) obj3, (LauncherSettings) obj4, (HomeColors) obj5, z, function0, i, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                Object obj6 = this.first;
                Object obj7 = this.second;
                Object obj8 = this.third;
                boolean z2 = this.flag;
                Function0 function02 = this.action;
                int i2 = this.index;
                return SettingsScreenKt.paletteOptionContent((String) obj6, (Integer) obj7, (PaletteStyle) obj8, z2, function02, i2, composer2, intValue2);
        }
    }
}
