/*
 * Wraps a DockReveal for two dock-page callbacks. Selector 0 applies it to a GridConfig; any other
 * selector treats the argument as a toggle and passes it with the reveal to onDockRevealToggle.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.DockReveal;
import com.minoto.launcher.data.GridConfig;

public final class DockRevealFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   public final DockReveal reveal;

   public DockRevealFn(DockReveal reveal, int selector) {
      this.selector = selector;
      this.reveal = reveal;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return GridSettingsKt$GridDockPage$1.withDockReveal(this.reveal, (GridConfig)p0);
         default:
            // The argument is unboxed here, so it must be a non-null Boolean.
            boolean b = (boolean)((Boolean)p0);
            return GridSettingsKt$GridDockPage$1.onDockRevealToggle(this.reveal, b);
      }
   }
}
