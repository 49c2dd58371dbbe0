/*
 * Binds one float to a Kotlin Function1 whose single argument is a settings object, and forwards
 * the pair to one of thirty static helpers chosen by an integer kind. Both fields are set once at
 * construction, so an instance always calls the same helper with the same float; only the argument
 * changes from call to call. Kinds 0 to 4 expect a LauncherSettings argument and every other kind
 * expects a GridConfig, so the caller must pair the kind with the matching argument type. Whatever
 * the helper returns is handed back unchanged as the invoke result.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;
import kotlin.jvm.functions.Function1;

public final class FloatSettingDispatch implements Function1 {
  /**
   * Picks the helper in invoke. It is never range-checked, so any value no case matches, including
   * negatives, falls to the default branch.
   */
  public final int kind;
  public final float value;
  /**
   * Takes kind first and value second, which is the reverse of IntSettingDispatch's constructor.
   */
  public FloatSettingDispatch(int kind, float value) {
    this.kind = kind;
    this.value = value;
  }
  @Override
  public final Object invoke(Object p1) {
    // Example: kind 5 with value 1.5f and a GridConfig c calls
    // GridDesktopPage$lambda$12$lambda$10(1.5f, c). Kinds 29, 30 and -1 all reach the default and
    // call GridIconsPage$lambda$11$lambda$10$lambda$8.
    switch (kind) {
      // A cast to the wrong type throws ClassCastException before the helper runs. A null argument
      // passes the cast and reaches the helper as null.
      case 0: return CalendarSettingsKt$CalendarPage$2.CalendarPage$lambda$20$lambda$17$lambda$5(value, (LauncherSettings) p1);
      case 1: return CalendarSettingsKt$CalendarPage$3.CalendarPage$lambda$20$lambda$17$lambda$6(value, (LauncherSettings) p1);
      case 2: return CalendarSettingsKt$CalendarPage$4.CalendarPage$lambda$24$lambda$23$lambda$18(value, (LauncherSettings) p1);
      case 3: return CalendarSettingsKt$CalendarPage$4.CalendarPage$lambda$24$lambda$23$lambda$22(value, (LauncherSettings) p1);
      case 4: return CalendarSettingsKt$CobaltPage$3.CobaltPage$lambda$10$lambda$9$lambda$5(value, (LauncherSettings) p1);
      // From this case onward, the default included, every case casts the argument to GridConfig
      // instead of LauncherSettings.
      case 5: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$12$lambda$10(value, (GridConfig) p1);
      case 6: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$12$lambda$11(value, (GridConfig) p1);
      case 7: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$7$lambda$5(value, (GridConfig) p1);
      case 8: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$7$lambda$6(value, (GridConfig) p1);
      case 9: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$7$lambda$6$lambda$5(value, (GridConfig) p1);
      case 10: return GridSettingsKt$GridDesktopPage$3.GridDesktopPage$lambda$18$lambda$17$lambda$5(value, (GridConfig) p1);
      case 11: return GridSettingsKt$GridDockPage$2.GridDockPage$lambda$13$lambda$11(value, (GridConfig) p1);
      case 12: return GridSettingsKt$GridDockPage$2.GridDockPage$lambda$13$lambda$12(value, (GridConfig) p1);
      case 13: return GridSettingsKt$GridDockPage$2.GridDockPage$lambda$13$lambda$7(value, (GridConfig) p1);
      case 14: return GridSettingsKt$GridDockPage$2.GridDockPage$lambda$13$lambda$8(value, (GridConfig) p1);
      case 15: return GridSettingsKt$GridDockPage$3.GridDockPage$lambda$18$lambda$16$lambda$14(value, (GridConfig) p1);
      case 16: return GridSettingsKt$GridDockPage$3.GridDockPage$lambda$18$lambda$16$lambda$15(value, (GridConfig) p1);
      case 17: return GridSettingsKt$GridDockPage$3.GridDockPage$lambda$18$lambda$16$lambda$6(value, (GridConfig) p1);
      case 18: return GridSettingsKt$GridDockPage$3.GridDockPage$lambda$18$lambda$16$lambda$7(value, (GridConfig) p1);
      case 19: return GridSettingsKt$GridDockPage$3.GridDockPage$lambda$18$lambda$16$lambda$8(value, (GridConfig) p1);
      case 20: return GridSettingsKt$GridDockPage$4.GridDockPage$lambda$21$lambda$18$lambda$17(value, (GridConfig) p1);
      case 21: return GridSettingsKt$GridDrawerPage$1.GridDrawerPage$lambda$53$lambda$51$lambda$45(value, (GridConfig) p1);
      case 22: return GridSettingsKt$GridDrawerPage$1.GridDrawerPage$lambda$53$lambda$51$lambda$46(value, (GridConfig) p1);
      case 23: return GridSettingsKt$GridDrawerPage$1.GridDrawerPage$lambda$53$lambda$51$lambda$47(value, (GridConfig) p1);
      case 24: return GridSettingsKt$GridFoldersPage$1.GridFoldersPage$lambda$1$lambda$0(value, (GridConfig) p1);
      case 25: return GridSettingsKt$GridFoldersPage$2.GridFoldersPage$lambda$15$lambda$11$lambda$5(value, (GridConfig) p1);
      case 26: return GridSettingsKt$GridIconsPage$1.GridIconsPage$lambda$6$lambda$5(value, (GridConfig) p1);
      case 27: return GridSettingsKt$GridIconsPage$2.GridIconsPage$lambda$8$lambda$7(value, (GridConfig) p1);
      case 28: return GridSettingsKt$GridIconsPage$2.GridIconsPage$lambda$8$lambda$7$lambda$6(value, (GridConfig) p1);
      default: return GridSettingsKt$GridIconsPage$3.GridIconsPage$lambda$11$lambda$10$lambda$8(value, (GridConfig) p1);
    }
  }
}
