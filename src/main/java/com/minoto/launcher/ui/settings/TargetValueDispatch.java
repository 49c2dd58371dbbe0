/*
 * Captures a d0_2 target and forwards it, together with the call's argument, to one of eight
 * static helpers chosen by kind. The argument type varies by kind: String for 0, 6 and the
 * default, LauncherSettings for 1, List for 5, and Boolean for 2 to 4.
 */
package com.minoto.launcher.ui.settings;

import R.d0_2;

import com.minoto.launcher.data.LauncherSettings;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class TargetValueDispatch implements Function1 {
  public final int kind;
  public final d0_2 target;
  public TargetValueDispatch(d0_2 target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0: return SettingsScreenKt$HeaderPage$1$5.HeaderPage$lambda$14$lambda$13$lambda$12$lambda$11$lambda$9$lambda$8(target, (String) p1);
      case 1: return SettingsScreenKt$HeaderPage$1$5$1$2$1.HeaderPage$lambda$14$lambda$13$lambda$12$lambda$10(target, (LauncherSettings) p1);
      // Kinds 2 to 4 unbox with booleanValue. Unlike the String and List cases, a null argument
      // here throws NullPointerException.
      case 2: return ThemesKt$ApplyDialog$5.ApplyDialog$lambda$5$lambda$3(target, ((Boolean) p1).booleanValue());
      case 3: return ThemesKt$ApplyDialog$5.ApplyDialog$lambda$5$lambda$2(target, ((Boolean) p1).booleanValue());
      case 4: return ThemesKt$ApplyDialog$5.ApplyDialog$lambda$5$lambda$1(target, ((Boolean) p1).booleanValue());
      // The List is passed as a raw type, and its element type is not checked in this class.
      case 5: return GridSettingsKt.GridDockPage$lambda$21$lambda$7(target, (List) p1);
      case 6: return LayoutScreenKt.access$LayoutScreen$lambda$3(target, (String) p1);
      default: return SettingsScreenKt.rootPageRow(target, (String) p1);
    }
  }
}
