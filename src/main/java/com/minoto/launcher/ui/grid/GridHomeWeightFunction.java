/*
 * Stores an animation progress and the grid geometry so that, once a W0.b_2 scope is supplied,
 * computeAnimationFrame can run with all seven values.
 */
package com.minoto.launcher.ui.grid;

public final class GridHomeWeightFunction implements F2.c_2 {
    public final float progress;
    public final int columns;
    public final float cellWidth;
    public final float cellHeight;
    public final int rows;
    public final float spacing;

    /**
     * Parameters run progress, cellWidth, cellHeight, spacing, columns, rows, which is not the
     * helper's order, and any mix-up among the floats still compiles.
     */
    public GridHomeWeightFunction(float progress, float cellWidth, float cellHeight, float spacing, int columns, int rows) {
        this.progress = progress;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.rows = rows;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object scope) {
        W0.b_2 receiver = (W0.b_2) scope;
        float cellHeight = this.cellHeight;
        int rows = this.rows;
        return GridHomeKt.computeAnimationFrame(this.progress, this.columns, this.cellWidth, cellHeight, rows, this.spacing, receiver);
    }
}
