/*
 * Holds an x and y offset and, on invoke, passes them on with the single argument. Kind 0 reads
 * that argument as an E_2 layer for the folder icon's applyOffset; any other kind reads it as a
 * W0.b_2 for the folder window's windowOffset.
 */
package com.minoto.launcher.ui.grid;

import k0.E_2;

public final class FolderIconFunction implements F2.c_2 {
    public final float offsetX;
    public final float offsetY;
    // selects which lambda body invoke() runs
    public final int kind;

    public FolderIconFunction(float offsetX, float offsetY, int kind) {
        this.kind = kind;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                E_2 layer = (E_2) p0;
                return GridPartsKt$FolderIconView$1.applyOffset(this.offsetX, this.offsetY, layer);
            default:
                W0.b_2 density = (W0.b_2) p0;
                return GridSheetsKt$FolderWindowView$3.windowOffset(this.offsetX, this.offsetY, density);
        }
    }
}
