/*
 * Routes a single argument to dock, drawer and folders page helpers, using only a selector and no
 * captured state. Label helpers, which turn an enum choice such as GridSort or ScrollEffect into a
 * result, are paired with selection handlers for the same type; toggle and slider callbacks for
 * drawer layout fill the rest. Boolean and Float arguments are unboxed, while custom colours stay
 * boxed Integer.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.BgColor;
import com.minoto.launcher.data.DrawerAnim;
import com.minoto.launcher.data.FolderPreview;
import com.minoto.launcher.data.FolderShape;
import com.minoto.launcher.data.GridSort;
import com.minoto.launcher.data.ScrollEffect;
import com.minoto.launcher.data.SearchSpot;
import com.minoto.launcher.data.SearchStyle;

public final class GridStyleFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;

   public GridStyleFn(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            return GridSettingsKt$GridDockPage$4.onDockBgColorSelected((BgColor)p0);
         case 1:
            // This Integer is not unboxed, so a null reaches onDockCustomColorChange instead of
            // failing here. The default case handles folder colours the same way.
            return GridSettingsKt$GridDockPage$4.onDockCustomColorChange((Integer)p0);
         case 2:
            return GridSettingsKt$GridDockPage$4.onDockColorAlphaChange((float)((Float)p0));
         case 3:
            return GridSettingsKt$GridDrawerPage$1.onDrawerLabelsChange((boolean)((Boolean)p0));
         case 4:
            // Cases 4 and 5 both take a GridSort: 4 returns its label and 5 applies it. The same
            // label-then-select pairing repeats at 11 and 12, 16 and 17, 18 and 19, 20 and 21, 24
            // and 25, and 26 and 27.
            return GridSettingsKt$GridDrawerPage$1.drawerSortLabel((GridSort)p0);
         case 5:
            return GridSettingsKt$GridDrawerPage$1.onDrawerSortSelected((GridSort)p0);
         case 6:
            return GridSettingsKt$GridDrawerPage$1.onDrawerScrollbarChange((boolean)((Boolean)p0));
         case 7:
            // Drawer columns and rows are unboxed from Float. For example, a slider value of 5.0f
            // reaches the helper as 5.0, not as an int.
            return GridSettingsKt$GridDrawerPage$1.onDrawerColumnsChange((float)((Float)p0));
         case 8:
            return GridSettingsKt$GridDrawerPage$1.onDrawerRowsChange((float)((Float)p0));
         case 9:
            return GridSettingsKt$GridDrawerPage$1.onDrawerIconSizeChange((float)((Float)p0));
         case 10:
            return GridSettingsKt$GridDrawerPage$1.onDrawerLabelSizeChange((float)((Float)p0));
         case 11:
            return GridSettingsKt$GridDrawerPage$1.drawerScrollEffectLabel((ScrollEffect)p0);
         case 12:
            return GridSettingsKt$GridDrawerPage$1.onDrawerScrollEffectSelected((ScrollEffect)p0);
         case 13:
            return GridSettingsKt$GridDrawerPage$1.onDrawerRowSpacingChange((float)((Float)p0));
         case 14:
            return GridSettingsKt$GridDrawerPage$1.onDrawerColumnSpacingChange((float)((Float)p0));
         case 15:
            return GridSettingsKt$GridDrawerPage$1.onDrawerIndexChange((boolean)((Boolean)p0));
         case 16:
            return GridSettingsKt$GridDrawerPage$2.drawerAnimLabel((DrawerAnim)p0);
         case 17:
            return GridSettingsKt$GridDrawerPage$2.onDrawerAnimSelected((DrawerAnim)p0);
         case 18:
            return GridSettingsKt$GridDrawerPage$2.drawerSearchSpotLabel((SearchSpot)p0);
         case 19:
            return GridSettingsKt$GridDrawerPage$2.onDrawerSearchSpotSelected((SearchSpot)p0);
         case 20:
            return GridSettingsKt$GridDrawerPage$2.drawerSearchStyleLabel((SearchStyle)p0);
         case 21:
            return GridSettingsKt$GridDrawerPage$2.onDrawerSearchStyleSelected((SearchStyle)p0);
         case 22:
            return GridSettingsKt$GridDrawerPage$3.onDrawerBlurChange((boolean)((Boolean)p0));
         case 23:
            return GridSettingsKt$GridDrawerPage$3.onDrawerDimChange((boolean)((Boolean)p0));
         case 24:
            return GridSettingsKt$GridFoldersPage$1.folderPreviewLabel((FolderPreview)p0);
         case 25:
            return GridSettingsKt$GridFoldersPage$1.onFolderPreviewSelected((FolderPreview)p0);
         case 26:
            return GridSettingsKt$GridFoldersPage$1.folderShapeLabel((FolderShape)p0);
         case 27:
            return GridSettingsKt$GridFoldersPage$1.onFolderShapeSelected((FolderShape)p0);
         case 28:
            return GridSettingsKt$GridFoldersPage$1.onFolderBgColorSelected((BgColor)p0);
         // Selector 29, and every value outside 0 to 28, routes to onFolderCustomColorChange.
         default:
            return GridSettingsKt$GridFoldersPage$1.onFolderCustomColorChange((Integer)p0);
      }
   }
}
