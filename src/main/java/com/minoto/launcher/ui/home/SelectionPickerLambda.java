package com.minoto.launcher.ui.home;

import kotlin.jvm.functions.Function1;

import R.Z0_2;
import R.d0_2;

public final class SelectionPickerLambda implements Function1 {
    // Selects the body run by invoke().
    public final int kind;
    public final d0_2 state;
    public final Object label;
    public final Object extra;

    /**
     * Kind comes first here. Label and extra are cast per kind in invoke: Z0_2 and b0.t_2 for kind
     * 0, String and R.Z_2 otherwise.
     */
    public SelectionPickerLambda(int i, d0_2 homeContext, Object obj, Object obj2) {
        this.kind = i;
        this.label = obj;
        this.state = homeContext;
        this.extra = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                y.q_2 pickerScope = (y.q_2) obj;
                return HomeItemsKt$MultiAppPicker$1.buildAppList((Z0_2) this.label, this.state, (b0.t_2) this.extra, pickerScope);
            default:
                j0.c_2 inputEvent = (j0.c_2) obj;
                return SheetsKt$EditFavoritesSheet$2$1$2$1$3$1.onDragStart((String) this.label, this.state, (R.Z_2) this.extra, inputEvent);
        }
    }
}
