/*
 * Forwards the single argument of a Kotlin Function1 to one of thirty static settings helpers,
 * chosen by kind, with no other captured state. Each case casts the argument to the type its
 * helper takes: Float, Boolean, GestureAction, TempUnit, IconShape, UniIcon, Integer, String, Side
 * or ListPosition. The caller must therefore match the value's runtime type to the kind. Values
 * are cast as boxed objects and never unboxed here, so a null argument reaches the helper instead
 * of failing in this class.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.IconShape;
import com.minoto.launcher.data.ListPosition;
import com.minoto.launcher.data.Side;
import com.minoto.launcher.data.TempUnit;
import com.minoto.launcher.data.UniIcon;
import kotlin.jvm.functions.Function1;

public final class ValueChangeDispatch implements Function1 {
  public final int kind;
  /**
   * kind is the only state, so two instances with the same kind behave identically.
   */
  public ValueChangeDispatch(int kind) {
    this.kind = kind;
  }
  @Override
  public final Object invoke(Object p1) {
    // Example: kind 10 with 0.5f boxed as Float calls IconsPage$lambda$5$lambda$4(0.5f). The same
    // Float with kind 9 throws ClassCastException, because that case expects Boolean.
    switch (kind) {
      case 0: return SettingsScreenKt$DrawerBgCard$1.DrawerBgCard$lambda$4((Float) p1);
      case 1: return SettingsScreenKt$DrawerBgCard$1.DrawerBgCard$lambda$3$lambda$0((Float) p1);
      case 2: return SettingsScreenKt$DrawerBgCard$1.DrawerBgCard$lambda$5((Boolean) p1);
      case 3: return SettingsScreenKt$GesturesPage$G$1.GesturesPage$lambda$6$lambda$5((GestureAction) p1);
      case 4: return SettingsScreenKt$HeaderPage$1.HeaderPage$lambda$5$lambda$4((Boolean) p1);
      case 5: return SettingsScreenKt$HeaderPage$1.HeaderPage$lambda$7$lambda$6((Boolean) p1);
      case 6: return SettingsScreenKt$HeaderPage$1.HeaderPage$lambda$3$lambda$2((Boolean) p1);
      case 7: return SettingsScreenKt$HeaderPage$1$5.HeaderPage$lambda$14$lambda$13((TempUnit) p1);
      case 8: return SettingsScreenKt$HeaderPage$1$5.HeaderPage$lambda$14$lambda$13$lambda$12$lambda$11((TempUnit) p1);
      case 9: return SettingsScreenKt$IconsPage$1.IconsPage$lambda$2$lambda$1((Boolean) p1);
      case 10: return SettingsScreenKt$IconsPage$1.IconsPage$lambda$5$lambda$4((Float) p1);
      case 11: return SettingsScreenKt$IconsPage$1.IconsPage$lambda$4$lambda$3((Float) p1);
      case 12: return SettingsScreenKt$IconsPage$1.IconsPage$lambda$7$lambda$6((Boolean) p1);
      case 13: return SettingsScreenKt$IconsPage$2.IconsPage$lambda$11$lambda$10((Boolean) p1);
      case 14: return SettingsScreenKt$IconsPage$3.IconsPage$lambda$19$lambda$18((IconShape) p1);
      case 15: return SettingsScreenKt$IconsPage$3.IconsPage$lambda$19$lambda$18$lambda$17((IconShape) p1);
      case 16: return SettingsScreenKt$IconsPage$3.IconsPage$lambda$13$lambda$12((Boolean) p1);
      case 17: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$35$lambda$34((UniIcon) p1);
      case 18: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$34$lambda$33$lambda$29$lambda$28((UniIcon) p1);
      // This is the only Integer case. An int sent where a Float is expected, or the reverse,
      // fails the cast rather than being converted.
      case 19: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$36$lambda$35((Integer) p1);
      case 20: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$8$lambda$6$lambda$5((Float) p1);
      case 21: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$10$lambda$9((Float) p1);
      case 22: return SettingsScreenKt$IconsPage$4.IconsPage$lambda$10$lambda$9$lambda$8$lambda$7((Boolean) p1);
      case 23: return SettingsScreenKt$IconsPage$5.IconsPage$lambda$16$lambda$15((String) p1);
      case 24: return SettingsScreenKt$IconsPage$5.IconsPage$lambda$18$lambda$17((Boolean) p1);
      case 25: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$8$lambda$7$lambda$6((Side) p1);
      case 26: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$8$lambda$7((Side) p1);
      case 27: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$6$lambda$5$lambda$4((ListPosition) p1);
      case 28: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$6$lambda$5((ListPosition) p1);
      // Reached by kind 29 and by every value outside 0 to 28; all of these expect a Boolean.
      default: return SettingsScreenKt$LayoutPage$1.LayoutPage$lambda$3$lambda$2((Boolean) p1);
    }
  }
}
