/*
 * Stores a SearchStyle and exposes it as a GridConfig-taking function. invoke forwards both to the
 * desktop page helper for selector 0 and to the drawer page helper for every other selector.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.SearchStyle;

public final class SearchStyleFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final SearchStyle style;

   /**
    * The argument order is style first, then selector.
    */
   public SearchStyleFn(SearchStyle style, int selector) {
      this.selector = selector;
      this.style = style;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return GridSettingsKt$GridDesktopPage$3.withDesktopSearchStyle(this.style, (GridConfig)p0);
         default:
            return GridSettingsKt$GridDrawerPage$2.withDrawerSearchStyle(this.style, (GridConfig)p0);
      }
   }
}
