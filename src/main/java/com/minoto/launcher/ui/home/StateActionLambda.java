package com.minoto.launcher.ui.home;

import kotlin.jvm.functions.Function0;

import R.d0_2;

public final class StateActionLambda implements Function0 {
    // Selects the body run by invoke().
    public final int kind;
    /**
     * This is the only captured value, and every case passes it as the sole argument.
     */
    public final d0_2 state;

    /**
     * Kinds 0 to 28 are named cases. 29 and every other value reach bindThemeState, so a new case
     * needs a number not already used.
     */
    public StateActionLambda(d0_2 homeContext, int i) {
        this.kind = i;
        this.state = homeContext;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Cases 0 and 1 are a pair on the same state, collapsing and expanding the add
                // menu. Swapping the kinds at construction swaps the behaviours without any error.
                return CalendarWidgetsKt$AgendaSheet$1.collapseAddMenu(this.state);
            case 1:
                return CalendarWidgetsKt$AgendaSheet$1.expandAddMenu(this.state);
            case 2:
                return CalendarWidgetsKt$MonthWidget$1.showPreviousMonth(this.state);
            case 3:
                return CalendarWidgetsKt$MonthWidget$1.showNextMonth(this.state);
            case 4:
                return CalendarWidgetsKt$MonthWidget$1.showCurrentMonth(this.state);
            case 5:
                return CalendarWidgetsKt$QuickAddSheet$2.selectEvent(this.state);
            case 6:
                return CalendarWidgetsKt$QuickAddSheet$2.selectTask(this.state);
            case 7:
                return ClockEditorKt$ClockControls$11.onClockPicked(this.state);
            case 8:
                return ClockEditorKt$ClockControls$11.onDatePicked(this.state);
            case 9:
                return HomeItemsKt$FolderSheet$2.setAddingTrue(this.state);
            case 10:
                return HomeItemsKt$HostedWidget$4$1$1.toggleColoursPanel(this.state);
            case 11:
                return HomeScreenKt$LauncherRoot$34$3.onDismissAccessibility(this.state);
            case 12:
                // Cases 12 to 15 all go to HomeScreenKt$LauncherRoot$9$28: one hides settings and
                // three open different panels from the same state.
                return HomeScreenKt$LauncherRoot$9$28.hideSettings(this.state);
            case 13:
                return HomeScreenKt$LauncherRoot$9$28.openSettings(this.state);
            case 14:
                return HomeScreenKt$LauncherRoot$9$28.openClockEditor(this.state);
            case 15:
                return HomeScreenKt$LauncherRoot$9$28.openWidgetManager(this.state);
            case 16:
                return SheetsKt$AppMenuSheet$2$1$3.openRenameDialog(this.state);
            case 17:
                return SheetsKt$AppMenuSheet$2$1$3.openIconPicker(this.state);
            case 18:
                return SheetsKt$AppMenuSheet$2$1$3.openSwipePicker(this.state);
            case 19:
                return CalendarWidgetsKt.resetQuickAddSheetState(this.state);
            case 20:
                return ClockEditorKt.dismissAppPicker(this.state);
            case 21:
                return HomeItemsKt.dismissHostedWidgetDialog(this.state);
            case 22:
                return HomeItemsKt.hideAppPicker(this.state);
            case 23:
                return HomeScreenKt.bindDragState(this.state);
            case 24:
                return HomeScreenKt.homeContentState(this.state);
            case 25:
                return HomeScreenKt.bindAppList(this.state);
            case 26:
                return HomeScreenKt.observeRootState(this.state);
            case 27:
                return HomeScreenKt.launcherRootState(this.state);
            case 28:
                return HomeScreenKt.dismissDialog(this.state);
            default:
                return HomeScreenKt.bindThemeState(this.state);
        }
    }
}
