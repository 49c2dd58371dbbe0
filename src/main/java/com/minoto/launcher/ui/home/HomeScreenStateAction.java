package com.minoto.launcher.ui.home;

import kotlin.jvm.functions.Function0;

import R.d0_2;

public final class HomeScreenStateAction implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    public final d0_2 state;

    /**
     * Kind is second. 0 to 19 map to named cases, and any other value, including 20 and negatives,
     * calls SheetsKt.closeRenameDialog.
     */
    public HomeScreenStateAction(d0_2 homeContext, int i) {
        this.kind = i;
        this.state = homeContext;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeScreenKt.bindHeaderState(this.state);
            case 1:
                return HomeScreenKt.launcherRootAction(this.state);
            case 2:
                return HomeScreenKt.bindBadgeState(this.state);
            case 3:
                return HomeScreenKt.bindWallpaperState(this.state);
            case 4:
                return HomeScreenKt.bindMenuState(this.state);
            case 5:
                return HomeScreenKt.bindClockState(this.state);
            case 6:
                return HomeScreenKt.bindGestureState(this.state);
            case 7:
                return HomeScreenKt.resetSelection(this.state);
            case 8:
                return HomeScreenKt.launcherRootSwipe(this.state);
            case 9:
                return HomeScreenKt.bindRootState(this.state);
            case 10:
                return HomeScreenKt.resetFlag(this.state);
            case 11:
                return HomeScreenKt.dismissSettingsPanel(this.state);
            case 12:
                return HomeScreenKt.launcherRootDismiss(this.state);
            case 13:
                return HomeScreenKt.bindDockItems(this.state);
            case 14:
                return HomeScreenKt.bindPermissionState(this.state);
            case 15:
                return HomeScreenKt.bindSearchState(this.state);
            case 16:
                return HomeScreenKt.bindOverlayState(this.state);
            case 17:
                return HomeScreenKt.bindFocusState(this.state);
            // Cases 18 and 19 and the default close the icon picker, swipe picker and rename
            // dialog. These are the counterparts of StateActionLambda kinds 17, 18 and 16, which
            // open them.
            case 18:
                return SheetsKt.closeIconPicker(this.state);
            case 19:
                return SheetsKt.closeSwipePicker(this.state);
            default:
                return SheetsKt.closeRenameDialog(this.state);
        }
    }
}
