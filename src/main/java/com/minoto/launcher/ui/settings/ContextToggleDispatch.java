/*
 * Holds a Context and a c.i value and, given a Boolean argument, forwards all three to a
 * HeaderPage helper for kind 0 or a SearchPage helper for any other kind. The argument is unboxed
 * with booleanValue, so null throws NullPointerException and a non-Boolean throws
 * ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ContextToggleDispatch implements Function1 {
  public final int kind;
  public final Context context;
  public final c.i settings;
  /**
   * settings is stored as given and passed unchanged on every call.
   */
  public ContextToggleDispatch(Context context, c.i settings, int kind) {
    this.kind = kind;
    this.context = context;
    this.settings = settings;
  }
  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0: return SettingsScreenKt$HeaderPage$1.HeaderPage$lambda$5$lambda$4$lambda$3(context, settings, ((Boolean) p1).booleanValue());
      default: return SettingsScreenKt$SearchPage$2.SearchPage$lambda$4$lambda$3$lambda$0(context, settings, ((Boolean) p1).booleanValue());
    }
  }
}
