/*
 * Dispatches sixteen one-argument callbacks used by the grid drawer and home screen that capture
 * nothing. The only state is the int tag. invoke casts its single argument to the type the
 * selected helper expects (Integer, z.n_2, Folder, AppInfo, LauncherSettings, E_2 or GridItem) and
 * returns that helper's result unchanged. The field is final and nothing else is stored, so
 * instances with the same tag behave identically and can be shared by any number of callers.
 */
package com.minoto.launcher.ui.grid;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.Folder;
import com.minoto.launcher.data.GridItem;
import com.minoto.launcher.data.LauncherSettings;

import k0.E_2;

public final class GridCallbackTwo implements F2.c_2 {
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * The tag is not checked here; a value outside 0 to 14 only shows up at call time, as the
     * default branch being taken.
     */
    public GridCallbackTwo(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // Integer cases unbox the argument. A null argument throws NullPointerException,
                // and a non-Integer throws ClassCastException, before the helper runs.
                int it = (Integer) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$39(it);
            case 1:
                z.n_2 $this$null = (z.n_2) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$40($this$null);
            case 2:
                z.n_2 $this$null2 = (z.n_2) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$41($this$null2);
            case 3:
                z.n_2 it2 = (z.n_2) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$42(it2);
            case 4:
                z.n_2 it3 = (z.n_2) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$43(it3);
            case 5:
                Folder folder = (Folder) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$45$lambda$44(folder);
            case 6:
                AppInfo app = (AppInfo) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$45$lambda$46(app);
            case 7:
                LauncherSettings it4 = (LauncherSettings) p0;
                return GridHomeKt$GridHome$18$2.invoke$lambda$4(it4);
            case 8:
                LauncherSettings copy = (LauncherSettings) p0;
                return GridSheetsKt$GridHomeMenu$1$1.invoke$lambda$5$lambda$3(copy);
            case 9:
                LauncherSettings it5 = (LauncherSettings) p0;
                return GridHomeKt.EditModeOverlay$lambda$15(it5);
            case 10:
                int gridItemIndexFor = (Integer) p0;
                return GridHomeKt.EditModeOverlay$lambda$24$lambda$23(gridItemIndexFor);
            case 11:
                int it6 = (Integer) p0;
                return GridHomeKt.GridHome$lambda$11(it6);
            case 12:
                int i = (Integer) p0;
                return GridHomeKt.GridHome$lambda$13(i);
            case 13:
                E_2 applyGridLayer = (E_2) p0;
                return GridHomeKt.ResizeFrame$lambda$31(applyGridLayer);
            case 14:
                LauncherSettings it7 = (LauncherSettings) p0;
                return GridHomeKt.GridHome$lambda$14(it7);
            // Tag 15 and every value outside 0 to 14 fall to this branch and require a GridItem
            // argument.
            default:
                GridItem it8 = (GridItem) p0;
                return GridHomeKt.EditModeOverlay$lambda$24$lambda$22(it8);
        }
    }
}
