/*
 * Holds one untyped captured value and casts it, with the single argument, to the types the chosen
 * helper expects. Selectors 0 to 2 update a LauncherSettings, 4 tests a GridLayout against a Set,
 * and the rest pass layer or drawing objects through.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;
import O.Y_2;
import R.Z0_2;

import com.minoto.launcher.data.GridLayout;
import com.minoto.launcher.data.HomeEntrance;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.SearchEngine;

import java.util.Set;

public final class SettingsMixedFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   /**
    * The constructor accepts any Object, so this value's runtime type must match the cast in the
    * chosen case. A mismatch only appears as ClassCastException when invoke runs.
    */
   public final Object value;

   public SettingsMixedFn(int selector, Object value) {
      this.selector = selector;
      this.value = value;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return SettingsScreenKt$MotionPage$3.withHomeEntrance((HomeEntrance)this.value, (LauncherSettings)p0);
         case 1:
            return SettingsScreenKt$RootPage$3.applyHit((Hit)this.value, (LauncherSettings)p0);
         case 2:
            return SettingsScreenKt$SearchPage$1.withSearchEngine((SearchEngine)this.value, (LauncherSettings)p0);
         case 3:
            return LayoutScreenKt.applyLayoutLayer((Z0_2)this.value, (k0.E_2)p0);
         case 4:
            // The Set is cast without a type argument, so its element type is not checked here.
            return SettingsScreenKt.isGridLayoutIncluded((Set)this.value, (GridLayout)p0);
         case 5:
            return SettingsScreenKt.applyPreviewLayer((r.d_2)this.value, (k0.E_2)p0);
         // Selector 6 and every unlisted value reach drawSettingsBackground.
         default:
            return SettingsScreenKt.drawSettingsBackground((Y_2)this.value, (m0.e_2)p0);
      }
   }
}
