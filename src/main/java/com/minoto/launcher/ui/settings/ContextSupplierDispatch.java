/*
 * Captures an Android Context and exposes it as a Kotlin Function0 that hands the context to one
 * of six static helpers picked by kind, returning that helper's result. Every case receives the
 * same Context, so kind alone decides which action runs.
 */
package com.minoto.launcher.ui.settings;

import android.content.Context;
import kotlin.jvm.functions.Function0;

public final class ContextSupplierDispatch implements Function0 {
  public final int kind;
  public final Context context;
  /**
   * Takes context first and kind second. Kinds above 4 or below 0 all reach the default branch.
   */
  public ContextSupplierDispatch(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }
  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: return CalendarSettingsKt$CobaltPage$1.CobaltPage$lambda$6$lambda$3$lambda$2$lambda$1$lambda$0(context);
      case 1: return SettingsScreenKt$ColoursPage$5.ColoursPage$lambda$17$lambda$16(context);
      case 2: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$1$lambda$0(context);
      case 3: return SettingsScreenKt$PermissionsPage$2$1.PermissionsPage$lambda$5$lambda$3(context);
      case 4: return SettingsScreenKt$PermissionsPage$2$1.PermissionsPage$lambda$3$lambda$2(context);
      default: return SettingsScreenKt$PermissionsPage$2$1.PermissionsPage$lambda$3$lambda$2$lambda$1(context);
    }
  }
}
