/*
 * Combines a captured Context with a Function1 argument in a call to one of two SeaGlassCard
 * helpers. Kind 0 needs a Boolean and unboxes it, so a null argument there throws
 * NullPointerException. Every other kind casts to GlassStrength and lets null pass through.
 */
package com.minoto.launcher.ui.settings;

import android.content.Context;

import com.minoto.launcher.data.GlassStrength;
import kotlin.jvm.functions.Function1;

public final class ContextValueDispatch implements Function1 {
  public final int kind;
  public final Context context;
  public ContextValueDispatch(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }
  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0: return CalendarSettingsKt$SeaGlassCard$1.SeaGlassCard$lambda$0(context, ((Boolean) p1).booleanValue());
      default: return CalendarSettingsKt$SeaGlassCard$1.SeaGlassCard$lambda$3$lambda$2(context, (GlassStrength) p1);
    }
  }
}
