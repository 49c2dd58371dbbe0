/*
 * Six one-argument grid callbacks that each capture one object. The tag picks a helper, and the
 * stored object is cast to that helper's first parameter type (List, DrawerGroup, F2.e_2, F2.a_2,
 * DragState or R.Z0_2). The call argument is cast and passed second.
 */
package com.minoto.launcher.ui.grid;

import com.minoto.launcher.data.DrawerGroup;
import com.minoto.launcher.data.LauncherSettings;

import java.util.List;

import k0.E_2;

public final class GridPairCallback implements F2.c_2 {
    // selects which lambda body invoke() runs
    public final int kind;
    /**
     * The single captured value, kept as Object. Its real type depends on kind and is checked only
     * by the cast in invoke.
     */
    public final Object width;

    public GridPairCallback(int i, Object obj) {
        this.kind = i;
        this.width = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                int it = (Integer) p0;
                return GridDrawerKt$GridDrawer$1.invoke$lambda$38((List) this.width, it);
            case 1:
                LauncherSettings copy = (LauncherSettings) p0;
                return GridDrawerKt$GridDrawer$3.AddGroupDialog$lambda$11((DrawerGroup) this.width, copy);
            case 2:
                boolean it2 = ((Boolean) p0).booleanValue();
                return GridHomeKt$GridHome$ItemView$20$1.invoke$lambda$0((F2.e_2) this.width, it2);
            case 3:
                j0.c_2 change = (j0.c_2) p0;
                return GridHomeKt$ResizeFrame$1$1.invoke$lambda$0((F2.a_2) this.width, change);
            case 4:
                W0.b_2 it3 = (W0.b_2) p0;
                return GridHomeKt.dragOffset$lambda$27((DragState) this.width, it3);
            // Tag 5 and any unlisted tag land here and need an E_2 argument.
            default:
                E_2 applyGridLayer = (E_2) p0;
                return GridHomeKt.ItemGraphicsLayer$lambda$1((R.Z0_2) this.width, applyGridLayer);
        }
    }
}
