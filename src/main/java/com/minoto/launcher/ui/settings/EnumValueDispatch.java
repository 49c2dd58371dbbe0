/*
 * Sends a single Kotlin Function1 argument to one of thirty static helpers for the LayoutPage,
 * MotionPage, NotificationsPage and SearchPage settings, with kind as the only state. Most cases
 * take a Float or Boolean; the rest take Side, HeaderPos, AnimSpeed, HomeEntrance or SearchEngine.
 * Each case casts the argument to its helper's parameter type without unboxing, so null reaches
 * the helper and only a mismatched runtime type fails, with ClassCastException. The helper's
 * result is returned unchanged.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.AnimSpeed;
import com.minoto.launcher.data.HeaderPos;
import com.minoto.launcher.data.HomeEntrance;
import com.minoto.launcher.data.SearchEngine;
import com.minoto.launcher.data.Side;
import kotlin.jvm.functions.Function1;

public final class EnumValueDispatch implements Function1 {
  public final int kind;
  public EnumValueDispatch(int kind) {
    this.kind = kind;
  }
  @Override
  public final Object invoke(Object p1) {
    // Neighbouring kinds often share an argument type and helper prefix. For example, 0 and 1 both
    // take Float but call different LayoutPage$1 helpers.
    switch (kind) {
      case 0: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$3$lambda$2$lambda$1((Float) p1);
      case 1: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$1$lambda$0((Float) p1);
      case 2: return SettingsScreenKt$LayoutPage$2.LayoutPage$lambda$12$lambda$11$lambda$10((Side) p1);
      case 3: return SettingsScreenKt$LayoutPage$2.LayoutPage$lambda$12$lambda$11((Side) p1);
      // Kind 4 is the only Boolean case among the LayoutPage$2 kinds 2 to 4; the other two take
      // Side.
      case 4: return SettingsScreenKt$LayoutPage$2.LayoutPage$lambda$12$lambda$10((Boolean) p1);
      case 5: return SettingsScreenKt$LayoutPage$3.LayoutPage$lambda$14$lambda$13$lambda$12((Float) p1);
      case 6: return SettingsScreenKt$LayoutPage$3.LayoutPage$lambda$14$lambda$13((Float) p1);
      case 7: return SettingsScreenKt$LayoutPage$3.LayoutPage$lambda$16$lambda$15$lambda$14((Float) p1);
      case 8: return SettingsScreenKt$LayoutPage$3.LayoutPage$lambda$16$lambda$15((Float) p1);
      case 9: return SettingsScreenKt$LayoutPage$3.LayoutPage$lambda$18$lambda$17$lambda$16((HeaderPos) p1);
      case 10: return SettingsScreenKt$LayoutPage$3.LayoutPage$lambda$18$lambda$17((HeaderPos) p1);
      case 11: return SettingsScreenKt$LayoutPage$4.LayoutPage$lambda$21$lambda$20$lambda$19((Float) p1);
      case 12: return SettingsScreenKt$LayoutPage$4.LayoutPage$lambda$21$lambda$20((Float) p1);
      case 13: return SettingsScreenKt$LayoutPage$4.LayoutPage$lambda$24$lambda$23$lambda$22((Boolean) p1);
      case 14: return SettingsScreenKt$LayoutPage$5.LayoutPage$lambda$20$lambda$19((Boolean) p1);
      case 15: return SettingsScreenKt$LayoutPage$5.LayoutPage$lambda$22$lambda$21((Boolean) p1);
      // Example: kind 16 with an AnimSpeed s calls MotionPage$lambda$5$lambda$4$lambda$2(s).
      // Passing a Float with kind 16 throws ClassCastException.
      case 16: return SettingsScreenKt$MotionPage$1.MotionPage$lambda$5$lambda$4$lambda$2((AnimSpeed) p1);
      case 17: return SettingsScreenKt$MotionPage$1.MotionPage$lambda$5$lambda$4((AnimSpeed) p1);
      case 18: return SettingsScreenKt$MotionPage$2.MotionPage$lambda$7$lambda$6$lambda$5((AnimSpeed) p1);
      case 19: return SettingsScreenKt$MotionPage$2.MotionPage$lambda$7$lambda$6((AnimSpeed) p1);
      case 20: return SettingsScreenKt$MotionPage$3.MotionPage$lambda$11$lambda$10$lambda$9((HomeEntrance) p1);
      case 21: return SettingsScreenKt$MotionPage$3.MotionPage$lambda$11$lambda$10((HomeEntrance) p1);
      case 22: return SettingsScreenKt$MotionPage$4.MotionPage$lambda$15$lambda$14$lambda$13((Float) p1);
      case 23: return SettingsScreenKt$MotionPage$4.MotionPage$lambda$15$lambda$14((Float) p1);
      case 24: return SettingsScreenKt$MotionPage$4.MotionPage$lambda$18$lambda$17((Boolean) p1);
      case 25: return SettingsScreenKt$MotionPage$4.MotionPage$lambda$20$lambda$19((Boolean) p1);
      case 26: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$11$lambda$10((Boolean) p1);
      case 27: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$8$lambda$7((Boolean) p1);
      case 28: return SettingsScreenKt$NotificationsPage$2.NotificationsPage$lambda$5$lambda$4((Boolean) p1);
      // Kind 29 and any kind outside 0 to 28 end here, expecting a SearchEngine.
      default: return SettingsScreenKt$SearchPage$1.SearchPage$lambda$5$lambda$4$lambda$2((SearchEngine) p1);
    }
  }
}
