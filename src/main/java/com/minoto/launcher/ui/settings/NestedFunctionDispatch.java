/*
 * Wraps another Function1 and, on each call, passes it along with the LauncherSettings argument to
 * a static helper. Kind 0 targets the GridDesktopPage helper and every other kind targets
 * SettingsScreen$lambda$0. The inner function is stored as given and never invoked by this class
 * itself.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;
import kotlin.jvm.functions.Function1;

public final class NestedFunctionDispatch implements Function1 {
  public final int kind;
  public final Function1 inner;
  public NestedFunctionDispatch(int kind, Function1 inner) {
    this.kind = kind;
    this.inner = inner;
  }
  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0: return GridSettingsKt.GridDesktopPage$lambda$3$lambda$2$lambda$1$lambda$0(inner, (LauncherSettings) p1);
      default: return SettingsScreenKt.SettingsScreen$lambda$0(inner, (LauncherSettings) p1);
    }
  }
}
