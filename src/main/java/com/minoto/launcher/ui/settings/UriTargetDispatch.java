/*
 * Captures a Context and a d0_2 target and, for each Uri argument, calls one of four static
 * helpers with all three, selecting the helper by kind. Kinds 0 and 1 go to GridSettingsKt
 * helpers; kind 2 and upward, along with negative kinds, go to SettingsScreenKt helpers.
 */
package com.minoto.launcher.ui.settings;

import android.content.Context;
import android.net.Uri;

import R.d0_2;
import kotlin.jvm.functions.Function1;

public final class UriTargetDispatch implements Function1 {
  public final int kind;
  public final Context context;
  public final d0_2 target;
  public UriTargetDispatch(Context context, d0_2 target, int kind) {
    this.kind = kind;
    this.context = context;
    this.target = target;
  }
  @Override
  public final Object invoke(Object p1) {
    // The cast happens once, before the switch. A non-Uri argument therefore throws
    // ClassCastException whatever the kind, while null passes through as a null Uri.
    Uri uri = (Uri) p1;
    switch (kind) {
      case 0: return GridSettingsKt.GridDockPage$lambda$34$lambda$30$lambda$29(context, target, uri);
      case 1: return GridSettingsKt.GridIconsPage$lambda$26$lambda$25$lambda$24(context, target, uri);
      case 2: return SettingsScreenKt.SettingsScreen$lambda$64$lambda$63(context, target, uri);
      default: return SettingsScreenKt.SettingsScreen$lambda$64$lambda$63$lambda$62$lambda$61(context, target, uri);
    }
  }
}
