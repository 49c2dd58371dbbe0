/*
 * Routes a single argument to desktop and dock page helpers in GridSettingsKt, using only a
 * selector and no captured state. Cases 0 to 3 cover the desktop search style and background
 * colour; cases 4 to 29 cover dock visibility, sizing, shape, shadow, border and insets. Label
 * cases return a result for a BgColor or BgShape, while the rest react to a toggle or slider
 * value. The default catches 29 and anything outside 0 to 28.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.BgColor;
import com.minoto.launcher.data.BgShape;
import com.minoto.launcher.data.SearchStyle;

public final class GridValueFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;

   public GridValueFn(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return GridSettingsKt$GridDesktopPage$3.onDesktopSearchStyleSelected((SearchStyle)p0);
         case 1:
            // Cases 1 and 2 both take a BgColor: 1 returns a label and 2 handles a selection.
            // Swapping these selectors changes behaviour without any type error.
            return GridSettingsKt$GridDesktopPage$3.desktopBgColorLabel((BgColor)p0);
         case 2:
            return GridSettingsKt$GridDesktopPage$3.onDesktopBgColorSelected((BgColor)p0);
         case 3:
            // Float arguments are unboxed to a primitive float. For example, a boxed 0.5f reaches
            // the alpha helper as 0.5, and a null throws NullPointerException.
            return GridSettingsKt$GridDesktopPage$3.onDesktopBgAlphaChange((float)((Float)p0));
         case 4:
            return GridSettingsKt$GridDockPage$1.onDockEnabledChange((boolean)((Boolean)p0));
         case 5:
            return GridSettingsKt$GridDockPage$2.onDockLabelsChange((boolean)((Boolean)p0));
         case 6:
            return GridSettingsKt$GridDockPage$2.onDockIconSizeChange((float)((Float)p0));
         case 7:
            return GridSettingsKt$GridDockPage$2.onDockHeightChange((float)((Float)p0));
         case 8:
            return GridSettingsKt$GridDockPage$2.onDockBackgroundChange((boolean)((Boolean)p0));
         case 9:
            return GridSettingsKt$GridDockPage$2.onDockPaddingChange((float)((Float)p0));
         case 10:
            return GridSettingsKt$GridDockPage$2.onDockMarginChange((float)((Float)p0));
         case 11:
            return GridSettingsKt$GridDockPage$2.onDockSpacingChange((float)((Float)p0));
         case 12:
            // The column count arrives as a float, like the other slider values, not as an
            // Integer.
            return GridSettingsKt$GridDockPage$2.onDockColumnsChange((float)((Float)p0));
         case 13:
            return GridSettingsKt$GridDockPage$2.onDockOffsetChange((float)((Float)p0));
         case 14:
            return GridSettingsKt$GridDockPage$2.onDockLabelSizeChange((float)((Float)p0));
         case 15:
            return GridSettingsKt$GridDockPage$3.onDockCornerRadiusChange((float)((Float)p0));
         case 16:
            return GridSettingsKt$GridDockPage$3.onDockOpacityChange((float)((Float)p0));
         case 17:
            return GridSettingsKt$GridDockPage$3.onDockBlurChange((float)((Float)p0));
         case 18:
            return GridSettingsKt$GridDockPage$3.onDockBorderWidthChange((float)((Float)p0));
         case 19:
            return GridSettingsKt$GridDockPage$3.onDockElevationChange((float)((Float)p0));
         case 20:
            return GridSettingsKt$GridDockPage$3.onDockWidthChange((float)((Float)p0));
         case 21:
            // Cases 21 and 27 both take a BgShape; one returns its label and the other applies it.
            return GridSettingsKt$GridDockPage$3.dockShapeLabel((BgShape)p0);
         case 22:
            return GridSettingsKt$GridDockPage$3.onDockHorizontalPaddingChange((float)((Float)p0));
         case 23:
            return GridSettingsKt$GridDockPage$3.onDockVerticalPaddingChange((float)((Float)p0));
         case 24:
            return GridSettingsKt$GridDockPage$3.onDockShadowChange((boolean)((Boolean)p0));
         case 25:
            return GridSettingsKt$GridDockPage$3.onDockBorderChange((boolean)((Boolean)p0));
         case 26:
            return GridSettingsKt$GridDockPage$3.onDockFullWidthChange((boolean)((Boolean)p0));
         case 27:
            return GridSettingsKt$GridDockPage$3.onDockShapeSelected((BgShape)p0);
         case 28:
            return GridSettingsKt$GridDockPage$3.onDockTopInsetChange((float)((Float)p0));
         // Selector 29, and any negative or larger value, routes to onDockBottomInsetChange.
         default:
            return GridSettingsKt$GridDockPage$3.onDockBottomInsetChange((float)((Float)p0));
      }
   }
}
