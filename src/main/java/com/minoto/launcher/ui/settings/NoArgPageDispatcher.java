/*
 * Captures a c.i owner and, on each call with no arguments, hands it to one of seven actions from
 * the calendar, grid layout, backup and permissions pages. It returns that action's result.
 */
package com.minoto.launcher.ui.settings;

// Runs one of the launcher-based page actions, chosen by kind.
public final class NoArgPageDispatcher implements F2.a_2 {
    public final c.i owner;

    public NoArgPageDispatcher(c.i owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0 and 5 both call a method named requestCalendarPermission, but on different classes
     * (CalendarPage$1 and PermissionsPage$2$1), so moving between these two kinds changes which
     * helper runs.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CalendarSettingsKt$CalendarPage$1.requestCalendarPermission(this.owner);
            case 1:
                return GridSettingsKt$GridLayoutPage$1.launchExport(this.owner);
            case 2:
                return GridSettingsKt$GridLayoutPage$2.launchImportPicker(this.owner);
            case 3:
                return SettingsScreenKt$BackupPage$1.launchExportPicker(this.owner);
            case 4:
                return SettingsScreenKt$BackupPage$1.launchImportPicker(this.owner);
            case 5:
                return SettingsScreenKt$PermissionsPage$2$1.requestCalendarPermission(this.owner);
            // Kind 6 and every unlisted kind call requestContactsPermission.
            default:
                return SettingsScreenKt$PermissionsPage$2$1.requestContactsPermission(this.owner);
        }
    }

    public final int kind;
}
