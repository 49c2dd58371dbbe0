/*
 * Adapts a captured AnimSpeed into a one-argument function over LauncherSettings. Selector 0
 * applies it through withAnimSpeed and returns that helper's result.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.AnimSpeed;
import com.minoto.launcher.data.LauncherSettings;

import kotlin.jvm.functions.Function1;

public final class MotionSpeedFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final AnimSpeed speed;

   public MotionSpeedFn(AnimSpeed speed, int selector) {
      this.selector = selector;
      this.speed = speed;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return SettingsScreenKt$MotionPage$1.withAnimSpeed(this.speed, (LauncherSettings) p0);
         // Any selector other than 0, including negative values, falls through to
         // withTransitionSpeed.
         default:
            return SettingsScreenKt$MotionPage$2.withTransitionSpeed(this.speed, (LauncherSettings) p0);
      }
   }
}
