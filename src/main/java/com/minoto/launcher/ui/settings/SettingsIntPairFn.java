/*
 * Wraps one int into a two-argument function. When invoked, it passes the int, a Composer and a
 * boxed Integer to one of six recompose helpers in GridSettingsKt, SettingsScreenKt or ThemesKt,
 * chosen by selector.
 */
package com.minoto.launcher.ui.settings;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class SettingsIntPairFn implements Function2 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final int value;

   public SettingsIntPairFn(int value, int selector) {
      this.selector = selector;
      this.value = value;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch (this.selector) {
         case 0:
            // p1 is cast to Integer and stays boxed. Any other type throws ClassCastException
            // before the helper runs.
            return GridSettingsKt.recomposeGridSettings(this.value, (Composer)p0, (Integer)p1);
         case 1:
            return SettingsScreenKt.recomposeSettingsScreen(this.value, (Composer)p0, (Integer)p1);
         case 2:
            return SettingsScreenKt.recomposeSettingsPage(this.value, (Composer)p0, (Integer)p1);
         case 3:
            return SettingsScreenKt.recomposeSettingsCard(this.value, (Composer)p0, (Integer)p1);
         case 4:
            return SettingsScreenKt.recomposeSettingsRow(this.value, (Composer)p0, (Integer)p1);
         // Selectors 5 and above, and negative values, all reach recomposeThemes.
         default:
            return ThemesKt.recomposeThemes(this.value, (Composer)p0, (Integer)p1);
      }
   }
}
