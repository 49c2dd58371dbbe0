/*
 * Pairs a fixed int with a Kotlin Function1 argument and forwards both to one of eight static
 * helpers selected by kind, returning the helper's result. The expected argument type depends on
 * kind: LauncherSettings for 0, 3, 6 and the default, GridConfig for 1, 2 and 4, and ThemeConfig
 * for 5.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.theme.ThemeConfig;
import kotlin.jvm.functions.Function1;

public final class IntSettingDispatch implements Function1 {
  public final int kind;
  public final int value;
  /**
   * Takes value before kind. Swapping the two ints still compiles but selects a different helper.
   */
  public IntSettingDispatch(int value, int kind) {
    this.kind = kind;
    this.value = value;
  }
  @Override
  public final Object invoke(Object p1) {
    // Every kind outside 0 to 6 goes to TextPage$lambda$2$lambda$1 with a LauncherSettings
    // argument.
    switch (kind) {
      case 0: return CalendarSettingsKt$CalendarPage$3.CalendarPage$lambda$20$lambda$17$lambda$10(value, (LauncherSettings) p1);
      case 1: return GridSettingsKt$GridDockPage$4.GridDockPage$lambda$18$lambda$17$lambda$9(value, (GridConfig) p1);
      case 2: return GridSettingsKt$GridFoldersPage$1.GridFoldersPage$lambda$18$lambda$17$lambda$5(value, (GridConfig) p1);
      case 3: return GridSettingsKt$GridIconsPage$2$8.GridIconsPage$lambda$40(value, (LauncherSettings) p1);
      case 4: return GridSettingsKt$GridIconsPage$3$5.GridIconsPage$lambda$9$lambda$8$lambda$5(value, (GridConfig) p1);
      case 5: return SettingsScreenKt$ColoursPage$2$3.ColoursPage$lambda$9$lambda$8$lambda$7(value, (ThemeConfig) p1);
      case 6: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$11$lambda$10(value, (LauncherSettings) p1);
      default: return SettingsScreenKt$TextPage$4$3.TextPage$lambda$2$lambda$1(value, (LauncherSettings) p1);
    }
  }
}
