/*
 * Packs one of eight grid and drawer actions into a single no-argument F2.a_2, keeping its inputs
 * in three untyped slots: target, extra and host. kind selects the static helper and how each slot
 * is cast back. The typed constructors fix kind to 1, 3 or 7 and fill the slots in the order their
 * branch reads them, while the four-argument constructor accepts any kind and leaves matching the
 * types to the caller.
 */
package com.minoto.launcher.ui.grid;

import R.d0_2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.GridItem;
import com.minoto.launcher.ui.drawer.SearchExtra;

import s2.k_2;

public final class GridDrawerAction implements F2.a_2 {
    public final int kind;

    public final Object target;
    public final Object extra;
    public final Object host;

    /**
     * Sets kind 7, which has no case of its own and so is served by the default branch,
     * widgetCellAction.
     */
    public GridDrawerAction(GridItem gridItem, Activity activity, Context context) {
        this.kind = 7;
        this.target = gridItem;
        this.extra = activity;
        this.host = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                F2.a_2 action = (F2.a_2) this.extra;
                return GridDrawerKt$GridDrawer$1$1$5$2$1$4$2.runExtraAction((SearchExtra) this.target, (Context) this.host, action);
            case 1:
                d0_2 state = (d0_2) this.target;
                return GridDrawerKt$GridDrawer$1$1$5$2$1$8.openMarketSearch((Context) this.host, (F2.a_2) this.extra, state);
            case 2:
                d0_2 otherState = (d0_2) this.extra;
                return GridSheetsKt$GridItemEditSheet$2$1$6.createSwipeAction((GestureAction) this.target, (d0_2) this.host, otherState);
            case 3:
                F2.a_2 callback = (F2.a_2) this.extra;
                return GridSheetsKt$ItemMenu$3$1$1$3.uninstallAppAction((Context) this.host, (AppInfo) this.target, callback);
            case 4:
                return GridHomeKt.showItemMenu((GridItem) this.target, (d0_2) this.host, (Activity) this.extra);
            case 5:
                return GridHomeKt.handleDrop((k_2) this.target, (d0_2) this.host, (d0_2) this.extra);
            case 6:
                return GridHomeKt.appItemAction((AppInfo) this.target, (View) this.host, (d0_2) this.extra);
            // Any kind above 6, including 7, ends here.
            default:
                Context context = (Context) this.host;
                return GridHomeKt.widgetCellAction((GridItem) this.target, (Activity) this.extra, context);
        }
    }

    public GridDrawerAction(Context context, F2.a_2 action, d0_2 state) {
        this.kind = 1;
        this.host = context;
        this.extra = action;
        this.target = state;
    }

    /**
     * This generic form covers the remaining kinds 0, 2, 4, 5 and 6. Arguments arrive as target,
     * host, extra; for example, kind 5 expects a k_2 target with d0_2 values in both host and
     * extra.
     */
    public GridDrawerAction(Object target, Object host, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
        this.extra = extra;
    }

    public GridDrawerAction(Context context, AppInfo appInfo, F2.a_2 action) {
        this.kind = 3;
        this.host = context;
        this.target = appInfo;
        this.extra = action;
    }
}
