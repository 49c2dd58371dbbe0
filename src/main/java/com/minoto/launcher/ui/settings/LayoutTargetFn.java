/*
 * Binds one Z_2 target to four callbacks. Selector 0 passes a z0.n_2 argument to
 * storeMeasuredSize; 1, 2 and all other values unbox a Float and pass it, with the target, to the
 * scale, offset or alpha update helper.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;
import R.Z_2;

public final class LayoutTargetFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final Z_2 target;

   public LayoutTargetFn(int selector, Z_2 target) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return SettingsScreenKt$SettingsScreen$3$2.storeMeasuredSize(this.target, (z0.n_2)p0);
         case 1: {
            // Unboxing to a primitive float throws NullPointerException for a null argument and
            // ClassCastException for a non-Float. Cases 2 and default repeat this.
            float f = (Float)p0;
            return SettingsScreenKt.updateScaleState(this.target, f);
         }
         case 2: {
            float f = (Float)p0;
            return SettingsScreenKt.updateOffsetState(this.target, f);
         }
         default: {
            float f = (Float)p0;
            return SettingsScreenKt.updateAlphaState(this.target, f);
         }
      }
   }
}
