/*
 * Wraps one F2.c_2 so a widget-picker choice can be deferred, with kind picking the size handler:
 * 0 small, 1 medium, 2 large, 3 wide, 4 tall. Any value outside 0 to 4 falls to the full-size
 * handler, so kind 3 calls pickWidgetWide and kind 9 calls pickWidgetFull.
 */
package com.minoto.launcher.ui.grid;

public final class WidgetPickerSupplier implements F2.a_2 {
    public final F2.c_2 source;
    // selects which lambda body invoke() runs
    public final int kind;

    public WidgetPickerSupplier(int kind, F2.c_2 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GridSheetsKt$GridWidgetPicker$2$1$1.pickWidgetSmall(this.source);
            case 1:
                return GridSheetsKt$GridWidgetPicker$2$1$1.pickWidgetMedium(this.source);
            case 2:
                return GridSheetsKt$GridWidgetPicker$2$1$1.pickWidgetLarge(this.source);
            case 3:
                return GridSheetsKt$GridWidgetPicker$2$1$1.pickWidgetWide(this.source);
            case 4:
                return GridSheetsKt$GridWidgetPicker$2$1$1.pickWidgetTall(this.source);
            default:
                return GridSheetsKt$GridWidgetPicker$2$1$1.pickWidgetFull(this.source);
        }
    }
}
