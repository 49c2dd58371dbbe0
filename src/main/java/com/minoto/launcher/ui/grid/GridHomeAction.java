/*
 * Binds an index, a B.d_2 item, an O2.w_2 scope and an enabled flag into a no-argument F2.a_2.
 * kind selects ItemAction, bindSettingsAction or settingsAction, and each is called with the same
 * four values in the same order.
 */
package com.minoto.launcher.ui.grid;

public final class GridHomeAction implements F2.a_2 {
    public final int kind;
    public final B.d_2 item;
    public final int index;
    public final O2.w_2 scope;
    public final boolean enabled;

    /**
     * This constructor fixes kind 2, the default branch; the five-argument form is needed for
     * kinds 0 and 1.
     */
    public GridHomeAction(int index, B.d_2 item, O2.w_2 scope, boolean enabled) {
        this.kind = 2;
        this.scope = scope;
        this.item = item;
        this.enabled = enabled;
        this.index = index;
    }

    public GridHomeAction(B.d_2 item, int index, O2.w_2 scope, boolean enabled, int kind) {
        this.kind = kind;
        this.item = item;
        this.index = index;
        this.scope = scope;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                B.d_2 firstItem = this.item;
                return GridHomeKt.ItemAction(this.index, firstItem, this.scope, this.enabled);
            case 1:
                B.d_2 secondItem = this.item;
                return GridHomeKt.bindSettingsAction(this.index, secondItem, this.scope, this.enabled);
            // Any kind other than 0 or 1 also reaches settingsAction.
            default:
                B.d_2 otherItem = this.item;
                O2.w_2 scope = this.scope;
                boolean enabled = this.enabled;
                return GridHomeKt.settingsAction(this.index, otherItem, scope, enabled);
        }
    }
}
