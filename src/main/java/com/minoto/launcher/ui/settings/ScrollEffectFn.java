/*
 * Binds a ScrollEffect to a function taking a GridConfig and returns the chosen GridSettingsKt
 * helper's result. Selector 0 targets the desktop page helper and any other value targets the
 * drawer page helper.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.ScrollEffect;

public final class ScrollEffectFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final ScrollEffect effect;

   /**
    * The argument order is effect first, then selector.
    */
   public ScrollEffectFn(ScrollEffect effect, int selector) {
      this.selector = selector;
      this.effect = effect;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return GridSettingsKt$GridDesktopPage$2.withDesktopScrollEffect(this.effect, (GridConfig)p0);
         default:
            return GridSettingsKt$GridDrawerPage$1.withDrawerScrollEffect(this.effect, (GridConfig)p0);
      }
   }
}
