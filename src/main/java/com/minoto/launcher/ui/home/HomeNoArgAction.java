/*
 * Thirteen no-argument actions that capture nothing, drawn from the clock editor, header, home
 * screen and menu sheets. The tag alone picks the action, and invoke returns whatever the chosen
 * static helper returns.
 */
package com.minoto.launcher.ui.home;

public final class HomeNoArgAction implements F2.a_2 {
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * Only the tag is stored; a value outside 0 to 11 behaves like 12.
     */
    public HomeNoArgAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ClockEditorKt$ClockControls$3.ClockControls$lambda$15$lambda$3$lambda$34();
            case 1:
                return ComposableSingletons$ClockEditorKt$1.lambda$403899265$lambda$3();
            case 2:
                return ComposableSingletons$ClockEditorKt$1.lambda$403899265$lambda$1();
            case 3:
                return ComposableSingletons$ClockEditorKt$1.lambda$403899265$lambda$2();
            case 4:
                return HomeScreenKt$Onboarding$1$1.Onboarding$lambda$30$lambda$28$lambda$27();
            case 5:
                return ClockEditorKt.resetSettings$lambda$0();
            // Tags 6, 7 and 8 route to three separate helpers, ignoreClick, emptyClick and
            // emptyAction, even where the names read alike.
            case 6:
                return HeaderKt.ignoreClick();
            case 7:
                return HeaderKt.emptyClick();
            case 8:
                return HomeScreenKt.emptyAction();
            // Tags 9 to 11 call suffixes 8, 10 and 9, so tags 10 and 11 run opposite to suffix
            // order.
            case 9:
                return SheetsKt.HomeMenuSheet$lambda$42$lambda$8();
            case 10:
                return SheetsKt.HomeMenuSheet$lambda$42$lambda$10();
            case 11:
                return SheetsKt.HomeMenuSheet$lambda$42$lambda$9();
            // Tag 12 and any unlisted tag fall to the AppMenuSheet helper.
            default:
                return SheetsKt.AppMenuSheet$lambda$40$lambda$14();
        }
    }
}
