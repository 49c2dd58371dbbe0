/*
 * Serves thirty single-value bodies for the grid folder, icon, clock and dot pages and for the
 * mode switch card, chosen only by the selector given at construction. Nothing else is captured,
 * so two instances with equal selectors behave the same. Neighbouring selectors often pair a label
 * body with a change body for one control: for example 5 formats an icon size and 6 applies one.
 */
package com.minoto.launcher.ui.settings;

import com.minoto.launcher.data.ClockColor;
import com.minoto.launcher.data.DotColor;
import com.minoto.launcher.data.DotSpot;
import com.minoto.launcher.data.DotStyle;
import com.minoto.launcher.data.GestureAction;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.TouchFeedback;

/**
 * Single-value handlers and labels (sliders, switches, chips);
 * {@code selector} picks the body that runs.
 */
public final class ValueChangeHandler implements F2.c_2 {
    /**
     * Fixed at construction, so one instance always runs the same body.
     */
    public final int selector;

    public ValueChangeHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // Every case casts the argument to the type its body expects: a Float, a Boolean, an
        // Integer, an enum choice or a LauncherSettings. A value of the wrong type for the
        // selector throws ClassCastException.
        switch (this.selector) {
            // Selectors 0 to 3 serve the folder page: an opacity change, a column label and
            // change, and a tap-first switch. Selector 4 labels a GestureAction.
            case 0: return GridSettingsKt$GridFoldersPage$1.onFolderOpacityChange(((Float) value));
            case 1: return GridSettingsKt$GridFoldersPage$2.folderColsLabel(((Float) value));
            case 2: return GridSettingsKt$GridFoldersPage$2.onFolderColsChange(((Float) value));
            case 3: return GridSettingsKt$GridFoldersPage$2.onFolderTapFirstChange(((Boolean) value));
            case 4: return GridSettingsKt$GridGesturesPage$1$1.gestureActionLabel(((GestureAction) value));
            // Selectors 5 to 9 cover icon size label and change, an icon switch, and touch
            // feedback label and choice.
            case 5: return GridSettingsKt$GridIconsPage$1.iconSizeLabel(((Float) value));
            case 6: return GridSettingsKt$GridIconsPage$1.onIconSizeChange(((Float) value));
            case 7: return GridSettingsKt$GridIconsPage$1.onIconToggleChange(((Boolean) value));
            case 8: return GridSettingsKt$GridIconsPage$1.touchFeedbackLabel(((TouchFeedback) value));
            case 9: return GridSettingsKt$GridIconsPage$1.onTouchFeedbackSelected(((TouchFeedback) value));
            // Selectors 10 to 18 cover the clock block: colour label, two switches, a size and a
            // second slider each with a label and a change, and the colour choice. Selector 18
            // passes an Integer to updateClockCustom.
            case 10: return GridSettingsKt$GridIconsPage$2.clockColorLabel(((ClockColor) value));
            case 11: return GridSettingsKt$GridIconsPage$2.onClockToggleChange(((Boolean) value));
            case 12: return GridSettingsKt$GridIconsPage$2.onClockExtraToggleChange(((Boolean) value));
            case 13: return GridSettingsKt$GridIconsPage$2.clockSizeLabel(((Float) value));
            case 14: return GridSettingsKt$GridIconsPage$2.onClockSizeChange(((Float) value));
            case 15: return GridSettingsKt$GridIconsPage$2.clockSliderLabel(((Float) value));
            case 16: return GridSettingsKt$GridIconsPage$2.onClockSliderChange(((Float) value));
            case 17: return GridSettingsKt$GridIconsPage$2.onClockColorSelected(((ClockColor) value));
            case 18: return GridSettingsKt$GridIconsPage$2$8.updateClockCustom(((Integer) value));
            // Selectors 19 to 27 keep the label-then-apply order for dot style, colour and spot.
            // They end with a percent label, a size change, and an Integer passed to
            // updateDotCustom.
            case 19: return GridSettingsKt$GridIconsPage$3.styleLabel(((DotStyle) value));
            case 20: return GridSettingsKt$GridIconsPage$3.onDotStyleSelected(((DotStyle) value));
            case 21: return GridSettingsKt$GridIconsPage$3.colorLabel(((DotColor) value));
            case 22: return GridSettingsKt$GridIconsPage$3.onDotColorSelected(((DotColor) value));
            case 23: return GridSettingsKt$GridIconsPage$3.spotLabel(((DotSpot) value));
            case 24: return GridSettingsKt$GridIconsPage$3.onDotSpotSelected(((DotSpot) value));
            case 25: return GridSettingsKt$GridIconsPage$3.formatPercent(((Float) value));
            case 26: return GridSettingsKt$GridIconsPage$3.onDotSizeChanged(((Float) value));
            case 27: return GridSettingsKt$GridIconsPage$3$5.updateDotCustom(((Integer) value));
            // These last two take the whole LauncherSettings and return a derived copy. Selector
            // 28 picks list mode; 29 and every unmatched value pick grid mode.
            case 28: return SettingsExtrasKt$ModeSwitchCard$1.copyWithListMode(((LauncherSettings) value));
            default: return SettingsExtrasKt$ModeSwitchCard$1.copyWithGridMode(((LauncherSettings) value));
        }
    }
}
