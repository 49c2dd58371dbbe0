/*
 * Binds a boolean flag to a Kotlin Function1 and forwards flag and argument to one of eighteen
 * static helpers for the layout, motion, notifications, search, settings and text screens. Most
 * kinds expect a LauncherSettings argument and pass flag first. Kinds 13 and 14 instead expect an
 * Integer and pass it before flag, and the default expects a q.k_2. Because the flag is fixed at
 * construction, instances that differ only in flag must be created separately.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;
import kotlin.jvm.functions.Function1;

public final class FlagSettingDispatch implements Function1 {
  public final int kind;
  public final boolean flag;
  /**
   * The flag is a primitive, so it can never be null. The argument, by contrast, is cast as a
   * reference and may be null.
   */
  public FlagSettingDispatch(int kind, boolean flag) {
    this.kind = kind;
    this.flag = flag;
  }
  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$5$lambda$4$lambda$3(flag, (LauncherSettings) p1);
      case 1: return SettingsScreenKt$LayoutPage$2.LayoutPage$lambda$10$lambda$9$lambda$8(flag, (LauncherSettings) p1);
      case 2: return SettingsScreenKt$LayoutPage$4.LayoutPage$lambda$16$lambda$15$lambda$14(flag, (LauncherSettings) p1);
      case 3: return SettingsScreenKt$LayoutPage$5.LayoutPage$lambda$18$lambda$17$lambda$16(flag, (LauncherSettings) p1);
      case 4: return SettingsScreenKt$LayoutPage$5.LayoutPage$lambda$20$lambda$19$lambda$18(flag, (LauncherSettings) p1);
      case 5: return SettingsScreenKt$MotionPage$4.MotionPage$lambda$13$lambda$12$lambda$11(flag, (LauncherSettings) p1);
      case 6: return SettingsScreenKt$MotionPage$4.MotionPage$lambda$13$lambda$12(flag, (LauncherSettings) p1);
      case 7: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$9$lambda$8$lambda$7(flag, (LauncherSettings) p1);
      case 8: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$6$lambda$5(flag, (LauncherSettings) p1);
      case 9: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$3$lambda$2(flag, (LauncherSettings) p1);
      case 10: return SettingsScreenKt$SearchPage$2.SearchPage$lambda$4$lambda$3(flag, (LauncherSettings) p1);
      case 11: return SettingsScreenKt$SearchPage$2.SearchPage$lambda$7$lambda$6(flag, (LauncherSettings) p1);
      case 12: return SettingsScreenKt$SearchPage$2.SearchPage$lambda$9$lambda$8(flag, (LauncherSettings) p1);
      // The argument order flips here: the Integer comes first and flag second.
      case 13: return SettingsScreenKt$SettingsScreen$3.SettingsScreen$lambda$8$lambda$7$lambda$5$lambda$4((Integer) p1, flag);
      case 14: return SettingsScreenKt$SettingsScreen$3.SettingsScreen$lambda$8$lambda$7$lambda$5$lambda$4$lambda$3((Integer) p1, flag);
      case 15: return SettingsScreenKt$TextPage$3.TextPage$lambda$5$lambda$4(flag, (LauncherSettings) p1);
      case 16: return SettingsScreenKt$TextPage$3.TextPage$lambda$4$lambda$3(flag, (LauncherSettings) p1);
      // Reached by kind 17 and every other unmatched kind. The cast targets q.k_2, so passing a
      // LauncherSettings here throws ClassCastException.
      default: return LayoutScreenKt.LayoutScreen$lambda$1(flag, (q.k_2) p1);
    }
  }
}
