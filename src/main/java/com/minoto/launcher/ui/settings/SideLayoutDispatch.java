/*
 * Captures a Side and, given a LauncherSettings argument, forwards both to one of two LayoutPage
 * helpers. Kind 0 picks the LayoutPage$1 helper and any other kind the LayoutPage$2 one. The
 * argument is cast, so a non-LauncherSettings value throws ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.Side;
import kotlin.jvm.functions.Function1;

public final class SideLayoutDispatch implements Function1 {
  public final int kind;
  public final Side side;
  public SideLayoutDispatch(Side side, int kind) {
    this.kind = kind;
    this.side = side;
  }
  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$26$lambda$25(side, (LauncherSettings) p1);
      default: return SettingsScreenKt$LayoutPage$2.LayoutPage$lambda$27$lambda$26(side, (LauncherSettings) p1);
    }
  }
}
