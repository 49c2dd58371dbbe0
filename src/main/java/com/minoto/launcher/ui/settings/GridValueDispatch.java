/*
 * Sends a Kotlin Function1 argument to one of thirty static helpers for SeaGlassCard and the
 * GridDesktopPage screens, selected by kind. No value is captured, so the argument carries all the
 * input. Each case casts it to Boolean, Float, ScrollEffect, PageIndicator, SearchSpot or
 * SearchStyle, as its helper requires. All casts are to reference types, so null passes through to
 * the helper and only a value of the wrong runtime type fails, with ClassCastException.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.PageIndicator;
import com.minoto.launcher.data.ScrollEffect;
import com.minoto.launcher.data.SearchSpot;
import com.minoto.launcher.data.SearchStyle;
import kotlin.jvm.functions.Function1;

public final class GridValueDispatch implements Function1 {
  public final int kind;
  public GridValueDispatch(int kind) {
    this.kind = kind;
  }
  @Override
  public final Object invoke(Object p1) {
    // Kinds 0 to 2 go to SeaGlassCard helpers, 3 to 16 to GridDesktopPage$1, 17 to 23 to
    // GridDesktopPage$2, and 24 upward to GridDesktopPage$3.
    switch (kind) {
      case 0: return CalendarSettingsKt$SeaGlassCard$2.SeaGlassCard$lambda$5$lambda$4((Boolean) p1);
      case 1: return CalendarSettingsKt$SeaGlassCard$2.SeaGlassCard$lambda$9$lambda$8((Boolean) p1);
      case 2: return CalendarSettingsKt$SeaGlassCard$2.SeaGlassCard$lambda$12$lambda$11((Boolean) p1);
      // Example: kind 3 with Float 4f calls GridDesktopPage$lambda$23$lambda$22(4f), while kind 4
      // given the same Float fails its Boolean cast.
      case 3: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$23$lambda$22((Float) p1);
      case 4: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$4$lambda$3((Boolean) p1);
      case 5: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$25$lambda$24((Float) p1);
      case 6: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$27$lambda$26((Float) p1);
      case 7: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$16$lambda$15((Float) p1);
      case 8: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$29$lambda$28((Float) p1);
      case 9: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$6$lambda$5((Boolean) p1);
      case 10: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$3$lambda$2((Float) p1);
      case 11: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$12$lambda$8((Boolean) p1);
      case 12: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$8$lambda$7((Boolean) p1);
      case 13: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$15$lambda$14((Float) p1);
      case 14: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$8$lambda$7$lambda$6((Float) p1);
      case 15: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$18$lambda$17((Float) p1);
      case 16: return GridSettingsKt$GridDesktopPage$1.GridDesktopPage$lambda$12$lambda$9((Float) p1);
      // Kinds 17 and 18 both take a ScrollEffect but call different helpers, so the two kinds are
      // not interchangeable.
      case 17: return GridSettingsKt$GridDesktopPage$2.GridDesktopPage$lambda$4$lambda$3$lambda$2((ScrollEffect) p1);
      case 18: return GridSettingsKt$GridDesktopPage$2.GridDesktopPage$lambda$4$lambda$3$lambda$2$lambda$1((ScrollEffect) p1);
      case 19: return GridSettingsKt$GridDesktopPage$2.access$GridDesktopPage$lambda$9$lambda$8$lambda$7((Boolean) p1);
      case 20: return GridSettingsKt$GridDesktopPage$2.access$GridDesktopPage$lambda$9$lambda$8((Boolean) p1);
      case 21: return GridSettingsKt$GridDesktopPage$2.GridDesktopPage$lambda$6$lambda$5((PageIndicator) p1);
      case 22: return GridSettingsKt$GridDesktopPage$2.GridDesktopPage$lambda$6$lambda$5$lambda$4((PageIndicator) p1);
      case 23: return GridSettingsKt$GridDesktopPage$2.access$GridDesktopPage$lambda$12$lambda$11$lambda$10((Boolean) p1);
      case 24: return GridSettingsKt$GridDesktopPage$3.GridDesktopPage$lambda$21$lambda$20((Float) p1);
      case 25: return GridSettingsKt$GridDesktopPage$3.GridDesktopPage$lambda$18$lambda$17$lambda$16((SearchSpot) p1);
      case 26: return GridSettingsKt$GridDesktopPage$3.GridDesktopPage$lambda$18$lambda$17((SearchSpot) p1);
      case 27: return GridSettingsKt$GridDesktopPage$3.GridDesktopPage$lambda$8$lambda$7$lambda$6((Boolean) p1);
      case 28: return GridSettingsKt$GridDesktopPage$3.GridDesktopPage$lambda$8$lambda$7((Boolean) p1);
      // Kind 29, and every kind above it or below 0, lands here. It expects a SearchStyle and
      // returns whatever searchStyleLabel returns.
      default: return GridSettingsKt$GridDesktopPage$3.searchStyleLabel((SearchStyle) p1);
    }
  }
}
