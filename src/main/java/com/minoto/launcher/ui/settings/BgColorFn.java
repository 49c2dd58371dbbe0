/*
 * Captures a BgColor and returns a GridConfig-taking function. invoke applies the colour through
 * the desktop helper for selector 0, the dock helper for 1, and the folders helper for anything
 * else.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.BgColor;
import com.minoto.launcher.data.GridConfig;

public final class BgColorFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final BgColor color;

   public BgColorFn(BgColor color, int selector) {
      this.selector = selector;
      this.color = color;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return GridSettingsKt$GridDesktopPage$3.withDesktopBgColor(this.color, (GridConfig)p0);
         case 1:
            return GridSettingsKt$GridDockPage$4.withDockBgColor(this.color, (GridConfig)p0);
         // Because this is the default branch, a wrong selector updates the folder colour instead
         // of failing.
         default:
            return GridSettingsKt$GridFoldersPage$1.withFolderBgColor(this.color, (GridConfig)p0);
      }
   }
}
