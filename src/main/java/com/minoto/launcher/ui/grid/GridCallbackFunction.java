/*
 * Binds one d0_2 state to many single-argument callbacks, so each grid or drawer event can update
 * that state. kind picks both the handler and the argument's type: kinds 0, 1 and 5 take a String,
 * 2 a j0.d_2, 3 a Q0.y_2, and 4, 7, 8 and 10 a z0.n_2. Kinds 6, 9, 11 and any kind above 11 take a
 * Boolean.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

public final class GridCallbackFunction implements F2.c_2 {
    public final int kind;

    public final d0_2 state;

    public GridCallbackFunction(d0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return GridDrawerKt$GridDrawer$5.onNameChanged(state, (String) arg);
            case 1:
                return GridDrawerKt$GridDrawer$searchBar$1.onQueryChanged(state, (String) arg);
            case 2:
                return GridHomeKt$GridHome$14$2$15.dockRectChanged(state, (j0.d_2) arg);
            case 3:
                return GridSheetsKt$FolderWindowView$3$8$1.updateFolderName(state, (Q0.y_2) arg);
            case 4:
                return GridSheetsKt$FolderWindowView$3$8$1.onFieldFocusChanged(state, (z0.n_2) arg);
            case 5:
                return GridSheetsKt$GridItemEditSheet$2.setLabel(state, (String) arg);
            // The Boolean cases unbox the argument first, so a null value throws
            // NullPointerException before the state is passed on.
            case 6:
                {
                    boolean booleanValue = (Boolean) arg;
                    return GridSheetsKt$GridItemEditSheet$2.setHideLabel(state, booleanValue);
                }
            case 7:
                return GridDrawerKt.captureCellBounds(state, (z0.n_2) arg);
            case 8:
                return GridHomeKt.bindItemView(state, (z0.n_2) arg);
            case 9:
                {
                    boolean booleanValue = (Boolean) arg;
                    return GridHomeKt.setItemSelected(state, booleanValue);
                }
            case 10:
                return GridHomeKt.onGridDrag(state, (z0.n_2) arg);
            case 11:
                {
                    boolean booleanValue = (Boolean) arg;
                    return GridHomeKt.ItemVisibility(state, booleanValue);
                }
            // Every kind above 11 ends here and calls setPageVisible with the unboxed Boolean.
            default:
                {
                    boolean booleanValue = (Boolean) arg;
                    return GridHomeKt.setPageVisible(state, booleanValue);
                }
        }
    }
}
