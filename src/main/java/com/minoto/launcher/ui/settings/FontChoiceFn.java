/*
 * Captures a FontChoice so invoke can apply it to an incoming LauncherSettings. It uses the clock
 * font helper when selector is 0 and the label font helper for any other selector.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.FontChoice;
import com.minoto.launcher.data.LauncherSettings;

public final class FontChoiceFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final FontChoice choice;

   public FontChoiceFn(FontChoice choice, int selector) {
      this.selector = selector;
      this.choice = choice;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            // If p0 is not a LauncherSettings, the cast throws ClassCastException.
            return SettingsScreenKt$TextPage$1.withClockFont(this.choice, (LauncherSettings)p0);
         default:
            return SettingsScreenKt$TextPage$2.withLabelFont(this.choice, (LauncherSettings)p0);
      }
   }
}
