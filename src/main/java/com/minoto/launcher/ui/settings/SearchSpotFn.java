/*
 * Pairs a SearchSpot with a selector. invoke passes the spot, with the incoming GridConfig, to the
 * desktop helper when selector is 0 and to the drawer helper otherwise.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.SearchSpot;

public final class SearchSpotFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final SearchSpot spot;

   public SearchSpotFn(SearchSpot spot, int selector) {
      this.selector = selector;
      this.spot = spot;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         // If p0 is not a GridConfig, this cast throws ClassCastException.
         case 0:
            return GridSettingsKt$GridDesktopPage$3.withDesktopSearchSpot(this.spot, (GridConfig)p0);
         default:
            return GridSettingsKt$GridDrawerPage$2.withDrawerSearchSpot(this.spot, (GridConfig)p0);
      }
   }
}
