/*
 * Defers a pixel-offset calculation until a W0.b_2 scope is given: index, offset, count and gap
 * are fixed at construction and passed with that scope to pixelOffset.
 */
package com.minoto.launcher.ui.grid;

public final class GridHomeLayoutFunction implements F2.c_2 {
    public final int index;

    public final float offset;
    public final int count;
    public final float gap;

    /**
     * The constructor order is index, count, offset, gap, which differs from the helper's index,
     * offset, count, gap.
     */
    public GridHomeLayoutFunction(int index, int count, float offset, float gap) {
        this.index = index;
        this.offset = offset;
        this.count = count;
        this.gap = gap;
    }

    @Override
    public final Object invoke(Object scope) {
        W0.b_2 receiver = (W0.b_2) scope;
        float offset = this.offset;
        int count = this.count;
        return GridHomeKt$GridHome$14$2$5$2.pixelOffset(this.index, offset, count, this.gap, receiver);
    }
}
