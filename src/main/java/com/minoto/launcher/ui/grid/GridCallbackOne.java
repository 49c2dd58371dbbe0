/*
 * Packs eight one-argument callbacks from the grid home, drawer and sheet code into one class. The
 * int tag chosen at construction picks which static helper invoke forwards to. The two stored
 * objects and the call argument are cast to that helper's parameter types.
 */
package com.minoto.launcher.ui.grid;

import R.Z_2;
import R.d0_2;

import com.minoto.launcher.data.DrawerGroup;
import com.minoto.launcher.data.Folder;
import com.minoto.launcher.data.GridItem;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.ScrollEffect;

import java.util.List;

import k0.E_2;

public final class GridCallbackOne implements F2.c_2 {
    public final Object first;
    public final Object second;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The tag is the middle argument, between the two captured objects. Both objects are stored as
     * plain Object, so a pair that does not match the tag fails only later, with a
     * ClassCastException inside invoke.
     */
    public GridCallbackOne(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return GridHomeKt$GridHome$14$2$15$4.ItemGraphicsLayer$lambda$1((GridItem) this.first, (d0_2) this.second, (E_2) p0);
            case 1:
                return GridDrawerKt.DrawerHeader$lambda$5((DrawerGroup) this.first, (List) this.second, (LauncherSettings) p0);
            case 2:
                return GridDrawerKt.LetterRail$lambda$35((Z_2) this.first, (Z_2) this.second, (W0.b_2) p0);
            case 3:
                return GridDrawerKt.saveGroupApps$lambda$41((DrawerGroup) this.first, (d0_2) this.second, (List) p0);
            case 4:
                return GridPartsKt.pageEffectLayer((F2.a_2) this.first, (ScrollEffect) this.second, (E_2) p0);
            case 5:
                return GridPartsKt.iconPressLayer((R.Z0_2) this.first, (R.Z0_2) this.second, (E_2) p0);
            case 6:
                return GridSheetsKt.onFolderAppsChanged((Folder) this.first, (d0_2) this.second, (List) p0);
            // Every tag other than 0 to 6 lands here, so tag 7 and any larger or negative value
            // all call onFolderAppsSaved with a String first value.
            default:
                return GridSheetsKt.onFolderAppsSaved((String) this.first, (d0_2) this.second, (List) p0);
        }
    }
}
