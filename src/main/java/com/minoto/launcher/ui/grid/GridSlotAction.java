/*
 * Wraps an S_2 slot and an index as a no-argument F2.a_2, with kind choosing among pageOffset,
 * remainingPageOffset and updateCell.
 */
package com.minoto.launcher.ui.grid;

import B.S_2;

public final class GridSlotAction implements F2.a_2 {
    public final int kind;

    public final S_2 slot;
    public final int index;

    /**
     * The (index, slot) constructor always selects kind 1; only the (slot, index, kind) form
     * reaches kinds 0 and 2.
     */
    public GridSlotAction(int index, S_2 slot) {
        this.kind = 1;
        this.index = index;
        this.slot = slot;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                S_2 slot = this.slot;
                return GridDrawerKt$GridDrawer$1$1$5$5$2.pageOffset(this.index, slot);
            case 1:
                return GridHomeKt$GridHome$14$2$5$2.remainingPageOffset(this.index, this.slot);
            default:
                return GridHomeKt.updateCell((B.d_2) this.slot, this.index);
        }
    }

    public GridSlotAction(S_2 slot, int index, int kind) {
        this.kind = kind;
        this.slot = slot;
        this.index = index;
    }
}
