/*
 * Builds a no-argument callback that hands a captured Function1 and Page to one of three RootPage
 * helpers. Both values are fixed at construction, and the selector decides which helper receives
 * them.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PageActionFn implements Function0 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;

   public final Page page;

   /**
    * invoke only passes this through and never calls it itself.
    */
   public final Function1 transform;

   public PageActionFn(Function1 transform, Page page, int selector) {
      this.selector = selector;
      this.transform = transform;
      this.page = page;
   }

   @Override
   public final Object invoke() {
      switch (this.selector) {
         case 0:
            return SettingsScreenKt$RootPage$10.navigateToPage(this.transform, this.page);
         case 1:
            return SettingsScreenKt$RootPage$7.openPage(this.transform, this.page);
         // Selector 2 and any unlisted value reach showPage.
         default:
            return SettingsScreenKt$RootPage$9.showPage(this.transform, this.page);
      }
   }
}
