/*
 * Carries no captured value, only a selector, so every case works on the single argument alone.
 * Some cases return labels for enum choices; others react to toggles, sliders or a new
 * LauncherSettings, across SearchPage, TextPage, grid, layout and top-level SettingsScreenKt
 * helpers. Primitive arguments arrive boxed and are unboxed before the call, so a null Boolean or
 * Float throws NullPointerException. Selectors 29 and up, and negative ones, reach saveSettings.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.BgColor;
import com.minoto.launcher.data.ClockColor;
import com.minoto.launcher.data.FontChoice;
import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.SearchEngine;

public final class SettingsValueFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;

   public SettingsValueFn(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return SettingsScreenKt$SearchPage$1.searchEngineLabel((SearchEngine)p0);
         case 1:
            // Unboxing through (boolean)(Boolean) needs a non-null Boolean; a Float here throws
            // ClassCastException.
            return SettingsScreenKt$SearchPage$2.onWebSearchChange((boolean)((Boolean)p0));
         case 2:
            return SettingsScreenKt$SearchPage$2.onSuggestionsChange((boolean)((Boolean)p0));
         case 3:
            return SettingsScreenKt$SettingsScreen$3.buildSettingsContent((q.k_2)p0);
         case 4:
            return SettingsScreenKt$SettingsScreen$3$2.onSettingsChange((LauncherSettings)p0);
         case 5:
            return SettingsScreenKt$TextPage$1.clockFontLabel((FontChoice)p0);
         case 6:
            return SettingsScreenKt$TextPage$2.labelFontLabel((FontChoice)p0);
         case 7:
            // Slider callbacks like this one get a boxed Float. For example, p0 = 1.5f is unboxed
            // to the primitive 1.5 before onClockSizeChange sees it.
            return SettingsScreenKt$TextPage$3.onClockSizeChange((float)((Float)p0));
         case 8:
            return SettingsScreenKt$TextPage$3.onBoldClockChange((boolean)((Boolean)p0));
         case 9:
            return SettingsScreenKt$TextPage$3.onTextShadowChange((boolean)((Boolean)p0));
         case 10:
            return SettingsScreenKt$TextPage$3.onDateSizeChange((float)((Float)p0));
         case 11:
            return SettingsScreenKt$TextPage$3.onLabelSizeChange((float)((Float)p0));
         case 12:
            return SettingsScreenKt$TextPage$3.onLetterSpacingChange((float)((Float)p0));
         case 13:
            return SettingsScreenKt$TextPage$3.onLineHeightChange((float)((Float)p0));
         case 14:
            return SettingsScreenKt$TextPage$3.onClockWeightChange((float)((Float)p0));
         case 15:
            return SettingsScreenKt$TextPage$3.onDateWeightChange((float)((Float)p0));
         case 16:
            return SettingsScreenKt$TextPage$3.onLabelWeightChange((float)((Float)p0));
         case 17:
            return SettingsScreenKt$TextPage$3.onShadowRadiusChange((float)((Float)p0));
         case 18:
            return SettingsScreenKt$TextPage$3.onShadowAlphaChange((float)((Float)p0));
         case 19:
            return SettingsScreenKt$TextPage$4.clockColorLabel((ClockColor)p0);
         case 20:
            return SettingsScreenKt$TextPage$4.onClockColorSelected((ClockColor)p0);
         case 21:
            // The custom clock colour is unboxed to a primitive int, unlike case 24, which passes
            // the Integer object itself.
            return SettingsScreenKt$TextPage$4$3.onCustomClockColorChange((int)((Integer)p0));
         case 22:
            return GridSettingsKt.onGridBgColorSelected((BgColor)p0);
         case 23:
            return GridSettingsKt.onGridValueChange((float)((Float)p0));
         case 24:
            // This Integer is not unboxed, so a null reaches onLayoutPageChange instead of failing
            // in this method.
            return LayoutScreenKt.onLayoutPageChange((Integer)p0);
         case 25:
            return SettingsScreenKt.gestureActionLabel((GestureAction)p0);
         case 26:
            return SettingsScreenKt.applySettings((LauncherSettings)p0);
         case 27:
            return SettingsScreenKt.onSwipeUpActionSelected((GestureAction)p0);
         case 28:
            return SettingsScreenKt.onSwipeDownActionSelected((GestureAction)p0);
         // Case 26 and this default both take a LauncherSettings but route to applySettings and
         // saveSettings respectively. Only the selector decides which one runs.
         default:
            return SettingsScreenKt.saveSettings((LauncherSettings)p0);
      }
   }
}
