/*
 * Holds only a kind and, when invoked as a Kotlin Function0, calls one of five argument-free
 * static helpers and returns their result. Kinds 0 to 3 are matched explicitly; every other value,
 * negatives included, runs noOpAction.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function0;

public final class NoArgDispatch implements Function0 {
  public final int kind;
  public NoArgDispatch(int kind) {
    this.kind = kind;
  }
  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: return ComposableSingletons$GridSettingsKt$4.lambda$1634806726$lambda$4();
      case 1: return SettingsExtrasKt$ModeSwitchCard$1.ModeSwitchCard$lambda$4$lambda$3();
      case 2: return SettingsExtrasKt$ModeSwitchCard$1.ModeSwitchCard$lambda$2$lambda$1();
      case 3: return SettingsScreenKt$ColoursPage$2$1.ColoursPage$lambda$3$lambda$2();
      default: return SettingsScreenKt.noOpAction();
    }
  }
}
