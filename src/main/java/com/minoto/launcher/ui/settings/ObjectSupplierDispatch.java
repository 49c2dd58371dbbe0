/*
 * Wraps one captured object as a Kotlin Function0. When invoked, it casts the object to the type
 * the chosen kind needs and passes it to a static helper. The cast runs on every invoke rather
 * than at construction, so a mismatched value only fails, with ClassCastException, when the
 * supplier is called.
 */
package com.minoto.launcher.ui.settings;

import R.Z_2;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.CloseAnim;
import com.minoto.launcher.data.OpenAnim;
import com.minoto.launcher.ui.theme.ColorPreset;
import kotlin.jvm.functions.Function0;

public final class ObjectSupplierDispatch implements Function0 {
  public final int kind;
  public final Object value;
  public ObjectSupplierDispatch(int kind, Object value) {
    this.kind = kind;
    this.value = value;
  }
  @Override
  public final Object invoke() {
    // Kinds 0 to 5 cast value to ColorPreset, AppInfo, OpenAnim, CloseAnim, Z_2 and Function0 in
    // that order. Every other kind treats value as a Look and calls rootLookRow.
    switch (kind) {
      case 0: return SettingsScreenKt$ColoursPage$2$1.ColoursPage$lambda$1$lambda$0((ColorPreset) value);
      case 1: return SettingsScreenKt$HiddenPage$1.HiddenPage$lambda$21$lambda$18((AppInfo) value);
      case 2: return SettingsScreenKt$MotionPage$1.MotionPage$lambda$7$lambda$6((OpenAnim) value);
      case 3: return SettingsScreenKt$MotionPage$2.MotionPage$lambda$9$lambda$8((CloseAnim) value);
      case 4: return SettingsScreenKt$SettingsScreen$3$2.SettingsScreen$lambda$8$lambda$7$lambda$5((Z_2) value);
      case 5: return SettingsScreenKt$SettingsScreen$3$2.SettingsScreen$lambda$8$lambda$7$lambda$5$lambda$4$lambda$3((Function0) value);
      default: return SettingsScreenKt.access$rootLookRow((Look) value);
    }
  }
}
